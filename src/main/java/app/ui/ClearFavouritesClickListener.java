/*
 * On click, deletes every entry that the owning activity's cache manager holds under type id 1. It
 * then shows a throttled toast with a smile icon, whose text is built at runtime by XOR-decoding
 * the whole private table.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;
import com.cz.tv.R;
import com.drarimex.sjkj.ClearActivity;

public class ClearFavouritesClickListener implements View.OnClickListener {
    private static short[] encoded = { -8787, 15700, 13099, -6194, -10594, -13155, -9589, -5628 };

    // XORs a slice of the encoded table with the key to get the plain string.
    private static String decode(int start, int end, int key) {
        // The result has end minus start chars, so callers must keep start within bounds and end
        // at most the table length, here 8.
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public final ClearActivity activity;

    public ClearFavouritesClickListener(ClearActivity clearActivity) {
        this.activity = clearActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cacheManager.deleteByTypeId(1);
        AppUtils.showToastThrottled(activity.context, decode(0, 8, -18277), R.drawable.toast_smile);
    }
}
