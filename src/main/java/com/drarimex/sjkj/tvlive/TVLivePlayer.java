/*
 * Live TV activity driven by callbacks. onCreate loads the saved settings and calls reload, whose
 * Volley request ends in SourceResponseListener or LiveErrorListener. A RequestThread writes the
 * channel file and posts message 4 to the main-thread handler, which parses the file and calls
 * showChannels, and showChannels starts play(0). Menu state lives in the inMainMenu and inSubMenu
 * flags and in the static indexes that refreshMenu reads. timeout must be loaded before reload,
 * because both the request and the download use it.
 */
package com.drarimex.sjkj.tvlive;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import app.live.adapter.FourLinkAdapter;
import app.live.adapter.MenuItemAdapter;
import app.net.VolleyHelper;
import app.tvlive.LiveErrorListener;
import app.tvlive.LiveItemClickListener;
import app.tvlive.PlayerDialogClickListener;
import app.tvlive.SourceResponseListener;
import app.xml.model.CategoryNode;
import app.xml.model.Channel;
import app.xml.model.ChannelList;
import app.xml.model.ChannelParser;

import base.player.PlayerHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.cz.tv.R;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.BaseActivity;
import com.drarimex.sjkj.OtherActivity;
import com.drarimex.sjkj.view.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Live TV. The source (playerMode, the server chosen in the settings) is checked, then its channel
 * list is downloaded and shown; a channel plays full screen. Menu opens the player settings
 * (decoder, picture size, source switching, source timeout), which are kept in the preferences.
 * A source without channels offers the default source, or switches to it at once when switching
 * is automatic.
 */
public class TVLivePlayer extends BaseActivity {
	/** The chosen main-menu entry and the chosen option of each submenu. */
	public static int menuIndex, decodeIndex, scaleIndex, switchIndex, timeoutIndex;
	/**
	 * inSubMenu tells Back whether to return to the main menu or close the menu.
	 */
	public boolean inMainMenu, inSubMenu;
	public boolean hardDecode;
	/**
	 * Set before the first automatic switch, so a second empty source waits for the user instead
	 * of switching again.
	 */
	public boolean autoSwitched;
	/** Milliseconds to wait for a source. */
	public int timeout;
	/**
	 * One entry of R.array.tvlive_modes, lowercased into the source query in reload.
	 */
	public String playerMode;
	public VideoView videoView;
	public ListView channelList;
	public ListView menuList;
	/**
	 * Rebuilt by showChannels; play indexes into it.
	 */
	public ArrayList<CategoryNode> channels = new ArrayList<>();
	/**
	 * Last played index, used again when message 18 reopens the channel.
	 */
	public int channelIndex;

	/** 4: a channel list was downloaded (obj = the file). 18: the decoder changed, reopen the channel. */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main looper, so showChannels may touch views even though RequestThread
			// posts from a background thread.
			if (msg.what == 4) {
				showChannels(new ChannelParser().parse(msg.obj));
			} else if (msg.what == 18 && !channels.isEmpty()) {
				play(channelIndex);
			}
		}
	};

	/** Downloads url into the file name, then sends what to the handler. */
	public class RequestThread extends Thread {
		public final String url;
		public final String name;
		public final int what;

		public RequestThread(String url, String name, int what) {
			this.url = url;
			this.name = name;
			this.what = what;
		}

		@Override
		public void run() {
			// The same name is used each time, so every download overwrites the previous file.
			File file = new File(getFilesDir(), name);
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				// The user's source timeout bounds both connecting and each read.
				connection.setConnectTimeout(timeout);
				connection.setReadTimeout(timeout);
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
				}
			} catch (IOException e) {
				// A failed download deletes the partial file, and the message below still carries
				// the file object.
				file.delete();
			}
			// Sent on success and on failure alike, so the handler side decides what an unusable
			// file means.
			handler.obtainMessage(what, file).sendToTarget();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_player);
		videoView = (VideoView) findViewById(R.id.live_video);
		channelList = (ListView) findViewById(R.id.live_channels);
		menuList = (ListView) findViewById(R.id.live_menu);
		// Picking a channel plays it and hides the list so the video is visible.
		channelList.setOnItemClickListener((parent, view, position, id) -> {
			play(position);
			channelList.setVisibility(View.GONE);
		});
		menuList.setOnItemClickListener(new LiveItemClickListener(this));
		// Reads hardDecode from preferences before the next line applies it to the view.
		applyDecode();
		videoView.setDecodeMode(hardDecode ? 0 : 1);
		// Must come before reload, which uses timeout for its retry policy.
		applyTimeout();
		applySwitch();
		// A stored server value of 1 picks the second mode; 0 or any other value picks the first.
		playerMode = getResources().getStringArray(R.array.tvlive_modes)[preferences.getInt(OtherActivity.TV_LIVE_SERVER_KEY, 0) == 1 ? 1 : 0];
		reload();
	}

	public void applyDecode() {
		// Defaults to 1, so hardware decoding is used until the user chooses otherwise;
		// decodeIndex 0 is "Hardware decoding" in menuOptions(1).
		hardDecode = preferences.getInt(LiveItemClickListener.DECODE_KEY, 1) == 1;
		decodeIndex = hardDecode ? 0 : 1;
	}

	/** 0: a failed source is left for the default one at once; 1: the user is asked. */
	public void applySwitch() {
		// Defaults to 0, automatic switching.
		switchIndex = preferences.getInt(LiveItemClickListener.SWITCH_KEY, 0);
	}

	public void applyTimeout() {
		timeout = preferences.getInt(LiveItemClickListener.TIMEOUT_KEY, 8000);
		// Maps milliseconds to a position in menuOptions(4): 8000 gives 1 ("8 s"), and a value not
		// in the list gives -1.
		timeoutIndex = Arrays.asList(5000, 8000, 10000, 12000, 15000).indexOf(timeout);
	}

	/** Checks the current source; SourceResponseListener then downloads its channel list. */
	public void reload() {
		StringRequest request = new StringRequest(Api.getApiUrl("live?source=" + playerMode.toLowerCase()),
				new SourceResponseListener(this), new LiveErrorListener(this));
		// Timeout per attempt, zero retries and a backoff multiplier of 1, so the request is tried
		// exactly once.
		request.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1f));
		// Relies on VolleyHelper having been initialized, which MyApplication does at start.
		VolleyHelper.instance.requestQueue.add(request);
	}

	public static void refreshMenu(TVLivePlayer player) {
		// The submenu shown is menuIndex + 1, so main entry 0 lists the decoders and entry 3 the
		// timeouts.
		player.menuList.setAdapter(new MenuItemAdapter<>(player, PlayerHelper.menuOptions(menuIndex + 1), menuIndex, true));
	}

	/** Numbers the channels from 1; an empty or missing list offers the default source. */
	public void showChannels(ChannelList list) {
		if (list == null || list.items.isEmpty()) {
			AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.tvlive_source_failed)
					.setPositiveButton(R.string.tvlive_use_default, new PlayerDialogClickListener(this)).show();
			// In automatic mode the button is pressed here, at most once per activity; after that,
			// an empty source leaves the dialog to the user.
			if (switchIndex == 0 && !autoSwitched) {
				autoSwitched = true;
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
			return;
		}
		channels.clear();
		for (Channel channel : list.items) {
			CategoryNode node = new CategoryNode();
			// level carries the 1-based position, so the third channel gets 3.
			node.level = channels.size() + 1;
			node.subtitle = channel.title;
			node.link = channel.link;
			channels.add(node);
		}
		channelList.setAdapter(new FourLinkAdapter(channels, this));
		channelList.setVisibility(View.VISIBLE);
		// Focus moves to the list so the remote can pick a channel while the first one plays.
		channelList.requestFocus();
		play(0);
	}

	/**
	 * index must be within channels. It is stored before playback so message 18 reopens the same
	 * channel.
	 */
	public void play(int index) {
		channelIndex = index;
		videoView.setVideoPath(channels.get(index).link);
		videoView.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu toggles the settings menu and is always consumed.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (menuList.getVisibility() == View.VISIBLE) {
				menuList.setVisibility(View.GONE);
			} else {
				showMainMenu();
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuList.getVisibility() == View.VISIBLE) {
				// Back walks out one level: from a submenu to the main menu, and from the main
				// menu to closed.
				if (inSubMenu) {
					showMainMenu();
				} else {
					menuList.setVisibility(View.GONE);
				}
				return true;
			}
			// With no channels the list is not hidden, and Back falls through to the default
			// handling.
			if (channelList.getVisibility() == View.VISIBLE && !channels.isEmpty()) {
				channelList.setVisibility(View.GONE);
				return true;
			}
		}
		// Center or Enter brings back a hidden channel list; while the list is shown, the key goes
		// on to it.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
				&& channelList.getVisibility() != View.VISIBLE) {
			channelList.setVisibility(View.VISIBLE);
			channelList.requestFocus();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showMainMenu() {
		inMainMenu = true;
		inSubMenu = false;
		// Passes -1 and false where refreshMenu passes menuIndex and true; the entries come from
		// R.array.tvlive_menu.
		menuList.setAdapter(new MenuItemAdapter<>(this, Arrays.asList(getResources().getStringArray(R.array.tvlive_menu)), -1, false));
		menuList.setVisibility(View.VISIBLE);
		menuList.requestFocus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the video when the screen is destroyed so playback does not outlive the activity.
		videoView.stopPlayback();
	}
}
