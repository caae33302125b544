/*
 * Volley success listener for a server-time request, paired with TimeErrorListener so the same
 * callback gets a time on either outcome.
 */
package app.ui;

import com.android.volley.Response;
import com.drarimex.sjkj.EmpowerActivity;

/** Hands the server time (the reply text) to the callback. */
public final class TimeListener implements Response.Listener<String> {
	public final EmpowerActivity.TimeCallback callback;

	public TimeListener(EmpowerActivity.TimeCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onResponse(String response) {
		// Trimming strips surrounding whitespace or a trailing newline from the reply text before
		// it is passed on.
		callback.onTimeFetched(response.trim());
	}
}
