/*
 * Shows a throttled toast with a decoded message and the smile icon whenever the bound view is
 * clicked, using the ClearActivity's context.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;
import com.cz.tv.R;
import com.drarimex.sjkj.ClearActivity;

public class ClearToastClickListener implements View.OnClickListener {
    private static short[] encoded = { -11062, -3981, -729, -9876, -5071, -2510, -8156, -12117 };

    // XORs a slice of the encoded table with the key to get the plain string.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public final ClearActivity activity;

    public ClearToastClickListener(ClearActivity clearActivity) {
        this.activity = clearActivity;
    }

    @Override
    public void onClick(View v) {
        // Any limit on repeated toasts is left to AppUtils.showToastThrottled; this listener adds
        // no check of its own.
        AppUtils.showToastThrottled(activity.context, decode(0, 8, -32204), R.drawable.toast_smile);
    }
}
