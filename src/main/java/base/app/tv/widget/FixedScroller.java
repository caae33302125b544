/*
 * Scroller that replaces the duration of every scroll with its own duration field.
 */
package base.app.tv.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** A Scroller whose scrolls all last duration ms (slows the pager's page switch). */
public class FixedScroller extends Scroller {
	/**
	 * In milliseconds. It is public, so a change takes effect on the next scroll.
	 */
	public int duration = 250;

	public FixedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
		// The caller's duration is ignored, so both overloads run for exactly the field's value.
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
