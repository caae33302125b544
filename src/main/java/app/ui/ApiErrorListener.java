/*
 * Volley error callback for the payment screen.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarimex.sjkj.EmpowerActivity;

/** The payment page data could not be loaded: the screen shows its error toast. */
public final class ApiErrorListener implements Response.ErrorListener {
	public final EmpowerActivity activity;

	public ApiErrorListener(EmpowerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Every error kind sends the same message 7; the VolleyError itself is not passed on.
		activity.messageHandler.sendEmptyMessage(7);
	}
}
