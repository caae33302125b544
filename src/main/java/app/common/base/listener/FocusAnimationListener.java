/*
 * Animation callback for one settings tile: only the end of the animation acts, revealing the
 * entry at index in the fragment's backgrounds array, which index must fit.
 */
package app.common.base.listener;

import android.view.View;
import android.view.animation.Animation;

import com.drarimex.sjkj.fragment.SettingFragment;

/** When a settings tile has grown, its highlight shows. */
public class FocusAnimationListener implements Animation.AnimationListener {
	public final SettingFragment fragment;
	public final int index;

	public FocusAnimationListener(SettingFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Nothing here hides it again, so a repeated end leaves it visible.
		fragment.backgrounds[index].setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
