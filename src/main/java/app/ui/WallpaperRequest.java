/*
 * Requests wallpaper data, parsed into Wallpaper by GsonRequest, and adds one authorization header
 * to every call. The header value is a fixed prefix followed by the Base64 form of a fixed string.
 */
package app.ui;

import android.util.Base64;

import com.android.volley.Response;
import com.drarimex.sjkj.SettingWallpaperActivity;
import com.drarimex.sjkj.domain.Wallpaper;
import com.drarimex.sjkj.network.GsonRequest;

import java.util.HashMap;
import java.util.Map;

public class WallpaperRequest extends GsonRequest<Wallpaper> {
    private static short[] encodedChars = {-20057, -20062, -20053, -20049, -20056, -19972, -19977, -19980, -19979, -19982, -23828, -23857, -23843, -23865, -23859, -23922, -19767, -19715, -19716, -19744, -19737, -19718, -19743, -19726, -19735, -19716, -19743, -19737, -19738};

    private static String decodeString(int startIndex, int endIndex, int key) {
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            chars[i] = (char) (encodedChars[startIndex + i] ^ key);
        }
        return new String(chars);
    }

    public WallpaperRequest(SettingWallpaperActivity activity, int method, String url, Class clazz, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        // NO_WRAP keeps Base64 from adding line breaks, which would corrupt the header value.
        String encoded = new String(Base64.encode(decodeString(0, 10, -20026).getBytes(), Base64.NO_WRAP));
        // The prefix from indices 10 to 16 goes before the encoded text, with no separator added
        // here.
        String authorization = decodeString(10, 16, -23890) + encoded;
        hashMap.put(decodeString(16, 29, -19832), authorization);
        // A new map is returned on each call, with this one header only.
        return hashMap;
    }
}
