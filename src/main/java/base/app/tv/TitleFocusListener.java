/*
 * Focus listener for one title tab, so moving focus across the tabs switches pages without a
 * click.
 */
package base.app.tv;

import android.view.View;

import com.drarimex.sjkj.HomeActivity;

/** Focus on title tab index shows its page and hides the tiles' focus frame. */
public class TitleFocusListener implements View.OnFocusChangeListener {
	public final HomeActivity activity;
	public final int index;

	public TitleFocusListener(HomeActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus does nothing, and the page stays as it is.
		if (hasFocus) {
			// Hidden first, because focus now sits on a tab rather than on a tile.
			if (activity.flyingView != null) {
				activity.flyingView.setVisibility(View.INVISIBLE);
			}
			activity.viewPager.setCurrentItem(index);
		}
	}
}
