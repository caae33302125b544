/*
 * Parses a JSON status reply for EmpowerActivity and maps its numeric code to a follow-up action.
 * A code of 200 starts a time fetch with EmpowerSubmitHandler as the callback and posts message 2.
 * Codes 150 and 149 post messages 3 and 4. Any other code only logs the decrypted message field.
 * The activity's messageHandler decides how the UI reacts to each message number.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.EmpowerActivity;

import app.net.VolleyHelper.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmpowerStatusListener implements Response.Listener {
    private static short[] encoded = {14245, 14249, 14242, 14243, 13263, 13265, 13253, 10376, 10400, 10429, 10402, 10426, 10408, 10431, 10380, 10414, 10425, 10404, 10427, 10404, 10425, 10420, 14315, 14313, 14334, 14307, 14332, 14319, 14281, 14315, 14328, 14318, 14256, 14250, 14313, 14309, 14318, 14319, 14250, 14263, 14250, 14750, 14738, 14815, 14785, 14805, 14738, 14735, 14738};

    // XORs a slice of the encoded table with the key to get the plain string.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public final EmpowerActivity activity;

    public EmpowerStatusListener(EmpowerActivity empowerActivity) {
        this.activity = empowerActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        EmpowerActivity empowerActivity = this.activity;
        // The cast assumes the response body arrives as a String; any other type throws
        // ClassCastException, which the JSONException catch does not handle.
        String response = (String) obj;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when the field is absent or not numeric, and 0 falls into the
            // logging branch.
            int optInt = jsonObject.optInt(decode(0, 4, 14278));
            if (optInt == 200) {
                // The actual submit happens later, in the callback passed to fetchTime; message 2
                // is posted right away without waiting for it.
                empowerActivity.fetchTime(new EmpowerSubmitHandler(empowerActivity));
                empowerActivity.messageHandler.sendEmptyMessage(2);
                return;
            } else if (optInt == 150) {
                empowerActivity.messageHandler.sendEmptyMessage(3);
                return;
            } else if (optInt == 149) {
                empowerActivity.messageHandler.sendEmptyMessage(4);
                return;
            } else {
                // optString gives an empty string when the field is missing. The value is
                // decrypted with the key from Api.getRC4Key.
                String message = CryptoUtil.decrypt(jsonObject.optString(decode(4, 7, 13218)), Api.getRC4Key());
                Log.i(decode(7, 22, 10445), decode(22, 41, 14218) + optInt + decode(41, 49, 14770) + message);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }
}
