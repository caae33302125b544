/*
 * Reacts to a failed Volley request from TopicActivity by showing a throttled toast with the error
 * icon. The VolleyError is not inspected, so every failure shows the same text.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cz.tv.R;
import com.drarimex.sjkj.TopicActivity;

import app.util.AppUtils;

public class TopicErrorListener implements Response.ErrorListener {
	public final TopicActivity activity;

	public TopicErrorListener(TopicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.showToastThrottled(activity.context, decode(0, 12, -24498), R.drawable.toast_err);
	}
	private static short[] encoded = {-4356,24386,-13073,-14521,-15278,-8852,-3458,-10570,-3779,-3637,-1033,24399};
	/**
	 * decode turns encoded[start, end) into chars by XOR with key. The range 0 to 12 used above
	 * covers the whole array.
	 */
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ key));
		return new String(chars);
	}
}
