/*
 * Click listener bound to one title tab; its page index is fixed when the listener is created.
 */
package base.app.tv;

import android.view.View;

import com.drarimex.sjkj.HomeActivity;

/** A click on title tab index shows its page. */
public class TitleClickListener implements View.OnClickListener {
	public final HomeActivity activity;
	public final int index;

	public TitleClickListener(HomeActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// index must be a valid page of the pager's adapter.
		activity.viewPager.setCurrentItem(index);
	}
}
