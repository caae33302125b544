/*
 * A Volley string request that sends two values given by the caller as form parameters when the
 * request is dispatched. getParams builds a new map on each call and uses decode to get each key:
 * table entries 0 to 4 give the key for the first value, and entries 4 to 8 give the key for the
 * second. The activity argument is accepted but not kept.
 */
package com.drarimex.sjkj.vod;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ParamsRequest extends StringRequest {
    private static short[] ENCODED = {6669, 6664, 6685, 6664, 4628, 4622, 4608, 4617};
    public final String firstParam;
    public final String secondParam;

    // XOR-decodes the table entries from start (inclusive) to end (exclusive) with the given key.
    private static String decode(int start, int end, int key) {
        // The result has end minus start characters. If start exceeds end, the array size is
        // negative and an exception is thrown; if end runs past the table, indexing throws.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public ParamsRequest(VodTypeActivity vodTypeActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String firstValue, String secondValue) {
        super(method, url, listener, errorListener);
        this.firstParam = firstValue;
        this.secondParam = secondValue;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // Both keys are decoded again on every call rather than cached.
        params.put(decode(0, 4, 6761), this.firstParam);
        params.put(decode(4, 8, 4711), this.secondParam);
        return params;
    }
}
