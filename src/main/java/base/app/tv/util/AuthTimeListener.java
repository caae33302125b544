/*
 * Success half of the time request: it passes the stored authTime and auth, together with the
 * fetched time, to RemoteRequester.sendRequest with the caller's listeners.
 */
package base.app.tv.util;

import com.android.volley.Response;

import app.ui.AuthResponseListener;
import app.util.RemoteRequester;

/** With the server's time, sends the stored session to be checked again. */
public class AuthTimeListener implements Response.Listener<String> {
	public final RemoteRequester repository;
	public final String authTime;
	public final String auth;
	public final AuthResponseListener listener;
	/**
	 * Passed on unchanged, so a failure of the session request itself reaches the caller's error
	 * listener.
	 */
	public final Response.ErrorListener errorListener;

	public AuthTimeListener(RemoteRequester repository, String authTime, String auth, AuthResponseListener listener,
			Response.ErrorListener errorListener) {
		this.repository = repository;
		this.authTime = authTime;
		this.auth = auth;
		this.listener = listener;
		this.errorListener = errorListener;
	}

	@Override
	public void onResponse(String time) {
		// Trimmed so whitespace in the reply does not enter the request. AuthTimeErrorListener
		// also calls this method, with the device time in seconds.
		repository.sendRequest(authTime, auth, time.trim(), listener, errorListener);
	}
}
