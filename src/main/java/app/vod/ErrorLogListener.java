/*
 * Logs every failed Volley request for VodTypeActivity at error level, passing the VolleyError so
 * its stack trace is included; the tag and message are rebuilt from the XOR table.
 */
package app.vod;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarimex.sjkj.vod.VodTypeActivity;

/**
 * 实现volley异步回调接口，
 * 用于记录请求失败时的错误信息日志。
 */
public final class ErrorLogListener implements Response.ErrorListener {
    // 异或编码的字符串数据
    private static short[] encoded = {-20196, -20187, -20178, -20194, -20173, -20166, -20177, -20213, -20183, -20162, -20189,
            -20164, -20189, -20162, -20173, -32352, -32335, -32346, -32350, -32329, -32346, -32363, -32340, -32345,
            -32379, -32342, -32337, -32329, -32346, -32335, -32378, -32335, -32335, -32340, -32335, -32369, -32342,
            -32336, -32329, -32346, -32339, -32346, -32335, -32263, -32285};
    public final VodTypeActivity activity;

    public ErrorLogListener(VodTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e(decode(0, 15, -20150), decode(15, 45, -32317), error);
    }

    // 按区间异或还原字符串
    private static String decode(int start, int end, int key) {
        // Entries start to end - 1 are each XORed with key, so decode(15, 45, key) gives a
        // 30-character message.
        char[] result = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            result[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(result);
    }
}
