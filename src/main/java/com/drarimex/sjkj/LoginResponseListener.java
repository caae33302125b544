/*
 * Handles the server's reply to the account request posted by UserActivity. It first closes the
 * loading dialog, then reads a numeric code and an encrypted data field. On code 200 it shows the
 * account, parses the decrypted JSON and saves the name, password, token and uid to the activity's
 * preferences before closing the account dialog. Code 113 raises an error toast through the
 * activity's handler, and any other code is ignored.
 */
package com.drarimex.sjkj;

import app.net.VolleyHelper.CryptoUtil;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseListener implements Response.Listener {
	private static short[] encodedChars=new short[]{5297, 5294, 5303, 10230, 10234, 10225, 10224, 12290, 12316, 12296, 21842, 26632, 22506, 26469, 17281, 27311, 5775, 5768, 5760, 5769, 10779, 10752, 10756, 10762, 10753, 11219, 11221, 11203, 11220, 11240, 11207, 11211, 11203, 15658, 15675, 15657, 15657, 15629, 15669, 15656, 15678, 5399, 5407, 5405, 5402, 5394, 5403};
	public final UserActivity activity;
	public final String username;
	public final String password;

	// XOR-decodes the slice [start, end) of encodedChars with the given key
	private static String decode(int start, int end, int key) {
		char[] chars=new char[end - start];
		for(int index=0; index < end - start; index++) {
			chars[index]=(char)(encodedChars[(index + start)] ^ key);
		}
		return new String(chars);
	}

	public LoginResponseListener(UserActivity activity, String str, String str2) {
		this.activity=activity;
		this.username=str;
		this.password=str2;
	}

	@Override
	public void onResponse(Object s) {
		// The cast assumes the listener is attached to a StringRequest; any other response type
		// would throw ClassCastException.
		String response=(String) s;
		String DEFAULT_UID=decode(0, 3, 5319);
		try {
			// The dialog is closed before parsing, so it is dismissed even when the JSON is
			// malformed or the code matches no branch.
			activity.uiHandler.sendEmptyMessage(7);
			JSONObject responseJson=new JSONObject(response);
			// optInt returns 0 when the key is missing, and 0 matches neither branch below.
			int resCode=responseJson.optInt(decode(3, 7, 10133));
			String dataStr=responseJson.optString(decode(7, 10, 12399));
			// Decryption runs for every code, not only 200; its result is used only in the success
			// branch.
			String res2Str=CryptoUtil.instance.decrypt(dataStr, Api.getRC4Key());
			if(resCode == 200) {
				activity.accountView.setText(username);
				activity.statusView.setText(decode(10, 16, 13818));

				// getJSONObject and getString throw JSONException when a key is missing; the catch
				// below then skips the preference write and the dialog dismissal.
				JSONObject dataObj=new JSONObject(res2Str);
				JSONObject userObj=dataObj.getJSONObject(decode(16, 20, 5862));
				String auth=dataObj.getString(decode(20, 25, 10863));
				String uid=userObj.getString(DEFAULT_UID);

				UserActivity activity=LoginResponseListener.this.activity;
				// DEFAULT_UID is used both as the key read from the user object and as the
				// preference key. commit() writes synchronously, so the values are stored before
				// the dialog closes.
				activity.preferences.edit().putString(decode(25, 33, 11174), username).putString(decode(33, 41, 15706), password).putString(decode(41, 47, 5492), auth).putString(DEFAULT_UID, uid).commit();

				if(activity.accountDialog !=null && activity.accountDialog.isShowing()) {
					activity.accountDialog.dismiss();
				}
			}else if(resCode == 113) {
				// Message 2 makes UserActivity.uiHandler show a fixed error toast.
				activity.uiHandler.sendEmptyMessage(2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
