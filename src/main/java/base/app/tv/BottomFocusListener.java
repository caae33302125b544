/*
 * Focus listener for HomeActivity's category tabs: it animates the tab's scale and hides
 * flyingView when a tab gains focus.
 */
package base.app.tv;

import android.view.View;

import com.drarimex.sjkj.HomeActivity;

/** A focused category tab grows a little; the tiles' focus frame hides meanwhile. */
public class BottomFocusListener implements View.OnFocusChangeListener {
	public final HomeActivity activity;
	public final int index;

	public BottomFocusListener(HomeActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus scales the tab to 110% and losing it returns it to 100%, both over 200 ms.
		float scale = hasFocus ? 1.1f : 1.0f;
		v.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
		// flyingView may be null, so it is checked first; index is stored but not used here.
		if (hasFocus && activity.flyingView != null) {
			activity.flyingView.setVisibility(View.INVISIBLE);
		}
	}
}
