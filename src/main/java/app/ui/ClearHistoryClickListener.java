/*
 * On click, clears all entries of type id 2 from the activity's cache manager. It then raises a
 * throttled toast with a smile icon, whose text is XOR-decoded from the private eight-short table.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;
import com.cz.tv.R;
import com.drarimex.sjkj.ClearActivity;

public class ClearHistoryClickListener implements View.OnClickListener {
    /**
     * Only ever read as the full slice 0 to 8, with the key passed from onClick; each short XORed
     * with that key gives one char.
     */
    private static short[] encoded = { -4922, -4779, 987, -10434, -6546, -915, -5509, -9484 };

    // XORs a slice of the encoded table with the key to get the plain string.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public final ClearActivity activity;

    public ClearHistoryClickListener(ClearActivity clearActivity) {
        this.activity = clearActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cacheManager.deleteByTypeId(2);
        AppUtils.showToastThrottled(activity.context, decode(0, 8, -30613), R.drawable.toast_smile);
    }
}
