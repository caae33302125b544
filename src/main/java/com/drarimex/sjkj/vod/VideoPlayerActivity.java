/*
 * Runs a full-screen episode player for one title. onCreate reads the episode list, the title's
 * details and the starting episode from the launch intent. It then loads the decoder, picture
 * ratio and play mode from preferences, starts a network-speed sampler and posts the first
 * playback start. Playback steps run on the main thread through a single Handler, whose message
 * codes stop playback, reset the bar, start an episode, show the duration, hide the controller and
 * tick the progress; playEpisode queues three of these codes in order. Keys open the menu, seek in
 * 10-second steps or show the controller, and onStop saves a history row and finishes the
 * activity.
 */
package com.drarimex.sjkj.vod;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cz.tv.R;
import com.drarimex.sjkj.SettingPlayActivity;
import com.drarimex.sjkj.view.VideoView;
import com.drarimex.sjkj.vod.db.Album;
import com.drarimex.sjkj.vod.domain.VideoInfo;

import java.util.Arrays;
import java.util.List;

import app.album.db.AlbumDb;
import app.util.AppUtils;
import app.vod.EpisodeItemClickListener;
import app.vod.PlayButtonClickListener;
import app.vod.PlaybackStartTask;
import app.vod.PlayerPreparedListener;
import app.vod.PlaylistItemClickListener;
import app.vod.SeekBarListener;
import app.vod.VideoPlayerCompletionListener;
import app.vod.VideoPlayerItemClickListener;
import app.vod.adapter.MenuAdapter;
import base.player.PlayerHelper;

/**
 * Plays a title's episodes from the chosen one (and time), with a progress bar, the network speed,
 * a settings menu (episode, decoder, picture ratio, play mode) and the play-history row it saves
 * when it is left.
 */
public class VideoPlayerActivity extends Activity implements Handler.Callback {

	/**
	 * Within this class only the progress tick reads it; the tick keeps running unless the state
	 * is PLAYER_IDLE, which stopping and onStop set.
	 */
	public enum PlayerState {PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED}

	/**
	 * Static, so that SpeedHandler can read it; every instance shares it.
	 */
	public static String speedText = "";
	/** The menu's chosen episode, decoder, picture ratio and play mode, and the open menu. */
	public static int selectedIndex, menuType, decoderIndex, displayModeIndex, playModeIndex;

	public TextView speedView, titleView, timeView, durationView;
	public View controller;
	/**
	 * lastRxBytes and lastSampleTime are the sampler's baselines, seeded in onCreate, and netSpeed
	 * holds the last result in KB/s.
	 */
	public long lastRxBytes, lastSampleTime, netSpeed;
	public SpeedHandler speedHandler;
	public SpeedRunnable speedRunnable;
	/** A position (ms) to go to at the next start; startPosition is the resume time (s) given at launch. */
	public int seekPosition;
	public String startPosition = "0";
	/**
	 * Both names point to the same view, assigned together in onCreate.
	 */
	public VideoView videoView, mediaPlayer;
	public PlayerState playerState = PlayerState.PLAYER_IDLE;
	/** One handler serves all four roles; their message codes differ. */
	public Handler handler, timerHandler, uiHandler, playHandler;
	public final Object playLock = new Object();
	public Boolean playNext = false, playPrevious = false, decoderChanged = false, autoNextDisabled = false;
	public List<VideoInfo> videoList;
	/**
	 * playIndex is the episode that prepare loads and that onStop saves; decodeMode is read from
	 * preferences.
	 */
	public int playIndex, sourceIndex, decodeMode;
	public SeekBar seekBar;
	/**
	 * started limits startPlayback to one post, and hideMenu resets inMenuRoot and inMenuItems.
	 */
	public boolean inMenuRoot = true, inMenuItems, episodeChosen, started;
	public ListView menuListView;
	public SharedPreferences preferences;
	/**
	 * Launch extras; onStop copies all of them except sourceName into the history row.
	 */
	public String albumPic, albumType, albumState, nextLink, albumId, albumTitle, sourceType, sourceName;

	/** Starts the current episode on the UI thread. */
	public class PlayerTask implements Runnable {
		/**
		 * Lets PlaybackStartTask reach the activity.
		 */
		public final VideoPlayerActivity outer = VideoPlayerActivity.this;

		@Override
		public void run() {
			// On the main thread runOnUiThread runs the task at once; from any other thread it
			// queues the task.
			runOnUiThread(new PlaybackStartTask(this));
		}
	}

	/**
	 * Uses the looper of the thread that creates it. handleMessage writes to speedView, so the handler
	 * has to be created on the UI thread.
	 */
	public static class SpeedHandler extends Handler {

		/**
		 * A strong reference to the activity whose speedView this handler writes.
		 */
		public final VideoPlayerActivity videoPlayer;
		private static short[] charStrings = {26125,26126,26139,26139,26138,26179,26700,26739,26750,26751,26741,26698,26742,26747,26723,26751,26728,26715,26745,26734,26739,26732,26739,26734,26723};
		private static String decode(int start,int end,int key){
			char[] dec = new char[end-start];for (int i = 0; i < end-start; i++) {dec[i] = (char) (charStrings[start+i] ^key);}return new String(dec);}

		public SpeedHandler(VideoPlayerActivity videoPlayer) {
			this.videoPlayer = videoPlayer;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 更新网速显示
			if (msg.what == 23) {
				// Shows the text that SpeedRunnable wrote just before it sent the message.
				videoPlayer.speedView.setText(VideoPlayerActivity.speedText);
				Log.i(decode(6,25,26650), decode(0,6,26238)+ VideoPlayerActivity.speedText);
			}
		}
	}

	/**
	 * Samples total received bytes and reposts itself every 500 ms through speedHandler.
	 */
	public static class SpeedRunnable implements Runnable{

		public final VideoPlayerActivity videoPlayer;
		private static short[] charStrings = {-19273,-19272,-19243,-19287,-20539,-20532,-20575,-20515};
		private static String decode(int start,int end,int key){
			char[] dec = new char[end-start];for (int i = 0; i < end-start; i++) {dec[i] = (char) (charStrings[start+i] ^key);}return new String(dec);}

		public SpeedRunnable(VideoPlayerActivity videoPlayer) {
			this.videoPlayer = videoPlayer;
		}

		@Override
		public void run() {

			// The baselines are only updated inside this block, so the activity seeds lastRxBytes and
			// lastSampleTime before the first run.
			if (videoPlayer.lastRxBytes != 0 && videoPlayer.lastSampleTime != 0) {
				long nowTime = System.currentTimeMillis();// 获得当前的时间  
				// This is the device's total received bytes over all interfaces, so any traffic
				// counts, not only the stream.
				long nowRx = TrafficStats.getTotalRxBytes();// 获得当前接收的字节数  
				long diffRx = nowRx - videoPlayer.lastRxBytes;// 自上次采样以来接收的字节数  
				long diffTime = nowTime - videoPlayer.lastSampleTime;// 表示时间的间隔  
				// A zero difference skips the display update, but the baselines below still advance.
				if (diffRx != 0 && diffTime != 0) {
					// For example, 300000 bytes over 500 ms gives 300000 * 1000 / 500 / 1024 = 585 KB/s.
					videoPlayer.netSpeed = diffRx * 1000 / diffTime / 1024;// 速度（单位为KB每秒）  
					// From 1024 KB/s the value is shown in whole MB, so 1536 KB/s shows as 1.
					if (videoPlayer.netSpeed >= 1024) {
						VideoPlayerActivity.speedText = String.valueOf(videoPlayer.netSpeed / 1024)+ decode(0,4,-19206);
					} else {
						VideoPlayerActivity.speedText = String.valueOf(videoPlayer.netSpeed)+ decode(4,8,-20594);
					}
					videoPlayer.speedHandler.sendEmptyMessage(23);// 让主界面去更新速度  
				}

				// Moving the baselines even after a zero reading keeps each interval near 500 ms
				// instead of letting it grow.
				videoPlayer.lastRxBytes = nowRx;
				videoPlayer.lastSampleTime = nowTime;
			}

			// Reschedules unconditionally, even when nothing was measured.
			videoPlayer.speedHandler.postDelayed(videoPlayer.speedRunnable, 500);// 隔多少时间后执行  
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mv_video_player);
		// The decoder, picture ratio and play mode are all read from this one preferences file.
		preferences = getSharedPreferences(AppUtils.hidden(SettingPlayActivity.class, null, "decode", 0, 6, 25598), MODE_PRIVATE);
		Intent intent = getIntent();
		// A string extra that is absent reads as null, and onStop saves it as null.
		videoList = intent.getParcelableArrayListExtra(PlayButtonClickListener.decode(12, 21, -26985));
		albumPic = intent.getStringExtra(PlayButtonClickListener.decode(21, 29, -25288));
		albumType = intent.getStringExtra(PlayButtonClickListener.decode(29, 36, -31143));
		albumState = intent.getStringExtra(PlayButtonClickListener.decode(36, 44, -31554));
		albumId = intent.getStringExtra(PlayButtonClickListener.decode(44, 51, -16642));
		nextLink = intent.getStringExtra(PlayButtonClickListener.decode(51, 59, -18005));
		albumTitle = intent.getStringExtra(PlayButtonClickListener.decode(59, 66, -28008));
		sourceType = intent.getStringExtra(PlayButtonClickListener.decode(66, 74, -30341));
		sourceName = intent.getStringExtra(PlayButtonClickListener.decode(74, 80, -28640));
		// playIndex and the menu's selectedIndex start on the same episode, or on 0 if the extra
		// is absent.
		playIndex = selectedIndex = intent.getIntExtra(EpisodeItemClickListener.decode(68, 77, -29428), 0);
		// Kept as text; it is "0" when the extra is absent.
		startPosition = String.valueOf(intent.getIntExtra(PlaylistItemClickListener.decode(77, 91, -32196), 0));

		// A single main-looper handler with this activity as its callback, so all four names share
		// one queue, and removing a code through any of them removes it for all.
		handler = timerHandler = uiHandler = playHandler = new Handler(Looper.getMainLooper(), this);
		videoView = mediaPlayer = (VideoView) findViewById(R.id.player_video);
		controller = findViewById(R.id.player_controller);
		titleView = (TextView) findViewById(R.id.player_title);
		timeView = (TextView) findViewById(R.id.player_time);
		durationView = (TextView) findViewById(R.id.player_duration);
		speedView = (TextView) findViewById(R.id.player_speed);
		seekBar = (SeekBar) findViewById(R.id.player_seek);
		menuListView = (ListView) findViewById(R.id.player_menu);
		videoView.setOnPreparedListener(new PlayerPreparedListener(this));
		videoView.setOnCompletionListener(new VideoPlayerCompletionListener(this));
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		menuListView.setOnItemClickListener(new VideoPlayerItemClickListener(this));

		loadDecodeMode();
		// No player exists yet at this point, so setDecodeMode only records the value and causes
		// no restart.
		videoView.setDecodeMode(decodeMode);
		applyPlayMode();
		// The saved ratio name is looked up in a four-entry list; an absent or unknown name gives
		// -1, which falls back to index 3.
		int ratio = Arrays.asList(VideoPlayerItemClickListener.decode(7, 11, -24818), VideoPlayerItemClickListener.decode(11, 14, -22392),
				VideoPlayerItemClickListener.decode(14, 18, -32067), VideoPlayerItemClickListener.decode(18, 22, -22477))
				.indexOf(preferences.getString(VideoPlayerItemClickListener.decode(22, 32, -25546), ""));
		displayModeIndex = ratio < 0 ? 3 : ratio;
		applyDisplayMode(displayModeIndex);

		lastRxBytes = TrafficStats.getTotalRxBytes();
		lastSampleTime = System.currentTimeMillis();
		speedHandler = new SpeedHandler(this);
		speedRunnable = new SpeedRunnable(this);
		// From here the sampler repeats every 500 ms until onStop removes it.
		speedHandler.post(speedRunnable);
		// Posts the first PlayerTask; because of the started flag, later calls do nothing.
		startPlayback();
	}

	@Override
	public boolean handleMessage(Message message) {
		// Codes: 5 progress tick, 7 hide the controller, 16 stop, 17 reset the bar and start time,
		// 18 title, 19 start, 20 duration and controller, 22 next-episode toast, 24 clear
		// playNext.
		switch (message.what) {
			case 5: // progress tick
				if (playerState != PlayerState.PLAYER_IDLE) {
					// The bar counts whole seconds, so 65400 ms gives 65; the tick posts itself
					// again every second.
					seekBar.setProgress(videoView.getCurrentPosition() / 1000);
					timerHandler.sendEmptyMessageDelayed(5, 1000);
				}
				break;
			case 7:
				controller.setVisibility(View.GONE);
				break;
			case 16: // leave the current episode
				videoView.stopPlayback();
				// Setting idle also ends the tick chain the next time it runs.
				playerState = PlayerState.PLAYER_IDLE;
				break;
			case 17:
				seekBar.setProgress(0);
				// The next start then begins at 0 instead of at the launch resume time.
				startPosition = "0";
				break;
			case 19:
				// Runs the start task directly on the main thread instead of posting it.
				new PlaybackStartTask(new PlayerTask()).run();
				break;
			case 18: // prepared
				titleView.setText(videoList.get(playIndex).title);
				break;
			case 20:
				// Converts the duration from ms to seconds to match the tick's units; an unknown
				// duration (-1) gives 0.
				seekBar.setMax(videoView.getDuration() / 1000);
				durationView.setText(AppUtils.formatDuration(videoView.getDuration()));
				showController();
				break;
			case 22:
				AppUtils.showToastThrottled(this, getString(R.string.vod_next_episode), R.drawable.toast_smile);
				break;
			case 24: // a chosen episode plays at once, not after the current one
				playNext = false;
				break;
		}
		// Every code counts as handled, whether it is known or not.
		return true;
	}

	/** Sets the current episode's media. */
	public void prepare() {
		// VideoView releases any earlier player first, and playback begins later through start or
		// onPrepared.
		videoView.setVideoPath(videoList.get(playIndex).url);
	}

	public void updateProgress(SeekBar bar, int seconds) {
		// The bar's seconds go to formatDuration in ms, so 90 becomes 90000.
		timeView.setText(AppUtils.formatDuration(seconds * 1000));
	}

	public void cancelHide() {
		// Removes a pending hide from the shared queue.
		timerHandler.removeMessages(7);
	}

	/** Shows the progress bar for six seconds. */
	public void showController() {
		controller.setVisibility(View.VISIBLE);
		// Cancelling first makes each call count the six seconds from now instead of keeping an
		// earlier deadline.
		cancelHide();
		timerHandler.sendEmptyMessageDelayed(7, 6000);
	}

	/** Leaves the current episode for episode index, from its start. */
	public void playEpisode(int index) {
		playIndex = selectedIndex = index;
		seekPosition = 0;
		// The three codes pass through one queue in order (stop, reset, start), so the new episode
		// never starts before the old player is released.
		playHandler.sendEmptyMessage(16);
		playHandler.sendEmptyMessage(17);
		playHandler.sendEmptyMessage(19);
	}

	public void startPlayback() {
		// Nothing in this class resets started, so only the first call posts.
		if (!started) {
			started = true;
			playHandler.post(new PlayerTask());
		}
	}

	public void loadDecodeMode() {
		// decodeMode and decoderIndex receive the same stored value, which is 0 when nothing is
		// stored.
		decodeMode = decoderIndex = preferences.getInt(VideoPlayerItemClickListener.decode(43, 54, -21123), 0);
	}

	public void applyDisplayMode(int index) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Scales the video for the ratio index against the screen's full pixel size.
		PlayerHelper.applyScale(videoView, index, metrics.widthPixels, metrics.heightPixels);
	}

	/** Play mode 1 stops at the end of an episode; 0 goes on to the next. */
	public void applyPlayMode() {
		// Read again on each call, so a newly saved mode takes effect the next time this runs.
		playModeIndex = preferences.getInt(VideoPlayerItemClickListener.decode(0, 7, -22063), 0);
		autoNextDisabled = playModeIndex == 1;
	}

	public void hideMenu() {
		// Also returns the menu to its root level, so the next opening starts there.
		menuListView.setVisibility(View.GONE);
		inMenuRoot = true;
		inMenuItems = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean menuShown = menuListView.getVisibility() == View.VISIBLE;
		// && binds tighter than ||, so MENU always toggles the menu, while BACK only closes an
		// open menu and otherwise falls through.
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK && menuShown) {
			if (menuShown) {
				hideMenu();
			} else {
				// The menu is rebuilt from the string array each time it opens.
				menuListView.setAdapter(new MenuAdapter<String>(this, Arrays.asList(getResources().getStringArray(R.array.vod_player_menu)), 4, false));
				menuListView.setVisibility(View.VISIBLE);
				menuListView.requestFocus();
			}
			return true;
		}
		if (!menuShown && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
			// Steps 10 s from the bar's position, not the player's, and clamps at 0, so 5 s minus
			// 10 gives 0.
			int seconds = Math.max(0, seekBar.getProgress() + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -10 : 10));
			seekBar.setProgress(seconds);
			// Converts seconds to ms; before preparation, VideoView keeps the value for
			// onPrepared.
			mediaPlayer.seekTo(seconds * 1000);
			showController();
			return true;
		}
		if (!menuShown && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
			showController();
			return true;
		}
		// Other keys, including BACK while the menu is closed, get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/** Leaving saves the play-history row (typeId 2) with the episode and time, and ends playback. */
	@Override
	public void onStop() {
		super.onStop();
		Album album = new Album();
		album.setAlbumId(albumId);
		album.setAlbumType(albumType);
		album.setAlbumState(albumState);
		album.setNextLink(nextLink);
		album.setAlbumPic(albumPic);
		album.setAlbumTitle(albumTitle);
		album.setAlbumSourceType(sourceType);
		album.setTypeId(2);
		album.setPlayIndex(playIndex);
		// The position in whole seconds, or 0 if the player is not prepared.
		album.setCollectionTime(videoView.getCurrentPosition() / 1000);
		new AlbumDb(this).saveAlbum(album);
		// Stops the sampler and clears every pending message and post on the shared handler before
		// playback is released.
		speedHandler.removeCallbacks(speedRunnable);
		handler.removeCallbacksAndMessages(null);
		videoView.stopPlayback();
		playerState = PlayerState.PLAYER_IDLE;
		// Finishing makes the exit final: coming back to this screen means a new launch and a new
		// onCreate.
		finish();
	}
}
