/*
 * Tests the live TV player. The tests cover channel loading from the chosen server, the menu
 * settings and their survival across a restart, the fallback offered when a server has no
 * channels, and two shapes of channel-list XML. Each test opens TVLivePlayer through open() with
 * 1.5 s of settling, and choose() drives the menu one entry and option at a time.
 */
package tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.CatchUpTest.hidden;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;

import app.tvlive.LiveItemClickListener;
import app.xml.model.CategoryNode;
import app.xml.model.ChannelParser;

import com.drarimex.sjkj.BaseActivity;
import com.drarimex.sjkj.OtherActivity;
import com.drarimex.sjkj.tvlive.TVLivePlayer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import testsupport.AppTest;

public class LiveTest extends AppTest {

	@Before
	public void media() {
		// MediaInfo's second value is the preparation delay, so every stream reports 5 minutes and
		// is prepared without delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
	}

	private static TVLivePlayer open() {
		TVLivePlayer player = launch(TVLivePlayer.class).get();
		settle(1500);
		return player;
	}

	/** Opens the menu, picks option of entry, and leaves the menu. */
	private static void choose(TVLivePlayer player, int entry, int option) {
		// The first MENU opens the menu, the two clicks pick the entry and then its option, and
		// the last MENU closes it; the key event passed is null, so only the key code is given.
		player.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		player.menuList.performItemClick(null, entry, entry);
		player.menuList.performItemClick(null, option, option);
		player.onKeyDown(KeyEvent.KEYCODE_MENU, null);
	}

	@Test
	public void loadsTheChosenServersChannelsPlaysOneAndKeepsTheMenuSettings() {
		TVLivePlayer player = open();
		assertEquals(3, player.channelList.getAdapter().getCount());
		assertEquals("Sports Live", ((CategoryNode) player.channelList.getAdapter().getItem(1)).subtitle);
		player.channelList.performItemClick(null, 1, 1);
		settle(300);
		assertEquals(1, player.channelIndex);
		assertTrue(player.videoView.isPlaying());

		// Entry 0 option 1, entry 2 option 1 and entry 3 option 4 must together yield decode mode
		// 1 and a 15000 ms timeout.
		choose(player, 0, 1);
		choose(player, 2, 1);
		choose(player, 3, 4);
		assertEquals(1, player.videoView.decodeMode);
		assertEquals(15000, player.timeout);

		// switchIndex is set back to 0 by hand before finishing, so the 1 seen after reopening
		// must come from the saved settings and not from the static field.
		TVLivePlayer.switchIndex = 0;
		player.finish();
		player = open();
		assertFalse(player.hardDecode);
		assertEquals(1, TVLivePlayer.switchIndex);
		assertEquals(4, TVLivePlayer.timeoutIndex);
	}

	@Test
	public void aServerWithoutChannelsSaysSoAndOffersTheDefaultSource() {
		// Stores server 1 and switch 1 in the app's settings before the player opens, so it starts
		// on the server that returns no channels.
		RuntimeEnvironment.getApplication().getSharedPreferences(hidden(BaseActivity.class, "decode", 0, 6, 31794), Context.MODE_PRIVATE)
				.edit().putInt(OtherActivity.TV_LIVE_SERVER_KEY, 1).putInt(LiveItemClickListener.SWITCH_KEY, 1).commit();
		TVLivePlayer player = open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The positive button picks the default source, whose first channel must be Info Channel
		// once it has loaded.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(1500);
		assertEquals("Info Channel", ((CategoryNode) player.channelList.getAdapter().getItem(0)).subtitle);
	}

	@Test
	public void aChannelListWithoutSpacesOrWithAnInnerTagKeepsEveryChannel() throws Exception {
		TVLivePlayer player = open();
		// The element and attribute names come from the parser's own strings, so the XML uses
		// exactly the names the parser looks for.
		String item = hidden(ChannelParser.class, "decrypt", 5, 6, 6357);
		String attributes = " " + hidden(ChannelParser.class, "decrypt", 20, 29, 524) + "=\"%s\" "
				+ hidden(ChannelParser.class, "decrypt", 29, 37, 9980) + "=\"" + System.getProperty("tv.server") + "/media/tv/live/%s.ts\"";
		File file = new File(player.getFilesDir(), "channels.xml");
		// The first channel closes with "/>" and no space before it, while the second holds an
		// inner <logo/> element; both must become list entries.
		Files.write(file.toPath(), ("<list><" + item + String.format(attributes, "One", 1) + "/><" + item + String.format(attributes, "Two", 2)
				+ "><logo/></" + item + "></list>").getBytes("US-ASCII"));
		// A message with what 4 and the file as obj goes to the player's handler, and the
		// assertions show that the file is parsed and listed.
		player.handler.obtainMessage(4, file).sendToTarget();
		settle(300);
		assertEquals(2, player.channelList.getAdapter().getCount());
		assertEquals("Two", ((CategoryNode) player.channelList.getAdapter().getItem(1)).subtitle);
	}
}
