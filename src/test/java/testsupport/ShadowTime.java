/*
 * Robolectric shadow that makes Time.setToNow() set the real Time object from the machine's wall
 * clock.
 */
package testsupport;

import android.text.format.Time;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test host's Time.setToNow(): the framework's own call reads the host's simulated clock, which
 * starts at 1970; this one takes the machine's time, as the device's clock gives it.
 */
@Implements(Time.class)
public class ShadowTime {

	/**
	 * Robolectric injects the shadowed Time instance here, so set() changes the very object the
	 * app holds.
	 */
	@RealObject
	private Time time;

	@Implementation
	protected void setToNow() {
		time.set(System.currentTimeMillis());
	}
}
