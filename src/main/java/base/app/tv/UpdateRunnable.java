/*
 * Runnable that takes a HomeActivity but stores nothing; run has an empty body.
 */
package base.app.tv;

import com.drarimex.sjkj.HomeActivity;

/** Run on every resume and package change; what it did is lost with the native code, so it does nothing. */
public class UpdateRunnable implements Runnable {
	public UpdateRunnable(HomeActivity activity) {
	}

	@Override
	public void run() {
	}
}
