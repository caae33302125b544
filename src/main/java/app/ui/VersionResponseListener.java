/*
 * Checks HomeActivity's version response and offers an update. After logging the raw text, it
 * reads a top-level status and a nested JSON object stored as a string. From that object it takes
 * the server version as a double, a message and a download url. The app's versionName is parsed as
 * a double, and only when status equals a decoded expected value and the server version is higher
 * does it log the details and call showAlertDialog with message and url.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.drarimex.sjkj.HomeActivity;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionResponseListener implements Response.Listener<String> {
	public final HomeActivity activity;

	public VersionResponseListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResponse(String response) {
		String logText = decode(0, 16, 13868) + response;
		String tag = decode(16, 28, 15709);
		Log.i(tag, logText);
		try {
			JSONObject json = new JSONObject(response);
			String status = json.optString(decode(28, 32, 5577));
			// optString gives an empty string for a missing key, and parsing that as a JSONObject
			// throws JSONException, which the catch below handles.
			JSONObject versionJson = new JSONObject(json
					.optString(decode(32, 35, 9248)));
			// optDouble gives NaN for a missing or non-numeric value, and any comparison with NaN
			// is false, so no dialog is shown.
			double serverVersion = versionJson.optDouble(decode(35, 41, 5899));
			String message = versionJson.optString(decode(41, 50, 9472));
			String url = versionJson.optString(decode(50, 58, 14772));
			// versionName must be a plain decimal. For example "1.2" parses to 1.2, but "1.2.3"
			// makes parseDouble throw NumberFormatException, which the JSONException catch does
			// not handle.
			double currentVersion = Double.parseDouble(AppUtils.getVersionName(activity));
			Log.i(tag, decode(58, 75, 16137) + currentVersion);
			// Example: with current 1.2, server 1.3 and the expected status, the check passes; a
			// server version of 1.2 or lower, or any other status, returns early.
			if (!decode(75, 78, 16377).equals(status) || !(currentVersion < serverVersion))
				return;
			Log.i(tag, decode(78, 87, 11719) + status + decode(87, 97, 14635) + serverVersion + decode(97, 108, 10493) + message
					+ decode(108, 118, 5952) + url);
			activity.showAlertDialog(message, url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private static short[] encoded = {13891,13890,13950,13897,13919,13916,13891,13890,13919,13897,13846,13836,13893,13890,13893,13841,15637,15666,15664,15672,15644,15678,15657,15668,15659,15668,15657,15652,5546,5542,5549,5548,9293,9299,9287,5994,6011,6011,5972,5993,5993,9569,9584,9584,9567,9582,9587,9576,9583,9591,14805,14788,14788,14827,14810,14785,14790,14808,16230,16231,16219,16236,16250,16249,16230,16231,16250,16236,16179,16169,24666,27972,19777,22565,-16365,16331,16329,16329,11656,11660,-22920,-18391,11684,11688,11683,11682,-11555,14599,14698,14715,14715,24102,27530,28483,19299,24071,-14799,10449,10428,10413,10413,19977,19789,31096,29508,19834,20433,-10265,5996,5889,5904,5904,29108,29424,5909,5906,5900,-6054};
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ key));
		return new String(chars);
	}
}
