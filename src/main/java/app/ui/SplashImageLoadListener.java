/*
 * Receives results from Volley's ImageLoader for the splash screen. A loaded bitmap is set into
 * the activity's adImage, and a failure is only logged with its message.
 */
package app.ui;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import common.text.StringUtil;
import com.drarimex.sjkj.SplashActivity;

public class SplashImageLoadListener implements ImageLoader.ImageListener {
    private static short[] encoded = { -17446, -17445, -17424, -17465, -17465, -17446, -17465, -17433, -17456, -17466, -17467, -17446, -17445, -17466, -17456, -17521, -17515, -19103, -19134, -19106, -19117, -19135, -19110, -19085, -19119, -19130, -19109, -19132, -19109, -19130, -19125 };

    // XORs a slice of the encoded table with the key to get the plain string.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public final SplashActivity activity;

    public SplashImageLoadListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failure only writes a log line; adImage keeps whatever it was already showing.
        Log.i(decode(17, 31, -19150), StringUtil.newBuilder(decode(0, 17, -17483)).append(error.getMessage()).toString());
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // ImageLoader can call onResponse first with an immediate container whose bitmap is still
        // null while loading continues. This check skips that call so the current image is not
        // cleared.
        if (response.getBitmap() != null) {
            this.activity.adImage.setImageBitmap(response.getBitmap());
        }
    }
}
