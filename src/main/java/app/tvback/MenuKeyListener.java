/*
 * Key handler on the programme menu that closes the popup on Back or Menu.
 */
package app.tvback;

import android.view.KeyEvent;
import android.view.View;

import com.drarimex.sjkj.tvback.TVBackActivity;

/** The programme menu has the focus while it shows, so it closes itself on Back or Menu. */
public class MenuKeyListener implements View.OnKeyListener {
	public final TVBackActivity activity;

	public MenuKeyListener(TVBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
			return false;
		}
		// Both the down and up events are consumed, but the popup closes only on the up, so a held
		// key closes it once.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			TVBackActivity.hideMenuPopup(activity);
		}
		return true;
	}
}
