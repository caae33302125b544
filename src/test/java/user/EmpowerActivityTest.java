/*
 * Tests the activation screen. It shows the saved account, its expiry text and a payment image,
 * and it refuses a code that the StubServer rejects. It also still sends a code after the screen
 * has been stopped and resumed. The helpers hidden, prefs and toastText come from
 * UserActivityTest.
 */
package user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static user.UserActivityTest.hidden;
import static user.UserActivityTest.prefs;
import static user.UserActivityTest.toastText;

import com.drarimex.sjkj.EmpowerActivity;

import app.util.AppUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTest;

public class EmpowerActivityTest extends AppTest {

	private static String messageText(int start, int end, int key) throws Exception {
		return hidden(EmpowerActivity.MessageHandler.class, "decode", start, end, key);
	}

	@Test
	public void showsAccountExpiryPayImageAndCodeIsRefused() throws Exception {
		// The saved account name must be shown as the code text once the screen has loaded.
		prefs().edit().putString(hidden(EmpowerActivity.class, "decode", 0, 8, 25106), "emp-ed").commit();
		EmpowerActivity activity = launch(EmpowerActivity.class).get();
		settle(1500);
		assertEquals("emp-ed", activity.codeText.getText().toString());
		assertTrue(hidden(EmpowerActivity.class, "decode", 34, 37, 26047).equals(activity.timeText.getText().toString()));
		assertNotNull(activity.qrCodeImage.getDrawable());

		AppUtils.lastToastTime = 0;
		activity.codeInput.setText("123456");
		activity.sendCodeButton.performClick();
		settle(1500);
		assertTrue(messageText(24, 35, 29656).equals(toastText()));
		// A refused code must leave no entry under this key in the app's settings.
		assertFalse(prefs().contains(hidden(EmpowerActivity.class, "decode", 27, 30, 29818)));
	}

	@Test
	public void codeIsStillSentAfterTheScreenWasStopped() throws Exception {
		ActivityController<EmpowerActivity> controller = launch(EmpowerActivity.class);
		// A full pause, stop, restart, start and resume cycle before the click, so the send must
		// work on a screen that has been hidden once.
		controller.pause().stop().restart().start().resume();
		int served = server.log.size();
		controller.get().sendCodeButton.performClick();
		settle(1500);
		// Only the log lines added after the click are searched, for a POST whose path contains
		// /card/.
		assertTrue(server.log.subList(served, server.log.size()).stream().anyMatch(line -> line.startsWith("POST") && line.contains("/card/")));
	}
}
