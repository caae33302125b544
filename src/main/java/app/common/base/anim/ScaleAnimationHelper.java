/*
 * Holds the from and to factors and the duration in public fields, and each createAnimation call
 * builds a new ScaleAnimation from their current values, so one helper can serve several views.
 */
package app.common.base.anim;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** Builds a scale about the view's centre from the set sizes; the view keeps the end size. */
public class ScaleAnimationHelper {
	public float fromX;
	public float fromY;
	public float toX;
	public float toY;
	public long duration;

	public Animation createAnimation() {
		ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		return animation;
	}
}
