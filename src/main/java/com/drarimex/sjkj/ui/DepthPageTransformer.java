/*
 * Moves ViewPager pages by their offset: a page at or left of centre is shown whole, a page to the
 * right fades, shrinks and is held in place, and a page a full width or more away is hidden.
 */
package com.drarimex.sjkj.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/** The leaving page fades and shrinks behind the coming one. */
public class DepthPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View page, float position) {
		if (position <= -1 || position >= 1) {
			page.setAlpha(0);
		} else if (position <= 0) {
			page.setAlpha(1);
			page.setTranslationX(0);
			page.setScaleX(1);
			page.setScaleY(1);
		} else {
			// At position 0.5 the scale is 0.75 + 0.25 * 0.5 = 0.875, and the alpha is 0.5.
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
			page.setAlpha(1 - position);
			// This cancels the pager's own sideways slide, so the page shrinks in place instead of
			// moving off.
			page.setTranslationX(page.getWidth() * -position);
			page.setScaleX(scale);
			page.setScaleY(scale);
		}
	}
}
