/*
 * Robolectric tests of VideoPlayerActivity, started with the intent the details screen builds for
 * three episodes on the stub server. ShadowMediaPlayer plays the media and TrafficStats is set by
 * hand to drive the speed display. The main looper is advanced to let playback time pass. The
 * tests check progress, seeking, moving on to the next episode, saved history and the menu
 * settings a new player keeps.
 */
package vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.album.db.AlbumDb;
import app.vod.EpisodeItemClickListener;
import app.vod.PlayButtonClickListener;
import app.vod.PlaylistItemClickListener;
import app.vod.VideoPlayerItemClickListener;

import com.drarimex.sjkj.vod.VideoPlayerActivity;
import com.drarimex.sjkj.vod.db.Album;
import com.drarimex.sjkj.vod.domain.VideoInfo;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTrafficStats;

public class PlayerTest extends VodCase {

	@Before
	public void media() {
		// The host's player is told what the stand-in's episode files hold: a minute each.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
	}

	/** The player as the details screen starts it: three episodes, from episode index at seconds. */
	ActivityController<VideoPlayerActivity> play(int index, int seconds) {
		ArrayList<VideoInfo> episodes = new ArrayList<>();
		for (int i = 1; i <= 3; i++) {
			VideoInfo episode = new VideoInfo();
			episode.title = "Episode " + i;
			// The value "t50" put in below is the album key that the history lookup at the end of
			// the first test searches for.
			episode.url = server.base() + "/media/50/" + i + ".wav";
			episodes.add(episode);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
				.putParcelableArrayListExtra(PlayButtonClickListener.decode(12, 21, -26985), episodes)
				.putExtra(PlayButtonClickListener.decode(44, 51, -16642), "t50")
				.putExtra(PlayButtonClickListener.decode(29, 36, -31143), "series")
				.putExtra(EpisodeItemClickListener.decode(68, 77, -29428), index)
				.putExtra(PlaylistItemClickListener.decode(77, 91, -32196), seconds);
		ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
		// Half a second lets the chosen episode prepare, seek and start.
		settle(500);
		return controller;
	}

	/**
	 * Moves the main looper clock forward, running every task due in that span; this is how
	 * playback time passes here.
	 */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void playsShowsProgressAndSpeedSeeksGoesOnAndSavesHistory() throws Exception {
		// The received-bytes counter starts at 1000 so that the later jump of 512 KiB gives the
		// speed view a nonzero rate.
		ShadowTrafficStats.setTotalRxBytes(1000);
		// Index 1 at 20 s, so the title is the second episode and the seek bar starts at 20.
		ActivityController<VideoPlayerActivity> controller = play(1, 20);
		VideoPlayerActivity player = controller.get();
		assertEquals("Episode 2", player.titleView.getText().toString());
		assertEquals(60, player.seekBar.getMax());
		assertEquals(View.VISIBLE, player.controller.getVisibility());
		assertTrue(player.videoView.isPlaying());
		ShadowTrafficStats.setTotalRxBytes(1000 + 512 * 1024);
		settle(1200);
		// About a second of settling must move progress to at least 21 s and fill in a speed that
		// begins with a digit from 1 to 9.
		assertTrue(player.seekBar.getProgress() >= 21);
		assertTrue(player.speedView.getText().toString().matches("[1-9].*"));
		int seconds = player.seekBar.getProgress();
		// D-pad right jumps ten seconds forward, so the position must reach (progress + 10) * 1000
		// ms.
		player.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		settle(100);
		assertTrue(player.videoView.getCurrentPosition() >= (seconds + 10) * 1000);
		// Thirty more seconds pass the 60 s end (about 21 + 10 + 30 = 61), so playback moves on to
		// index 2.
		idle(30);
		settle(300);
		assertEquals(2, player.playIndex);
		assertEquals("Episode 3", player.titleView.getText().toString());
		idle(5);
		// Stopping saves the type-2 history row for "t50" with the current index and at least the
		// 5 s played of it.
		controller.pause().stop();
		Album row = new AlbumDb(player).findAlbums("t50", 2).get(0);
		assertEquals(2, row.getPlayIndex());
		assertTrue(row.getCollectionTime() >= 5);
		idle(3);
	}

	@Test
	public void theMenuSwitchesEpisodeDecoderRatioAndModeAndKeepsThem() throws Exception {
		VideoPlayerActivity player = play(0, 0).get();
		KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		player.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		// The menu has four entries. Entry 0, then row 2, switches to the third episode.
		assertEquals(4, player.menuListView.getAdapter().getCount());
		player.menuListView.performItemClick(null, 0, 0);
		player.menuListView.performItemClick(null, 2, 2);
		settle(500);
		assertEquals("Episode 3", player.titleView.getText().toString());
		idle(10);
		int position = player.videoView.getCurrentPosition();
		player.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		// Entry 1, then row 1, picks the other decoder, which restarts the same episode no earlier
		// than it was.
		player.menuListView.performItemClick(null, 1, 1);
		player.menuListView.performItemClick(null, 1, 1);
		settle(500);
		// The other decoder starts the same episode again where it was.
		assertEquals(2, player.playIndex);
		assertTrue(player.videoView.getCurrentPosition() >= position);
		player.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		// Entry 2 row 1 sets the display ratio and entry 3 row 1 sets the play mode. The last
		// choice hides the menu and sets autoNextDisabled.
		player.menuListView.performItemClick(null, 2, 2);
		player.menuListView.performItemClick(null, 1, 1);
		player.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		player.menuListView.performItemClick(null, 3, 3);
		player.menuListView.performItemClick(null, 1, 1);
		assertEquals(View.GONE, player.menuListView.getVisibility());
		assertTrue(player.autoNextDisabled);
		// A new player keeps the choices, because the three indexes are static fields and the play
		// mode is also stored in preferences.
		VideoPlayerActivity again = play(0, 0).get();
		assertEquals(1, VideoPlayerActivity.decoderIndex);
		assertEquals(1, VideoPlayerActivity.displayModeIndex);
		assertEquals(1, VideoPlayerActivity.playModeIndex);
		assertTrue(again.autoNextDisabled);
		assertEquals(1, again.preferences.getInt(VideoPlayerItemClickListener.decode(43, 54, -21123), 0));
		// Seventy seconds outlast the 60 s episode.
		idle(70);
		// Play mode 1: the episode ends without going on.
		assertEquals(0, again.playIndex);
	}
}
