/*
 * Volley callback for the splash request that scans the JSON object's values and hands the first
 * one starting with http to the image loader.
 */
package app.tv.ui;

import com.android.volley.Response;
import com.drarimex.sjkj.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.ui.SplashImageLoadListener;

/** The splash reply: loads the image it names (its first http value) into the splash screen. */
public final class ApiResponseListener implements Response.Listener<String> {
	public final SplashActivity activity;

	public ApiResponseListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String value = json.optString(keys.next());
				// The prefix test also accepts https, and the return after the first match means
				// at most one image is requested.
				if (value.startsWith("http")) {
					activity.imageLoader.get(value, new SplashImageLoadListener(activity));
					return;
				}
			}
		} catch (JSONException e) {
			// Bad JSON is only logged, so no image is requested.
			e.printStackTrace();
		}
	}
}
