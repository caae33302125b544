/*
 * Handles a Volley string response for VodTypeActivity by parsing the body as JSON and letting its
 * integer state code pick the action. Code 200 opens a screen chosen from the activity's
 * selectedFilter and this listener's position. Code 127 sends handler message 3 and clears three
 * saved preference strings. Any other code has one body field decrypted with the RC4 key from Api
 * and logged. Log tags and JSON keys are rebuilt from the XOR table by decode.
 */
package app.vod;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.EmpowerActivity;
import com.drarimex.sjkj.vod.SearchActivity;
import com.drarimex.sjkj.vod.VodDetailsActivity;
import com.drarimex.sjkj.vod.VodTypeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.VolleyHelper;

/**
 * 实现volley异步回调接口，
 * 定义服务器请求后的监听，用于异步回调返回接口请求结果
 */
public final class ApiResultListener implements Response.Listener {
    // 异或编码的字符串数据
    private static short[] encoded = {12070, 12063, 12052, 12068, 12041, 12032, 12053, 12081, 12051, 12036, 12057, 12038,
            12057, 12036, 12041, 10320, 10322, 10323, 10324, 10313, 10322, 10319, 10247, 10269, 15938, 15950, 15941,
            15940, 9823, 9811, 9816, 9817, 9734, 9756, -25784, -26153, 29351, 27545, 14274, 14299, 14288, 14283, 14272,
            14285, 14276, 14289, 5135, 5122, 5131, 5150, 16158, 16135, 16140, 16156, 16145, 16152, 16141, 12900, 12925,
            12918, 12897, 12902, 12915, 12902, 12919, 5539, 5544, 5557, 5561, 5537, 5540, 5539, 5542, 14623, 14617,
            14607, 14616, 14628, 14603, 14599, 14607, 10554, 10539, 10553, 10553, 10525, 10533, 10552, 10542, 11390,
            11382, 11380, 11379, 11387, 11378, 14994, 14988, 15000, 15038, 15036, 15037, 15034, 15015, 15036, 15009,
            15081, 15091, 15038, 15008, 15028, 15096};
    public final VodTypeActivity activity;
    /**
     * A position of -1 leads to SearchActivity; any other value is used as an index into
     * activity.vodList, so it must be in range when a 200 response arrives.
     */
    public final int position;

    public ApiResultListener(VodTypeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        // The cast requires a String response; any other type throws ClassCastException here,
        // outside the try block.
        String result = (String) response;
        Log.d(decode(0, 15, 12144), decode(15, 24, 10301) + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt returns 0 when the key is missing or not numeric, and 0 falls through to the
            // decrypt branch.
            int stateCode = jsonObject.optInt(decode(24, 28, 15905));
            Log.d(decode(0, 15, 12144), decode(28, 34, 9788) + stateCode);
            if (stateCode == 200) {
                // With a selectedFilter other than 0 or 1, a 200 response does nothing.
                if (activity.selectedFilter == 1) {
                    Intent intent;
                    if (position == -1) {
                        System.out.println(decode(34, 38, 5819));
                        intent = new Intent(activity, SearchActivity.class);
                        intent.putExtra(decode(38, 46, 14228), activity.typeKey);
                        intent.putExtra(decode(46, 50, 5211), activity.keyword);
                    } else {
                        intent = new Intent(activity, VodDetailsActivity.class);
                        intent.putExtra(decode(50, 57, 16232), activity.keyword);
                        intent.putExtra(decode(57, 65, 12818), activity.vodList.get(position).getState());
                        intent.putExtra(decode(65, 73, 5581), activity.vodList.get(position).getNextlink());
                    }
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (activity.selectedFilter == 0) {
                    activity.handler.sendEmptyMessage(2);
                    activity.startActivity(new Intent(activity, EmpowerActivity.class));
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            } else if (stateCode == 127) {
                activity.handler.sendEmptyMessage(3);
                // Putting null removes each of the three keys, and commit writes them
                // synchronously before the method returns.
                activity.preferences.edit()
                        .putString(decode(73, 81, 14698), null)
                        .putString(decode(81, 89, 10570), null)
                        .putString(decode(89, 95, 11293), null).commit();
            } else {
                String arr = jsonObject.optString(decode(95, 98, 15103));
                // The field is expected to hold ciphertext that decrypt turns back into text with
                // the shared RC4 key; the result is only logged.
                String resultStr = VolleyHelper.CryptoUtil.decrypt(arr, Api.getRC4Key());
                Log.i(decode(0, 15, 12144), decode(98, 111, 15059) + resultStr);
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so malformed JSON opens no screen
            // and changes no preference.
            e.printStackTrace();
        }
    }

    // 按区间异或还原字符串
    public static String decode(int start, int end, int key) {
        // decode copies entries start to end - 1 of the table and XORs each with key, so
        // decode(24, 28, key) yields four characters from entries 24 to 27; an end past the table
        // length throws ArrayIndexOutOfBoundsException.
        char[] result = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            result[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(result);
    }
}
