/*
 * Handles the server's reply to the authorization request sent by EmpowerSubmitter. A reply with
 * status 200 carries an encrypted JSON payload, which is opened with the key from Api.getRC4Key. A
 * value read from that payload is stored on the activity and in its preferences. The activity's
 * handler then gets message 5 if the value equals Api.getLuckyCode(), otherwise message 6.
 */
package app.ui;

import com.android.volley.Response;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.EmpowerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.VolleyHelper;

public final class EmpowerResponseListener implements Response.Listener {
    private static short[] encodedChars = {4843, 4852, 4845, 12987, 12983, 12988, 12989, 13062, 13080, 13068};

    private static String decodeString(int startIndex, int endIndex, int key) {
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            chars[i] = (char) (encodedChars[startIndex + i] ^ key);
        }
        return new String(chars);
    }
    public final EmpowerActivity activity;

    public EmpowerResponseListener(EmpowerActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onResponse(Object obj) {
        EmpowerActivity empowerActivity = this.activity;
        String str = (String) obj;
        String key = decodeString(0, 3, 4765);
        try {
            JSONObject jsonObject = new JSONObject(str);
            // Any other status, or a missing status field (optInt gives 0), leaves the activity
            // unchanged and sends no message.
            if (jsonObject.optInt(decodeString(3, 7, 13016)) == 200) {
                // The value is stored in preferences under the same key it was read from, so both
                // places use one name.
                empowerActivity.timeString = new JSONObject(VolleyHelper.CryptoUtil.decrypt(jsonObject.optString(decodeString(7, 10, 13163)), Api.getRC4Key())).optString(key);
                empowerActivity.preferences.edit().putString(key, empowerActivity.timeString).commit();
                if (empowerActivity.timeString.equals(Api.getLuckyCode())) {
                    empowerActivity.messageHandler.sendEmptyMessage(5);
                } else {
                    empowerActivity.messageHandler.sendEmptyMessage(6);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
