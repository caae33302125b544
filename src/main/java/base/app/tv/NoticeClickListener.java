/*
 * Click listener that hides HomeActivity.noticeLayout, whichever view the listener is attached to.
 */
package base.app.tv;

import android.view.View;

import com.drarimex.sjkj.HomeActivity;

/** A click on the notice overlay hides it, as Back does. */
public class NoticeClickListener implements View.OnClickListener {
	public final HomeActivity activity;

	public NoticeClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// GONE rather than INVISIBLE, so the overlay also gives up its space in the layout.
		activity.noticeLayout.setVisibility(View.GONE);
	}
}
