/*
 * Volley error listener for a server-time request. On any failure it reports the device clock in
 * whole seconds instead, so the callback always receives a time.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarimex.sjkj.EmpowerActivity;

/** Without the server time the callback gets the device time, in seconds. */
public final class TimeErrorListener implements Response.ErrorListener {
	public final EmpowerActivity.TimeCallback callback;

	public TimeErrorListener(EmpowerActivity.TimeCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Integer division truncates the milliseconds, so 12345999 ms is passed on as "12345".
		callback.onTimeFetched(String.valueOf(System.currentTimeMillis() / 1000));
	}
}
