/*
 * Lets D-pad left and right on the server selector cycle tvLiveText through tvLiveServers,
 * wrapping at both ends. On key down it finds the current entry, moves one step and shows the
 * pressed arrow image. On key up it restores the normal arrow. It always returns false so the key
 * event is not consumed.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.cz.tv.R;
import com.drarimex.sjkj.OtherActivity;

public class TvLiveSelectorKeyListener implements View.OnKeyListener {
    public final OtherActivity activity;

    public TvLiveSelectorKeyListener(OtherActivity otherActivity) {
        this.activity = otherActivity;
    }

    // Left/right cycles through the servers and highlights the matching arrow while pressed.
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Read before the action check so both branches compare against the text shown before this
        // key press.
        String current = this.activity.tvLiveText.getText().toString();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int selected;
            int pos;
            // Keys other than left and right change nothing on key down.
            if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Scans the whole array without breaking, so with duplicate entries the last
                    // match wins. Text that matches nothing leaves selected at 0.
                    int next = 0;
                    selected = 0;
                    while (true) {
                        pos = next;
                        if (pos >= this.activity.tvLiveServers.length) {
                            break;
                        }
                        if (current != null) {
                            if (current.equals(this.activity.tvLiveServers[pos])) {
                                selected = pos;
                            }
                        }
                        next = pos + 1;
                    }
                    // Wraps from the last entry to the first. With three servers and selected 2,
                    // index 0 is shown. Unmatched text has selected 0, so it moves to index 1.
                    if (selected == this.activity.tvLiveServers.length - 1) {
                        this.activity.tvLiveText.setText(this.activity.tvLiveServers[0]);
                    } else {
                        this.activity.tvLiveText.setText(this.activity.tvLiveServers[selected + 1]);
                    }
                    this.activity.tvLiveRightArrow.setImageResource(R.drawable.select_right_arrows_f);
                }
            } else {
                int next = 0;
                selected = 0;
                while (true) {
                    pos = next;
                    if (pos >= this.activity.tvLiveServers.length) {
                        break;
                    }
                    if (current != null) {
                        if (current.equals(this.activity.tvLiveServers[pos])) {
                            selected = pos;
                        }
                    }
                    next = pos + 1;
                }
                // Wraps from the first entry to the last. With three servers and selected 0, index
                // 2 is shown. Unmatched text also lands here because selected defaults to 0.
                if (selected == 0) {
                    this.activity.tvLiveText.setText(this.activity.tvLiveServers[this.activity.tvLiveServers.length - 1]);
                } else {
                    this.activity.tvLiveText.setText(this.activity.tvLiveServers[selected - 1]);
                }
                this.activity.tvLiveLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                this.activity.tvLiveLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                this.activity.tvLiveRightArrow.setImageResource(R.drawable.select_right_arrows_n);
            }
        }
        return false;
    }
}
