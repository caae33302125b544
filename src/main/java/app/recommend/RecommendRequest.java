/*
 * GsonRequest for Recommend data that adds one request header, whose value is a decoded prefix
 * followed by the Base64 form of a decoded ten-char string.
 */
package app.recommend;

import android.util.Base64;

import com.android.volley.Response;
import com.drarimex.sjkj.domain.Recommend;
import com.drarimex.sjkj.fragment.RecommendFragment;
import com.drarimex.sjkj.network.GsonRequest;

import java.util.HashMap;
import java.util.Map;

public class RecommendRequest extends GsonRequest<Recommend> {
    private static short[] encryptedChars = {-21933, -21930, -21921, -21925, -21924, -22008, -22013, -22016, -22015, -22010, -23811,
            -23842, -23860, -23850, -23844, -23905, -23724, -23712, -23711, -23683, -23686, -23705, -23684, -23697,
            -23692, -23711, -23684, -23686, -23685};

    // XOR-decodes a slice of encryptedChars
    private static String decryptString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * The fragment argument is neither stored nor passed on; the other arguments go to GsonRequest
     * unchanged.
     */
    public RecommendRequest(RecommendFragment fragment, int method, String url, Class<Recommend> clazz, Response.Listener<Recommend> listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map per call, so the result holds only the one entry built here and
        // super.getHeaders() is not consulted.
        Map<String, String> hashMap = new HashMap<>();
        // NO_WRAP: a header value may not end with a newline. getBytes() uses the platform default
        // charset.
        String str = new String(Base64.encode(decryptString(0, 10, -21966).getBytes(), Base64.NO_WRAP));
        // The header name comes from slice 16..29 and the prefix from 10..16, so neither overlaps
        // the 0..10 slice that was encoded.
        hashMap.put(decryptString(16, 29, -23787), decryptString(10, 16, -23873) + str);
        return hashMap;
    }
}
