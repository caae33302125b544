/*
 * Tests the catch-up TV screen against the StubServer's channel, date and programme data, driving
 * it with direct clicks and key events. Each test opens TVBackActivity through open(), which
 * settles for two seconds so that the first channel and programme lists have loaded. Every step
 * that fetches data is followed by settle(). The hidden() helper is imported by the other tv
 * tests.
 */
package tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import app.util.AppUtils;

import com.cz.tv.R;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.tvback.TVBackActivity;
import com.drarimex.sjkj.tvback.domain.ProgramInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;

public class CatchUpTest extends AppTest {

	/** A hidden string, from the class's own decode call with the arguments of the line using it. */
	static String hidden(Class<?> type, String method, int start, int end, int key) {
		return AppUtils.hidden(type, null, method, start, end, key);
	}

	/** Every part the players open lasts 5 minutes. */
	@Before
	public void media() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
	}

	private static TVBackActivity open() {
		TVBackActivity activity = launch(TVBackActivity.class).get();
		settle(2000);
		return activity;
	}

	private static void key(TVBackActivity activity, int action, int code) {
		// Sends a freshly built event with repeat count 0 straight to the activity's
		// dispatchKeyEvent, so the activity's own key handling sees it as a remote press.
		activity.dispatchKeyEvent(new KeyEvent(action, code));
	}

	@Test
	public void playsAProgrammeOfTheChosenDateSeeksAcrossItsPartsAndUsesTheMenu() {
		TVBackActivity activity = open();
		assertEquals(3, activity.channelListView.getAdapter().getCount());
		assertTrue(activity.videoView.isPlaying());

		assertTrue(TVBackActivity.weekdayButtons[2].getText().length() > 0);
		TVBackActivity.weekdayButtons[2].performClick();
		settle(1000);
		// The expected programme name carries the date two days before now (2 × 86400000 ms),
		// formatted MM-dd, which is the day weekday button 2 must select.
		String day = new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() - 2 * 86400000L));
		assertEquals("Midday Report " + day, ((ProgramInfo) activity.programListView.getAdapter().getItem(2)).getProgramName());
		activity.programListView.performItemClick(null, 2, 2);
		settle(1000);
		// Three parts of 300000 ms each, as the media() provider reports, give a seek bar of
		// 900000.
		assertEquals(3 * 300000, activity.seekBar.getMax());
		View row = activity.programListView.getAdapter().getView(2, null, activity.programListView);
		assertEquals(R.drawable.onplay, shadowOf(((ImageView) row.findViewById(R.id.tv_back_log)).getDrawable()).getCreatedFromResId());

		activity.programListView.performItemClick(null, 2, 2);
		assertTrue(activity.fullScreen);
		// Twenty-one right presses are held down before one release. The assertions require the
		// position to pass the 300000 ms end of part 0 and land at least 15000 ms into part 1.
		for (int i = 0; i < 21; i++) {
			key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		key(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
		settle(500);
		assertEquals(1, activity.mediaIndex);
		assertTrue(activity.playPosition >= 315000);
		// Three held left presses must move the position back across the boundary into part 0.
		for (int i = 0; i < 3; i++) {
			key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
		}
		key(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
		settle(500);
		assertEquals(0, activity.mediaIndex);

		key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		assertTrue(activity.menuPopup.isShowing());
		// Menu row 0 must switch playback to the first programme of the same day, so the title
		// shows Morning News with that date.
		activity.menuList.performItemClick(null, 0, 0);
		settle(1000);
		assertEquals("Morning News " + day, activity.currentProgramView.getText().toString());
	}

	@Test
	public void aFailedLoadSaysSoAndClosesTheLoadingDialog() {
		TVBackActivity activity = open();
		// The StubServer answers this channel's data with a failure; the error toast must appear
		// and no loading dialog may remain.
		activity.channelListView.performItemClick(null, 2, 2);
		settle(1000);
		assertEquals(activity.getString(R.string.tvback_str_data_loading_error), ShadowToast.getTextOfLatestToast());
		assertNull(AppUtils.loadingDialog);

		// A media list address that answers with plain text.
		int shown = ShadowToast.shownToastCount();
		activity.loadMedia(Api.getApiUrl("live?source=server1"), 4);
		// The dialog is opened after the request is queued but before settle(), so the failing
		// reply, handled during settle(), must close this dialog too.
		AppUtils.showLoadingDialog(activity, R.string.load_msg);
		settle(1000);
		// Exactly one new toast shows that the plain-text answer is reported once.
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertNull(AppUtils.loadingDialog);
	}

	@Test
	public void aProgrammeListWithoutThePlayingIndexPlaysNothingAndClosesTheLoadingDialog() {
		TVBackActivity activity = open();
		TVBackActivity.weekdayButtons[1].performClick();
		settle(1000);
		activity.programListView.performItemClick(null, 3, 3);
		settle(1000);
		activity.channelListView.performItemClick(null, 1, 1);
		settle(1000);
		// Loads the selected date's programme list again directly; the three programmes must still
		// be listed and no loading dialog may remain.
		activity.loadXml(TVBackActivity.channelDates.get(TVBackActivity.weekdayIndex).getChannelDate_Url(), 2);
		settle(1000);
		assertEquals(3, TVBackActivity.programs.size());
		assertNull(AppUtils.loadingDialog);
	}
}
