/*
 * Downloads an image from url on the calling thread and saves it in the app's private files
 * directory under the url's last path segment. On HTTP 200 it copies the body in 8 KB chunks and
 * closes both streams. It then broadcasts an intent carrying the file name. Android rejects
 * network I/O on the main thread, so this task must run on a background thread.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drarimex.sjkj.SettingWallpaperActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WallpaperDownloadTask implements Runnable {
    private static short[] encoded = { -25676, -9172, -2211, 13380, -6609, -18287, -18301, -18300, -18274, -18296, -18301, -18274, -18294, -18299, -24177, -19673, -19664, -19662, -21463, -21467, -21465, -21404, -21447, -21470, -21457, -21468, -21465, -21461, -21404, -21463, -21470, -21461, -21468, -21459, -21457, -21443, -21461, -21466, -21466, -21446, -21461, -21446, -21457, -21448, -19697, -19687, -19692, -19692, -19704, -19687, -19704, -19683, -19702, -19650, -19695, -19692, -19683, -19658, -19687, -19691, -19683 };

    // XORs a slice of the encoded table with the key to get the plain string.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public final SettingWallpaperActivity activity;
    public final String url;

    public WallpaperDownloadTask(SettingWallpaperActivity setting, String url) {
        activity = setting;
        this.url = url;
    }

    @Override
    public void run() {
        File filesDir = this.activity.context.getFilesDir();
        // The file name is everything after the last occurrence of the decoded separator. If the
        // separator is absent, lastIndexOf returns -1 and the whole url becomes the name.
        String fileName = this.url.substring(this.url.lastIndexOf(decode(0, 1, -25701)) + 1);
        Log.d(decode(5, 14, -18197), decode(1, 5, -18005) + fileName);
        // The result of mkdirs is not checked; if it fails, openFileOutput fails later and the
        // catch block handles it.
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        InputStream content = null;
        FileOutputStream output = null;
        try {
            // replaceAll treats its first argument as a regular expression, so the decoded pattern
            // is matched as a regex before the request is built.
            HttpGet httpGet = new HttpGet(this.url.replaceAll(decode(14, 15, -24145), decode(15, 18, -19710)));
            HttpResponse response = new DefaultHttpClient().execute(httpGet);
            // Any other status writes nothing, sends no broadcast and reports no error.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                content = response.getEntity().getContent();
                // MODE_PRIVATE truncates an existing file with the same name, so a repeated
                // download replaces the older copy.
                output = this.activity.context.openFileOutput(fileName, Context.MODE_PRIVATE);
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = content.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                // Both streams are closed before the broadcast, so the file is fully written by
                // the time the intent is sent.
                output.close();
                content.close();
                Intent intent = new Intent();
                intent.setAction(decode(18, 44, -21430));
                intent.putExtra(decode(44, 61, -19592), fileName);
                this.activity.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download leaves no partial file, which would be taken as the wallpaper next time.
            try {
                // The delete runs only when the output stream was opened; a failure before
                // openFileOutput leaves any older file with that name untouched.
                if (output != null) {
                    output.close();
                    new File(filesDir, fileName).delete();
                }
                if (content != null) content.close();
            } catch (Exception ignored) {
            }
        }
    }
}
