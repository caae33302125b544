/*
 * Focus listener on HomeActivity's view pager that passes focus on to a tile of the current page.
 */
package base.app.tv;

import android.view.View;

import com.drarimex.sjkj.HomeActivity;

/** Focus reaching the pager goes on to the first tile of the page shown; losing it hides the focus frame. */
public class PagerFocusListener implements View.OnFocusChangeListener {
	public final HomeActivity activity;

	public PagerFocusListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus only hides flyingView.
		if (!hasFocus) {
			if (activity.flyingView != null) {
				activity.flyingView.setVisibility(View.INVISIBLE);
			}
			return;
		}
		// Page 0 uses the recommend fragment's imageViews; any other page uses the setting
		// fragment's icons.
		View[] tiles = activity.viewPager.getCurrentItem() == 0 ? activity.recommendFragment.imageViews
				: activity.settingFragment.icons;
		// A null array or a null first tile leaves focus on the pager.
		View first = tiles == null ? null : tiles[0];
		if (first != null) {
			first.requestFocus();
		}
	}
}
