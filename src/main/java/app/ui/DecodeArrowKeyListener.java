/*
 * Handles the left and right D-pad keys on the decode row of the play settings screen. On key down
 * it finds the shown text in the activity's decodeOptions and writes the neighbouring option back
 * to decodeText, wrapping at both ends. It also swaps the pressed arrow to its focused image, and
 * key up restores the normal image. It never consumes the event.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.cz.tv.R;
import com.drarimex.sjkj.SettingPlayActivity;

public class DecodeArrowKeyListener implements View.OnKeyListener {

    public final SettingPlayActivity activity;

    public DecodeArrowKeyListener(SettingPlayActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // getText returns a CharSequence, and the cast assumes the text was set as a String;
        // otherwise it throws ClassCastException.
        String currentValue = (String) this.activity.decodeText.getText();
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    int firstIndex = 0;
                    // A linear scan where the last matching option wins; if nothing matches, or
                    // the text is null, firstIndex stays 0.
                    for (int i = 0; i < this.activity.decodeOptions.length; i++) {
                        if (currentValue != null && currentValue.equals(this.activity.decodeOptions[i])) {
                            firstIndex = i;
                        }
                    }
                    // Wraps backwards: with three options, index 0 becomes index 2, and index 2
                    // becomes 1.
                    if (firstIndex == 0) {
                        this.activity.decodeText.setText(this.activity.decodeOptions[this.activity.decodeOptions.length - 1]);
                    } else {
                        this.activity.decodeText.setText(this.activity.decodeOptions[firstIndex - 1]);
                    }
                    this.activity.decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
                    return false;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    int firstIndex = 0;
                    for (int i = 0; i < this.activity.decodeOptions.length; i++) {
                        if (currentValue != null && currentValue.equals(this.activity.decodeOptions[i])) {
                            firstIndex = i;
                        }
                    }
                    // Wraps forwards: with three options, index 2 becomes 0, and unmatched text
                    // counts as index 0, so it moves to index 1.
                    if (firstIndex == this.activity.decodeOptions.length - 1) {
                        this.activity.decodeText.setText(this.activity.decodeOptions[0]);
                    } else {
                        this.activity.decodeText.setText(this.activity.decodeOptions[firstIndex + 1]);
                    }
                    this.activity.decodeRightArrow.setImageResource(R.drawable.select_right_arrows_f);
                    return false;
                }
            }
        } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    this.activity.decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    this.activity.decodeRightArrow.setImageResource(R.drawable.select_right_arrows_n);
                    break;
                }
            }
            // Returning false in every branch leaves the key to the view's default handling.
            return false;
        }
        return false;
    }
}
