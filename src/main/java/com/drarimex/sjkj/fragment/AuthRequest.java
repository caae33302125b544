/*
 * A Volley string request that posts two form values and adds one fixed header. The constructor
 * passes the method, URL and both listeners to StringRequest and keeps the two values. Volley then
 * calls getParams to build the form body and getHeaders for the header. Every key, header name and
 * header part comes from a slice of the shared encoded table.
 */
package com.drarimex.sjkj.fragment;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AuthRequest extends StringRequest {
    public final String firstValue;
    public final String secondValue;

    // XOR-decodes the slice [start, end) of the encoded table with the given key
    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(result);
    }

    /**
     * The fragment argument is not stored; s2 and s3 are the values that getParams posts.
     */
    public AuthRequest(RecommendFragment cls, int i, String s, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String s2, String s3) {
        super(i, s, responseListener, errorListener);
        firstValue = s2;
        secondValue = s3;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();

        // NO_WRAP: a header value may not end with a newline; the value sent is a decoded prefix
        // followed by that text.
        String base = new String(Base64.encode((decode(0, 10, -18839)).getBytes(), Base64.NO_WRAP));
        // Negative keys work because each XOR result is cast to char, which keeps only the low 16
        // bits.
        base = decode(10, 16, -23735) + base;
        // The name and both parts of the value are decoded again on every call, and a new map is
        // returned each time.
        headers.put(decode(16, 29, -18629), base);

        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The two keys come from slices 29–33 and 33–37; a null value goes into the map unchanged.
        params.put(decode(29, 33, 2147), firstValue);
        params.put(decode(33, 37, 2599), secondValue);
        return params;
    }

    /**
     * Although it is declared after decode, this table is filled during class initialization,
     * before any instance method can call decode.
     */
    private static short[] encoded = {-18936,-18931,-18940,-18944,-18937,-18861,-18856,-18853,-18854,-18851,-23797,-23768,-23750,-23776,-23766,-23703,-18566,-18610,-18609,-18605,-18604,-18615,-18606,-18623,-18598,-18609,-18606,-18604,-18603,2055,   2050 ,2071, 2050, 2644, 2638, 2624, 2633};

}
