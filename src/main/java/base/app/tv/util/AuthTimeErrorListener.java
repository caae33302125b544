/*
 * Error half of the time request made before the session check. It builds an AuthTimeListener from
 * the same arguments and feeds it the device clock, so both outcomes reach
 * RemoteRequester.sendRequest the same way.
 */
package base.app.tv.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ui.AuthResponseListener;
import app.util.RemoteRequester;

/** Without the server's time, the session check goes out with the device's own time (seconds). */
public class AuthTimeErrorListener implements Response.ErrorListener {
	public final AuthTimeListener timeListener;

	public AuthTimeErrorListener(RemoteRequester repository, String authTime, String auth, AuthResponseListener listener,
			Response.ErrorListener errorListener) {
		// Built once here and reused for every error this listener receives.
		timeListener = new AuthTimeListener(repository, authTime, auth, listener, errorListener);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		timeListener.onResponse(String.valueOf(System.currentTimeMillis() / 1000));
	}
}
