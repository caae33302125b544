/*
 * Handles the server reply to a registration request. It parses the reply as JSON and reads a
 * result code and an encrypted field. It then either logs in with the same name and password
 * fields or posts an error message to the activity's uiHandler.
 */
package app.ui;

import android.widget.EditText;

import com.android.volley.Response;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.UserActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.VolleyHelper.CryptoUtil;

public final class RegisterResponseListener implements Response.Listener {
	/**
	 * Two JSON key names, entries 0 to 4 and 4 to 7, each recovered by XOR with its own key in
	 * onResponse.
	 */
	private static short[] encodedStrings = {4962, 4974, 4965, 4964, 10634, 10644, 10624};
	public final UserActivity userActivity;
	public final EditText nameInput;
	public final EditText passwordInput;
	
	public RegisterResponseListener(UserActivity userActivity, EditText nameInput,
			EditText passwordInput) {
		this.userActivity = userActivity;
		this.nameInput = nameInput;
		this.passwordInput=passwordInput;
	}

	@Override
	public final void onResponse(Object response) {
        int resultCode = 0;
        try {
        	 // Sent first, so message 7 goes out even when parsing fails below.
        	 userActivity.uiHandler.sendEmptyMessage(7);
            // The response must be a String; any other type throws ClassCastException, which the
            // catch below does not cover.
            JSONObject responseJson = new JSONObject((String) response);
            resultCode = responseJson.optInt(decode(0, 4, 4865));
            CryptoUtil.decrypt(responseJson.optString(decode(4, 7, 10727)), Api.getRC4Key());
            // Any code other than 200 or 115 posts message 4, including the 0 that optInt returns
            // for a missing or non-numeric key.
            if (resultCode == 200) {
            	this.userActivity.login(nameInput, this.passwordInput);
            } else if (resultCode == 115) {
            	this.userActivity.uiHandler.sendEmptyMessage(3);
            } else {
            	this.userActivity.uiHandler.sendEmptyMessage(4);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.userActivity.uiHandler.sendEmptyMessage(4);
        }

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
