/*
 * Checks the activity's menuPopup on every key, acting only on key down and only while that popup
 * is showing.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.drarimex.sjkj.HistoryActivity;

/** MENU or BACK on the history popup menu closes it. */
public final class MenuKeyListener implements View.OnKeyListener {
	public final HistoryActivity activity;

	public MenuKeyListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
				&& activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
			// Returning true consumes this key down; key up and all other keys return false and
			// pass on.
			return true;
		}
		return false;
	}
}
