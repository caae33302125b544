/*
 * Handles a failed Volley request for EmpowerActivity. It sends an empty message with what 1 to
 * the activity's messageHandler and logs the VolleyError at error level.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarimex.sjkj.EmpowerActivity;

public final class EmpowerErrorListener implements Response.ErrorListener {
	public final EmpowerActivity activity;

	public EmpowerErrorListener(EmpowerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.messageHandler.sendEmptyMessage(1);
		// The tag comes from entries 0 to 14 of encoded and the message from entries 15 to 23,
		// each range XOR-ed with its own key.
		Log.e(decode(0, 15, -18352), decode(15, 24, -16766), error);
	}
	private static short[] encoded = {-18411,-18371,-18400,-18369,-18393,-18379,-18398,-18415,-18381,-18396,-18375,-18394,-18375,-18396,-18391,-16667,-16665,-16650,-16693,-16660,-16668,-16659,-16712,-16734};
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ key));
		return new String(chars);
	}
}
