/*
 * Shared, stateless Volley error listener that writes a warning, with the error attached, to the
 * log.
 */
package base.app.tv;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs a failed request; the screen keeps what it shows. */
public final class ErrorLogListener implements Response.ErrorListener {
	/**
	 * One instance serves every request because the listener keeps no state.
	 */
	public static final ErrorLogListener INSTANCE = new ErrorLogListener();

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.w("ErrorLogListener", "request failed", error);
	}
}
