/*
 * Pager listener that keeps HomeActivity's indicator and title RadioGroup in step with the
 * selected page; scroll events are ignored.
 */
package base.app.tv;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.drarimex.sjkj.HomeActivity;

/** The page shown moves the indicator and checks its title tab. */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
	public final HomeActivity activity;

	public PageChangeListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The group's child at position must exist and be a RadioButton. If TitleCheckedListener
		// is on the group, it finds the page already current and skips setCurrentItem.
		activity.moveIndicator(position);
		((RadioButton) activity.titleGroup.getChildAt(position)).setChecked(true);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
