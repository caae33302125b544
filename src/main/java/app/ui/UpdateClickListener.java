/*
 * Handles the confirm button of the update dialog. It shows a resource toast and a fixed-text
 * toast, then downloads the given url on a new thread before dismissing the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import app.util.AppUtils;
import app.util.DownloadTask;
import com.cz.tv.R;
import com.drarimex.sjkj.AboutActivity;

public class UpdateClickListener implements DialogInterface.OnClickListener {
    private static short[] encodedChars = {-4118, -11359, -12153, -10375, -13694, 3060, 31621, -8443, -6503, -12153, -6311, -589, -8448, 3148, -31577, -31577, -31577};

    private static String decodeString(int startIndex, int endIndex, int key) {
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            chars[i] = (char) (encodedChars[startIndex + i] ^ key);
        }
        return new String(chars);
    }
    public final AboutActivity activity;
    public final String url;

    public UpdateClickListener(AboutActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppUtils.showToast(this.activity.context, R.string.version_updata_downlond, R.drawable.toast_smile);
        // The second toast goes through the throttled helper, so repeated taps may not show it
        // each time.
        AppUtils.showToastThrottled(this.activity.context, decodeString(0, 17, -31607), R.drawable.toast_smile);
        // The download runs on its own thread so the dialog callback, which runs on the UI thread,
        // returns at once; the null second argument goes to DownloadTask as given.
        new Thread(new DownloadTask(this.url, null, this.activity.context)).start();
        // The dialog closes after the thread starts and does not wait for the download.
        dialogInterface.dismiss();
    }
}
