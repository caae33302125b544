/*
 * Handles a network reply by parsing it as JSON and reading an integer from it. Any value other
 * than 200 clears four preference entries. A value of 200 decrypts another field with the key from
 * Api.getRC4Key, parses the result and a nested JSON text inside it, stores two strings in
 * HomeActivity's preferences and shows a toast. outerKey and innerKey are used by both the
 * clearing and the storing path, so the two paths act on the same entries. Parse failures are only
 * printed.
 */
package app.ui;

import com.android.volley.Response;
import com.cz.tv.R;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.VolleyHelper.CryptoUtil;
import app.util.AppUtils;

public final class AuthResponseListener implements Response.Listener {
	/**
	 * Every string below is a slice [start, end) of this 47-element array, so each decode call's
	 * range must stay within it.
	 */
	private static short[] encodedStrings = {14973, 14961, 14970, 14971, 5116, 5108, 5110, 5105, 5113, 5104, 12158, 12129, 12152,
            15688, 15702, 15682, 8598, 8593, 8601, 8592, 14443, 14448, 14452, 14458, 14449, -21818, 31108, 23895, 29817,
            18748, 31155, 13036, 13034, 13052, 13035, 13015, 13048, 13044, 13052, 10905, 10888, 10906, 10906, 10942,
            10886, 10907, 10893};
	public final HomeActivity homeActivity;
	
	 public AuthResponseListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}
	 
	@Override
	public final void onResponse(Object response) {
	        try {
	            JSONObject responseJson = new JSONObject((String) response);
	            // optInt returns 0 when the field is missing or not numeric, so such a reply takes
	            // the clearing branch.
	            int resultCode = responseJson.optInt(decode(0, 4, 14878));
	            String outerKey = decode(4, 10, 5023);
	            String innerKey = decode(10, 13, 12040);
	            try {
	                if (resultCode != 200) {
	                    // Passing null to putString removes the entry, and commit writes
	                    // synchronously before the early return.
	                    homeActivity.preferences.edit().putString(decode(31, 39, 12953), null).putString(decode(39, 47, 10985), null).putString(outerKey, null).putString(innerKey, null).commit();
	                    return;
	                }
	                String decrypted = CryptoUtil.decrypt(responseJson.optString(decode(13, 16, 15653)), Api.getRC4Key());
	                JSONObject payload = new JSONObject(decrypted);
	                // The payload holds a second JSON document as a string, which is parsed again.
	                // innerValue is then read from it under innerKey, the same key it is stored
	                // under.
	                JSONObject innerObject = new JSONObject(payload.getString(decode(16, 20, 8703)));
	                String outerValue = payload.getString(decode(20, 25, 14367));
	                String innerValue = innerObject.getString(innerKey);
	                // Both values go into one commit only after every getString has succeeded. A
	                // missing field throws before this line, so nothing partial is stored.
	                homeActivity.preferences.edit().putString(outerKey, outerValue).putString(innerKey, innerValue).commit();
	                AppUtils.showToastThrottled(homeActivity, decode(25, 31, 11052), R.drawable.toast_smile);
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        } catch (JSONException e2) {
	            e2.printStackTrace();
	       }
	}
	

	// XOR-decodes a slice of encodedStrings with the given key
	private static String decode(int start, int end, int key) {
        // The slice length is end minus start. For example, decode(0, 4, k) XORs elements 0 to 3
        // with k, and the char cast keeps the low 16 bits.
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

}
