/*
 * Drives the definition row on the other settings screen from the D-pad, reading and writing
 * definitionText against the activity's turnOffOptions array. Key down on left or right computes
 * the neighbouring option with wrap-around and shows that arrow's focused image. Key up restores
 * the normal image, and no key is consumed.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.cz.tv.R;
import com.drarimex.sjkj.OtherActivity;

public class DefinitionSelectorKeyListener implements View.OnKeyListener {
    public final OtherActivity activity;

    public DefinitionSelectorKeyListener(OtherActivity otherActivity) {
        this.activity = otherActivity;
    }

    // Left/right cycles through the options and highlights the matching arrow while pressed.
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        String current = this.activity.definitionText.getText().toString();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int selected;
            int pos;
            // Left is handled in the else branch below; any key other than left or right fails
            // both tests and changes nothing.
            if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    int next = 0;
                    selected = 0;
                    // Works like a for loop over every index: pos walks from 0 to length - 1, and
                    // the last match is kept in selected.
                    while (true) {
                        pos = next;
                        if (pos >= this.activity.turnOffOptions.length) {
                            break;
                        }
                        // Null text never matches, so selected stays 0.
                        if (current != null) {
                            if (current.equals(this.activity.turnOffOptions[pos])) {
                                selected = pos;
                            }
                        }
                        next = pos + 1;
                    }
                    // With three options, selected 2 wraps to 0 and otherwise selected + 1 is
                    // shown; unmatched text, left at 0, shows index 1.
                    if (selected == this.activity.turnOffOptions.length - 1) {
                        this.activity.definitionText.setText(this.activity.turnOffOptions[0]);
                    } else {
                        this.activity.definitionText.setText(this.activity.turnOffOptions[selected + 1]);
                    }
                    this.activity.definitionRightArrow.setImageResource(R.drawable.select_right_arrows_f);
                }
            } else {
                int next = 0;
                selected = 0;
                while (true) {
                    pos = next;
                    if (pos >= this.activity.turnOffOptions.length) {
                        break;
                    }
                    if (current != null) {
                        if (current.equals(this.activity.turnOffOptions[pos])) {
                            selected = pos;
                        }
                    }
                    next = pos + 1;
                }
                // With three options, selected 0 wraps to index 2, so unmatched text also jumps to
                // the last entry.
                if (selected == 0) {
                    this.activity.definitionText.setText(this.activity.turnOffOptions[this.activity.turnOffOptions.length - 1]);
                } else {
                    this.activity.definitionText.setText(this.activity.turnOffOptions[selected - 1]);
                }
                this.activity.definitionLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                this.activity.definitionLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                this.activity.definitionRightArrow.setImageResource(R.drawable.select_right_arrows_n);
            }
        }
        // Returning false lets the view's default key handling run after these updates, on both
        // key down and key up.
        return false;
    }
}
