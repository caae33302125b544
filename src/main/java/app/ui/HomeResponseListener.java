/*
 * Parses HomeActivity's home response after logging the raw text at info level. Three JSON keys
 * are decoded, but only the value under the first becomes imageUrl. When imageUrl is non-empty, it
 * is fetched through the activity's imageLoader with a CoverImageListener. A malformed response is
 * caught and its stack trace printed, so no image is requested.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.drarimex.sjkj.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomeResponseListener implements Response.Listener<String> {
	public final HomeActivity activity;

	public HomeResponseListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResponse(String response) {
		String imageKey = decode(0, 3, 16301), secondKey = decode(3, 10, 10946), thirdKey = decode(10, 15, 9868);
		String logText = decode(15, 34, 5756) + response;
		Log.i(decode(34, 46, 11225), logText);
		// imageUrl starts empty, so a missing key and an empty string value both skip the image
		// request below.
		String imageUrl = "";
		try {
			JSONObject json = new JSONObject(response);
			if (json.has(thirdKey))
				json.getString(thirdKey);
			if (json.has(secondKey))
				json.getString(secondKey);
			if (json.has(imageKey))
				imageUrl = json.getString(imageKey);
			if (!TextUtils.isEmpty(imageUrl))
				activity.imageLoader.get(imageUrl, new CoverImageListener(activity));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	private static short[] encoded = {16344,16351,16321,10913,10925,10924,10934,10919,10924,10934,9976,9957,9976,9952,9961,5651,5650,5678,5657,5647,5644,5651,5650,5647,5657,5702,5724,5650,5651,5640,5653,5663,5657,5697,11153,11190,11188,11196,11160,11194,11181,11184,11183,11184,11181,11168};
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ key));
		return new String(chars);
	}
}
