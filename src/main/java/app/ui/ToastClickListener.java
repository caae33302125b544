/*
 * Shows a throttled toast with the smile icon when the bound view in ClearActivity is clicked, and
 * does nothing else. The text is decoded from all eleven entries of encoded.
 */
package app.ui;

import android.view.View;

import com.cz.tv.R;
import com.drarimex.sjkj.ClearActivity;

import app.util.AppUtils;

public class ToastClickListener implements View.OnClickListener{
	public final ClearActivity activity;

	public ToastClickListener(ClearActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AppUtils.showToastThrottled(activity.context, decode(0, 11, -27013), R.drawable.toast_smile);
	}
	private static short[] encoded = {6033,-12831,-10190,3818,1576,-1922,-7555,-3847,-10122,-14956,-7341};
	/**
	 * Each short is XOR-ed with key and cast to char, so end minus start is the length of the
	 * result.
	 */
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ key));
		return new String(chars);
	}
}
