/*
 * Volley image callback for HomeActivity. When a bitmap arrives, it is put into noticeIcon and
 * noticeLayout is made visible. Errors are only logged, so the notice stays hidden.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.drarimex.sjkj.HomeActivity;

import common.text.StringUtil;

public class CoverImageListener implements ImageLoader.ImageListener {
	private static short[] encodedStrings = {-22162, -22161, -22204, -22157, -22157, -22162, -22157, -22189, -22172, -22158, -22159,
            -22162, -22161, -22158, -22172, -22213, -22239, -22510, -22475, -22473, -22465, -22501, -22471, -22482,
            -22477, -22484, -22477, -22482, -22493};
	public final HomeActivity homeActivity;
	
	public CoverImageListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley's ImageLoader can call onResponse with a null bitmap while the image is still
		// loading, so the layout is revealed only once a real bitmap is present.
		if (response.getBitmap() != null) {
			homeActivity.noticeIcon.setImageBitmap(response.getBitmap());
        	homeActivity.noticeLayout.setVisibility(View.VISIBLE);
        } 
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		 // The log tag comes from elements 17 to 28 and the message prefix from elements 0 to 16,
		 // with the error message appended to the prefix.
		 Log.i(decode(17, 29, -22438), StringUtil.newBuilder(decode(0, 17, -22271)).append(error.getMessage()).toString());
	}

	// XOR-decodes a slice of encodedStrings with the given key
	private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

}
