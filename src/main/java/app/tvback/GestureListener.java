/*
 * Tap handler for the playback screen that toggles the controller only in full screen.
 */
package app.tvback;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.drarimex.sjkj.tvback.TVBackActivity;

/** In full screen a tap shows or hides the controller; swipes are handled by the activity. */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
	public final TVBackActivity activity;

	public GestureListener(TVBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (!activity.fullScreen) {
			// Returning false leaves the tap unconsumed outside full screen.
			return false;
		}
		if (activity.menuShowing) {
			// The hide timer is cancelled before hiding, as ChannelClickListener also does.
			activity.cancelHideController();
			activity.hideController();
		} else {
			activity.showController();
		}
		return true;
	}
}
