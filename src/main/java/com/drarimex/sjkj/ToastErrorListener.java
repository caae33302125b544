/*
 * Error listener for account requests: it closes the loading dialog through message 7 and shows
 * one fixed, throttled error toast, whatever the VolleyError says.
 */
package com.drarimex.sjkj;

import app.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cz.tv.R;

public class ToastErrorListener implements Response.ErrorListener {

	private static short[] encodedChars=new short[]{-14336, -14326, -19213, -11310, -6530, -7497, 16168, -10083, -10114, -10545, -6592};
	public final UserActivity activity;

	// XOR-decodes the slice [start, end) of encodedChars with the given key
	private static String decode(int start, int end, int key) {
		char[] chars=new char[end - start];
		for(int index=0; index < end - start; index++) {
			chars[index]=(char)(encodedChars[(index + start)] ^ key);
		}
		return new String(chars);
	}

	public ToastErrorListener(UserActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Sending 7 first ensures the loading dialog opened by message 6 is closed on every failed
		// request.
		activity.uiHandler.sendEmptyMessage(7);
		AppUtils.showToastThrottled(activity.context, decode(0, 11, -19233), R.drawable.toast_err);
	}
}
