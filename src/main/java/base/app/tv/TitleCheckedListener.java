/*
 * RadioGroup listener that turns the checked button into a pager index.
 */
package base.app.tv;

import android.widget.RadioGroup;

import com.drarimex.sjkj.HomeActivity;

/** The checked title tab selects its page. */
public class TitleCheckedListener implements RadioGroup.OnCheckedChangeListener {
	public final HomeActivity activity;

	public TitleCheckedListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The index is the button's position among the group's children. It is -1 when the id is
		// not a child, such as when the check is cleared with id -1.
		int index = group.indexOfChild(group.findViewById(checkedId));
		// Skipping the page already shown avoids setting it again after PageChangeListener has
		// checked the tab.
		if (index >= 0 && activity.viewPager.getCurrentItem() != index) {
			activity.viewPager.setCurrentItem(index);
		}
	}
}
