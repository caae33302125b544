/*
 * Plays recorded TV programmes on a TV-style screen: a channel list, a row of seven date buttons,
 * the selected day's programme list and a video view that can go full screen. Data arrives as XML
 * through loadXml and loadMedia, whose parser callbacks fill the shared static lists and then post
 * a numbered message to messageHandler, which advances to the next load. At start-up the chain
 * runs channels, then the first channel's dates, then that date's programmes, then the first
 * programme's media parts, then playback. Seeking, the controller bar, the menu and double-back
 * exit run in dispatchKeyEvent; vertical swipes set volume or brightness through onTouchEvent and
 * showIndicator.
 */
package com.drarimex.sjkj.tvback;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.tvback.ChannelClickListener;
import app.tvback.BufferCacheListener;
import app.tvback.ChannelRadioListener;
import app.tvback.GestureListener;
import app.tvback.MenuKeyListener;
import app.tvback.PlayerCompletionListener;
import app.tvback.PlayerErrorListener;
import app.tvback.PlayerPreparedListener;
import app.tvback.PlaylistItemClickListener;
import app.tvback.ProgramItemClickListener;
import app.tvback.SeekListener;
import app.tvback.TVBackInfoListener;
import app.tvback.adapter.ChannelAdapter;
import app.tvback.adapter.ProgramAdapter;
import app.tvback.xml.LoadError;
import app.tvback.xml.PlaylistParser;
import app.tvback.xml.XmlHandler;
import app.util.AppUtils;

import com.cz.tv.R;
import com.umeng.analytics.MobclickAgent;
import com.drarimex.sjkj.BaseActivity;
import com.drarimex.sjkj.application.MyApplication;
import com.drarimex.sjkj.tvback.domain.ChannelDateInfo;
import com.drarimex.sjkj.tvback.domain.ChannelInfo;
import com.drarimex.sjkj.tvback.domain.MediaInfo;
import com.drarimex.sjkj.tvback.domain.ProgramInfo;
import com.drarimex.sjkj.tvback.domain.UpdateInfo;
import com.drarimex.sjkj.view.VideoView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

public class TVBackActivity extends BaseActivity {
	/**
	 * Static lists are shared by every instance, and each loader replaces its list with a new one
	 * when parsing starts.
	 */
	public static ArrayList<ChannelInfo> channels;
	public static ArrayList<ProgramInfo> programs;
	public static ArrayList<ProgramInfo> allPrograms;
	public static ArrayList<MediaInfo> mediaList;
	public static ArrayList<ChannelDateInfo> channelDates;
	/**
	 * Character table for the static decode below; each call reads one index range of it.
	 */
	private static short[] encoded = {1347, 1346, 1360, 1339, 1326, 27466, 27464, 27484, 27519, 27517, 27509, 27487, 27517,
			27498, 27511, 27496, 27511, 27498, 27495, 27686, 27684, 27696, 27667, 27665, 27673, 27699, 27665, 27654,
			27675, 27652, 27675, 27654, 27659, 27743, 27743, 27743, 27743, 27724, 27677, 27676, 27697, 27648, 27671,
			27667, 27654, 27671, 29244, 29224, 29241, 29236, 29234, 25610, 25622, 25622, 25618, 25688, 25677, 25677,
			25610, 25623, 25611, 25600, 25613, 25676, 25614, 25617, 25613, 25622, 25622, 25676, 25601, 25613, 25615,
			-7830, -7832, -7812, -7841, -7843, -7851, -7809, -7843, -7862, -7849, -7864, -7849, -7862, -7865, -29497,
			-29480, -29504, -29486, -29499, -26540, -26538, -26558, -26527, -26525, -26517, -26559, -26525, -26508,
			-26519, -26506, -26519, -26508, -26503, -17358, -17360, -17372, -17401, -17403, -17395, -17369, -17403,
			-17390, -17393, -17392, -17393, -17390, -17377, -26288, -26286, -26298, -26267, -26265, -26257, -26299,
			-26265, -26256, -26259, -26254, -26259, -26256, -26243, -26327, -26327, -26327, -26327, -26310, -26261,
			-26262, -26281, -26256, -26267, -26250, -26256};
	/**
	 * Rebuilt by the channel-list message each time the channel XML finishes loading.
	 */
	public ChannelAdapter channelAdapter;  //显示频道的adapter
	public ProgramAdapter programAdapter;  //节目列表的adapter
	public RadioGroup weekdayGroup;
	public RadioButton weekdayButton1;
	public RadioButton weekdayButton2;
	public RadioButton weekdayButton3;
	public RadioButton weekdayButton4;
	public RadioButton weekdayButton5;
	public RadioButton weekdayButton6;
	public RadioButton weekdayButton7;
	/**
	 * Filled in onCreate in layout order, so index i matches channelDates.get(i) when labels are
	 * applied.
	 */
	public static RadioButton[] weekdayButtons;

	public ListView channelListView;
	@SuppressWarnings("deprecation")
	public ListView programListView;
	public ImageView videoBlock;
	/**
	 * Index of the selected date button; reset to 0 in onCreate and used to pick both the date URL
	 * and the date list to load.
	 */
	public static int weekdayIndex;
	/**
	 * Index of the part of a multi-part programme now playing in mediaList; loadMedia resets it to
	 * 0 when a new list arrives.
	 */
	public int mediaIndex = 0;
	public int programIndex = 0;
	public VideoView videoView;
	public boolean fullScreen = false;
	public MyApplication app;

	public View controllerView;
	public PopupWindow controllerPopup;
	public SeekBar seekBar;
	public TextView currentTimeView;
	public TextView totalTimeView;
	/**
	 * Used by the right-arrow seek as the upper limit of playPosition, in milliseconds.
	 */
	public int duration;
	public RelativeLayout progressLayout;

	/**
	 * Start as the display size in onCreate, then hold the small-window video size that
	 * setFullScreen saves before going full screen.
	 */
	public int screenWidth2;
	public int screenHeight2;
	public int controllerHeight = 0;
	public TextView currentProgramView;
	public TextView nextProgramView;
	public TextView currentChannelView;
	/**
	 * Static and reset in onCreate; becomes true once the first programme list is handled, so
	 * later programme lists refill the list without auto-playing.
	 */
	public static boolean dataLoaded;

	public GestureDetector gestureDetector = null; // 手势
	public int maxVolume;
	public int startVolume; // 当前音量
	/**
	 * 0 until a vertical swipe picks a mode; the first mode chosen is locked for the rest of the
	 * gesture.
	 */
	public int gestureMode; // 当前手势的类型
	private static final int GESTURE_MODIFY_VOLUME = 1;
	private static final int GESTURE_MODIFY_BRIGHT = 2;
	public int maxGestureSize; // 手势的最大尺寸
	public float startY; // 按下时的Y坐标
	public float startX; // 按下时的X坐标
	public float startBrightness; // 当前屏幕亮度

	public PowerManager.WakeLock wakeLock = null;

	public UpdateInfo updateInfo = null;
	/**
	 * Set by left/right keys and cleared when the key-up event commits the seek.
	 */
	public boolean seekPending = false;
	public long lastBackTime = 0L;
	/**
	 * Tracks whether the controller popup is shown, not the menu popup.
	 */
	public boolean menuShowing = false;
	public boolean segmentedPlayback = false;

	public PopupWindow menuPopup;
	public ListView menuList;

	public String currentChannelName = "";

	/**
	 * Created during field setup on the activity's thread, so every message, including those sent
	 * from parser callbacks, is handled there. Messages 1, 2, 3, 5 and 6 continue the load chain,
	 * 4 reports a load failure, 8 hides the controller and 9 and 16 show or hide the progress
	 * layout.
	 */
	public Handler messageHandler = new Handler() {
		private final short[] encoded = {13073, 9834, -5199, 6489, 6346, -138, 2842, 13262, 11314, 12258, 12002, 11288, 426,
				170, 14040, 2609, 2865, 8890, 6381, 6637, 10281, 331, 75, 10589, 7164, 6908, 13167, 11125, 10869, 874,
				28897};

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// A null message is ignored.
			if(msg!=null){
				switch (msg.what) {
				case 8: // 隐藏控制条
					hideController();
					break;
				case 9: // 显示加载进度
					progressLayout.setVisibility(View.VISIBLE);
					break;
				case 16: // 隐藏加载进度
					progressLayout.setVisibility(View.GONE);
					break;
				case 1: // 日期列表已加载
					// A date list without the chosen date loads nothing more.
					if (channelDates.size() <= weekdayIndex) {
						AppUtils.dismissLoadingDialog();
						break;
					}
					// The loading dialog is shown again here because the next load follows right
					// away in both branches.
					AppUtils.showLoadingDialog(TVBackActivity.this, R.string.load_msg);
					// First pass only: labels the date buttons and then loads the first date's
					// programmes with level 2, whose message 3 auto-plays; later date lists load
					// level 5 for display only.
					if (weekdayIndex == 0 && !dataLoaded) {						
						int num = channelDates.size();
						// More than six dates labels exactly seven buttons; fewer labels one
						// button per date, and the remaining buttons keep their layout look.
						if (num>6) {							
							for (int i = 0; i < 7; i++) {
								String data = channelDates.get(i).getChannelDate_label();
								String weekdays = AppUtils.reformatDate(data);
								// The day text is whatever follows the first separator in the
								// label; if the separator is absent, indexOf gives -1, so the
								// whole label is used.
								String day = data.substring(data.indexOf(decode(30, 31, 28878))+1,data.length());
								// Each date's reformatted weekday string is compared with seven
								// decoded strings to pick that day's selector drawable; a null or
								// unmatched value leaves the button unchanged.
								if(weekdays!=null&&weekdays.equals(decode(27, 30, 19818))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_monday_selector);
									weekdayButtons[i].setText(day);
								}else if(weekdays!=null&&weekdays.equals(decode(24, 27, 32227))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_tuesday_selector);
									weekdayButtons[i].setText(day);
								}else if(weekdays!=null&&weekdays.equals(decode(21, 24, 26452))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_wenesday_seletor);
									weekdayButtons[i].setText(day);
								}else if(weekdays!=null&&weekdays.equals(decode(18, 21, 32498))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_thuresday_selector);
									weekdayButtons[i].setText(day);
								}else if(weekdays!=null&&weekdays.equals(decode(15, 18, 27694))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_friday_selector);
									weekdayButtons[i].setText(day);
								}else if(weekdays!=null&&weekdays.equals(decode(12, 15, 26549))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_saturday_selector);
									weekdayButtons[i].setText(day);
								}else if(weekdays!=null&&weekdays.equals(decode(9, 12, 18941))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_sunday_selector);
									weekdayButtons[i].setText(day);
								}
								
							}
						}else{
							for (int i = 0; i < channelDates.size(); i++) {
								String data = channelDates.get(i).getChannelDate_label();
								String weekdays = AppUtils.reformatDate(data);
								String day = data.substring(data.indexOf(decode(30, 31, 28878))+1,data.length());
								if(weekdays!=null&&weekdays.equals(decode(27, 30, 19818))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_monday_selector);
									weekdayButtons[i].setText(day);
								}else if(weekdays!=null&&weekdays.equals(decode(24, 27, 32227))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_tuesday_selector);
									weekdayButtons[i].setText(day);
								}else if(weekdays!=null&&weekdays.equals(decode(21, 24, 26452))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_wenesday_seletor);
									weekdayButtons[i].setText(day);
								}else if(weekdays!=null&&weekdays.equals(decode(18, 21, 32498))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_thuresday_selector);
									weekdayButtons[i].setText(day);
								}else if(weekdays!=null&&weekdays.equals(decode(15, 18, 27694))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_friday_selector);
									weekdayButtons[i].setText(day);
								}else if(weekdays!=null&&weekdays.equals(decode(12, 15, 26549))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_saturday_selector);
									weekdayButtons[i].setText(day);
								}else if(weekdays!=null&&weekdays.equals(decode(9, 12, 18941))){
									weekdayButtons[i].setBackgroundResource(R.drawable.tv_back_sunday_selector);
									weekdayButtons[i].setText(day);
								}
							}
						}
						// weekdayIndex is 0 in this branch, so the first button is checked.
						weekdayButtons[weekdayIndex].setChecked(true);
						channelListView.requestFocus();
						// The first date's list is loaded.
						String url = channelDates.get(0).getChannelDate_Url();
						loadXml(url, 2);
					}else {
						// Loads the chosen date with level 5, whose list goes to allPrograms and
						// is shown by message 5 without starting playback.
						String url = channelDates.get(weekdayIndex).getChannelDate_Url();
						loadXml(url, 5);
					}
							
					break;
				case 2: // 频道列表已加载
					// Reached when the channel XML ends; an empty list shows an empty adapter and
					// stops the chain there.
					channelAdapter = new ChannelAdapter(TVBackActivity.this, channels);
					channelListView.setAdapter(channelAdapter);
					if (channels.size()>0) {						
						// The first channel starts the next step, loading its date list with level
						// 3.
						String url = channels.get(0).getChanneUrl();
						currentChannelName = channels.get(0).getChanneName();
						currentChannelView.setText(currentChannelName);
						loadXml(url, 3);
					}
					break;
				case 3: // 当天节目列表已加载
					// A list without a programme at programIndex, an empty one too, plays nothing.
					if (programs.size() <= programIndex) {
						AppUtils.dismissLoadingDialog();
						break;
					}
					// Stored key is the int index followed by time and name, e.g. index 0, time
					// "19:30", name "News" gives "019:30News".
					app.playingProgram = weekdayIndex+programs.get(programIndex).getTime()+programs.get(programIndex).getProgramName();
					programAdapter = new ProgramAdapter(TVBackActivity.this, programs);
					programListView.setAdapter(programAdapter);
					// Only on the first pass do the header texts get filled and the first
					// programme's media loaded.
					if (!dataLoaded) {				
						currentChannelView.setText(channels.get(0).getChanneName());
						currentProgramView.setText(programs.get(0).getProgramName());
						// A single programme has no next one, so a decoded fixed text is shown
						// instead.
						if(programs.size()<=1){
							nextProgramView.setText(decode(0, 9, 32244));
						}else{
							nextProgramView.setText(programs.get(1).getProgramName());
						}
						
						AppUtils.showLoadingDialog(TVBackActivity.this, R.string.load_msg);
						loadMedia(programs.get(0).getProgramUrl(), 4);
					}
					// Set even if it was already true, which stops later programme lists from
					// reloading media here.
					dataLoaded = true;
					break;
				case 5: // 所选日期的节目列表已加载
					// Shows the chosen date's programmes; playback of the current programme
					// continues.
					programAdapter = new ProgramAdapter(TVBackActivity.this, allPrograms);
					programListView.setAdapter(programAdapter);
					AppUtils.dismissLoadingDialog();
					break;
				case 6: // 视频地址已加载
					// segmentedPlayback is true only when the media list has several parts. Every
					// seek and position calculation depends on this flag.
					segmentedPlayback = false;
					if (mediaList != null && mediaList.size() > 0) {
						// Example: three parts set the flag and play part mediaIndex, which
						// loadMedia reset to 0, so part 0 starts.
						segmentedPlayback = mediaList.size() > 1;
						String url = mediaList.get(mediaIndex).getMediaurl();
						
						videoView.setVideoPath(url);
						
					} else {
						// No playable part: moves on to the next programme and loads its media,
						// repeating through this case until one has parts or the list ends.
						int len = programs.size();
						if (len > programIndex + 1) {
							programIndex += 1;
							loadMedia(programs.get(programIndex).getProgramUrl(), 4);
						}else {
							// Past the last programme there is nothing left to try, so playback
							// stops.
							videoView.stopPlayback();						
						}
					}
					
					break;
				case 4: // 加载出错
					Toast.makeText(TVBackActivity.this, getString(R.string.tvback_str_data_loading_error), Toast.LENGTH_LONG).show();
					AppUtils.dismissLoadingDialog();
					break;
				default:
					break;
				}
			}
		}

		// XORs each entry from start to end-1 of this handler's own table with key and returns the
		// characters.
		private String decode(int start, int end, int key) {
			char[] chars = new char[end - start];
			for (int i = 0; i < end - start; i++) {
				chars[i] = (char) (encoded[start + i] ^ key);
			}
			return new String(chars);
		}
	};

	/**
	 * Drives the once-a-second progress refresh; onPause removes the task and onResume posts it
	 * again.
	 */
	public Handler uiHandler = new Handler();
	public Runnable updateUiTask = new Runnable() {
		private final short[] encoded = {-19752, -19769, -19749, -19763, -19819, -22959, -22956, -22974, -22952, -22957,
				-22950, -22955, -22948};

		@Override
		public void run() {
			// Converts the player position into a position across the whole programme. Example:
			// part 2 at 145000 ms gives 2 × 300000 + 145000 = 745000 ms, so each part is taken as
			// exactly 5 minutes.
			playPosition = videoView.getCurrentPosition();
			if (segmentedPlayback) {
				playPosition += mediaIndex * 5 * 60 * 1000;
			}
			seekBar.setProgress(playPosition);
			// Re-posts itself, so exactly one chain runs as long as callers remove it before
			// posting again.
			uiHandler.postDelayed(updateUiTask, 1000);
			currentTimeView.setText(AppUtils.formatDuration(playPosition));
			Log.d(decode(5, 13, -22981), decode(0, 5, -19800) + playPosition);
		}

		// Same XOR scheme as the other decode methods, over this task's own table.
		private String decode(int start, int end, int key) {
			char[] chars = new char[end - start];
			for (int i = 0; i < end - start; i++) {
				chars[i] = (char) (encoded[start + i] ^ key);
			}
			return new String(chars);
		}
	};

	/**
	 * Milliseconds over the whole programme; set by updateUiTask and moved in 15-second steps by
	 * the arrow keys until the key-up seek commits it.
	 */
	public int playPosition = 0;
	public int segmentIndex = 0;
	/**
	 * One toast is reused by showIndicator so repeated swipe steps update it instead of stacking
	 * new ones.
	 */
	public Toast indicatorToast = null;

	/**
	 * Builds the views, popups and listeners, resets the static state and starts the load chain
	 * with level 1.
	 */
	@SuppressLint({ "NewApi", "InflateParams" })
		@Override
		public void onCreate(Bundle savedInstanceState) {		
			super.onCreate(savedInstanceState);	
			setContentView(R.layout.activity_tvback);
			Log.d(decode(5, 19, 27422), decode(19, 46, 27762));
			app = (MyApplication)this.getApplication();
			weekdayIndex = 0;
			audioManager = (AudioManager) this.getSystemService(decode(46, 51, 29277));	
			Display display = this.getWindowManager().getDefaultDisplay();
			screenHeight2 = display.getHeight();
			screenWidth2 = display.getWidth();						
			// Example: a 1080-pixel-high display gives 270, and showController uses half of that,
			// 135 pixels, for the bar.
			controllerHeight = screenHeight2 / 4;
			controllerView = this.getLayoutInflater().inflate(R.layout.tv_media_controler, null);
			controllerPopup = new PopupWindow(controllerView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			seekBar = (SeekBar) controllerView.findViewById(R.id.seekbar);
			currentTimeView = (TextView) controllerView.findViewById(R.id.tv_currentTime);
			totalTimeView = (TextView) controllerView.findViewById(R.id.tv_totalTime);
			// menu
			View v = View.inflate(this, R.layout.tv_controler_menu, null);
			menuList = (ListView) v.findViewById(R.id.tv_back_media_controler_menu);
			// Focusable so the list inside gets key events, which go to MenuKeyListener.
			menuPopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			menuPopup.setOutsideTouchable(true);
			menuPopup.setTouchable(true);
			menuPopup.setFocusable(true);
			menuList.setOnKeyListener(new MenuKeyListener(this));
			menuList.setOnItemClickListener(new PlaylistItemClickListener(this));
			// menu
			weekdayButtons=new RadioButton[7];
			channelListView = (ListView) findViewById(R.id.tv_back_channles);
			programListView = (ListView) findViewById(R.id.tv_back_videos);
			currentChannelView = (TextView) findViewById(R.id.tv_back_current_channel);
			currentProgramView = (TextView) findViewById(R.id.tv_back_current_tv);
			nextProgramView = (TextView) findViewById(R.id.tv_back_next_tv);
			videoBlock = (ImageView) findViewById(R.id.back_video_blck);
			
			weekdayGroup = (RadioGroup)findViewById(R.id.rg_tv_back_weekdays);
			weekdayButton1 = (RadioButton) weekdayGroup.findViewById(R.id.rb_tv_back_rd_1);
			weekdayButtons[0] = weekdayButton1;
			weekdayButton2 = (RadioButton) weekdayGroup.findViewById(R.id.rb_tv_back_rd_2);
			weekdayButtons[1] = weekdayButton2;
			weekdayButton3 = (RadioButton) weekdayGroup.findViewById(R.id.rb_tv_back_rd_3);
			weekdayButtons[2] = weekdayButton3;
			weekdayButton4 = (RadioButton) weekdayGroup.findViewById(R.id.rb_tv_back_rd_4);
			weekdayButtons[3] = weekdayButton4;
			weekdayButton5 = (RadioButton) weekdayGroup.findViewById(R.id.rb_tv_back_rd_5);
			weekdayButtons[4] = weekdayButton5;
			weekdayButton6 = (RadioButton) weekdayGroup.findViewById(R.id.rb_tv_back_rd_6);
			weekdayButtons[5] = weekdayButton6;
			weekdayButton7 = (RadioButton) weekdayGroup.findViewById(R.id.rb_tv_back_rd_7);
			weekdayButtons[6] = weekdayButton7;
			
			videoView = (VideoView) findViewById(R.id.videoview);
			progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
			channelListView.setOnItemClickListener(new ChannelClickListener(this));
			programListView.setOnItemClickListener(new ProgramItemClickListener(this));
			weekdayGroup.setOnCheckedChangeListener(new ChannelRadioListener(this));

			// The detector gets every touch from onTouchEvent before the swipe handling there.
			gestureDetector = new GestureDetector(new GestureListener(this));
			seekBar.setOnSeekBarChangeListener(new SeekListener(this));
			videoView.setOnErrorListener(new PlayerErrorListener(this));
			videoView.setOnPreparedListener(new PlayerPreparedListener(this));
			videoView.setOnCompletionListener(new PlayerCompletionListener(this));
			videoView.setOnInfoListener(new TVBackInfoListener(this));
			videoView.setOnPlayingBufferCacheListener(new BufferCacheListener(this));
			// Cleared here so the channel adapter never sees a stale list; loadXml's startDocument
			// replaces it again.
			channels = new ArrayList<ChannelInfo>();
			AppUtils.showLoadingDialog(TVBackActivity.this, R.string.load_msg);
			// Reset before the first load so messages 1 and 3 take their first-pass branches.
			dataLoaded = false;		
			loadXml(decode(51, 73, 25698), 1);		
	}

	/**
	 * Releases the wake lock and sets it to null so onResume acquires a new one, and stops the
	 * progress refresh.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(decode(73, 87, -7874));
		MobclickAgent.onPause(this);
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
		uiHandler.removeCallbacks(updateUiTask);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		// A screen-bright wake lock with ON_AFTER_RELEASE keeps the screen on during playback; it
		// is held only while the activity is resumed.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(decode(87, 92, -29513));
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|
					PowerManager.ON_AFTER_RELEASE, this.getClass()
							.getCanonicalName());
			wakeLock.acquire();
		}
		MobclickAgent.onPageStart(decode(92, 106, -26624));
		MobclickAgent.onResume(this);
		// Restarts the progress refresh that onPause removed.
		uiHandler.post(updateUiTask);
	}
	
	/**
	 * Vertical swipes on the right half change music volume and on the left half change screen
	 * brightness, measured from the press point; the event is always consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);

		// 获取滑动触摸屏的尺寸
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(display);
		// Computed once: the smaller display side is the swipe length that moves volume or
		// brightness through its whole range.
		if (maxGestureSize == 0) {
			maxGestureSize = Math.min(display.widthPixels, display.heightPixels);
		}
		// 相对按下位置的位移
		float y = event.getRawY() - startY;
		float x = event.getRawX() - startX;
		// Slope is computed before ACTION_DOWN updates the start point, so it only matters for
		// moves. A purely vertical move divides by 0 and gives infinity, which counts as vertical;
		// no movement at all gives NaN, which fails the test below.
		float slope = Math.abs(y / x);
		switch (event.getAction()) {
		// Captures the start point and the starting volume and brightness that every later move is
		// measured from.
		case MotionEvent.ACTION_DOWN:
			gestureMode = 0;
			startY = event.getRawY();
			startX = event.getRawX();
			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			startBrightness = AppUtils.getScreenBrightness(TVBackActivity.this);
			break;
		case MotionEvent.ACTION_MOVE:
			// 判断移动的方向
			if (slope > 2) {
				// More than twice as much vertical as horizontal motion counts as a swipe to act
				// on.
				if (startX > display.widthPixels / 2) {
					if (gestureMode == 0 || gestureMode == GESTURE_MODIFY_VOLUME) {
						gestureMode = GESTURE_MODIFY_VOLUME;
						// Upward movement has negative y, so the sign is flipped. Example: size
						// 1080, max 15, a 360-pixel upward swipe gives +5; starting at 7 that
						// gives 12, which is at least 15/2 = 7, so the high-volume icon is shown.
						int changeVolume = -(int) (y / maxGestureSize * maxVolume);
						int volume = Math.min(Math.max(startVolume + changeVolume, 0), maxVolume);
						// 如果变化量不为0,则调节音量并显示进度条
						if (changeVolume != 0) {
							// The icon follows the clamped volume: below 1 mute, below half of max
							// low, otherwise high.
							if (volume < 1) {
								showIndicator(R.drawable.mv_ic_volume_mute, maxVolume, volume, true);
							} else if (volume >= 1 && volume < maxVolume / 2) {
								showIndicator(R.drawable.mv_ic_volume_low, maxVolume, volume, true);
							} else {
								if (volume >= maxVolume / 2) {
									showIndicator(R.drawable.mv_ic_volume_high, maxVolume, volume, true);
								}
							}
						}
					}
				}
				// 左侧调节亮度
				if (startX < display.widthPixels / 2) {
					// A press exactly on the centre line starts neither mode.
					if (gestureMode == 0 || gestureMode == GESTURE_MODIFY_BRIGHT) {
						gestureMode = GESTURE_MODIFY_BRIGHT;
						// y轴变化与屏幕亮度区间的转换
						float changeBright = -y / maxGestureSize * 2;
						// 原始亮度跟手势的亮度结合
						int targetBrightness = (int) Math.min(Math.max(startBrightness + changeBright, 0.01f) * 255, 255);
						// The sum is treated as a fraction of full brightness, floored at 0.01,
						// scaled to 0–255 and capped. Example: start 0.3 and a 270-pixel upward
						// swipe on size 1080 give 0.3 + 0.5 = 0.8, which becomes 204.
						if (changeBright != 0) {
							// Values under 5 are sent as 0 rather than the computed level.
							if (targetBrightness < 5) {
								showIndicator(R.drawable.mv_ic_brightness, 255, 0, false);
							} else {
								showIndicator(R.drawable.mv_ic_brightness, 255, targetBrightness, false);
							}
						}
					}
				}
			}
			break;
		}
		return true;
	}

	// 解码混淆的字符串
	private static String decode(int start, int end, int key) {
		// XORs each entry from start to end-1 of the static table with key and returns the
		// characters; a range past the table's end throws.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char) (encoded[start + i] ^ key);
		}
		return new String(chars);
	}

	// level: 1 频道列表, 2 当天节目列表, 3 日期列表, 5 所选日期的节目列表
	public final void loadXml(String url, final int level) {
		// The URL is encoded before parsing; if the charset is unsupported, the original URL is
		// used. Results reach the app only through messageHandler: level 1 sends 2, level 3 sends
		// 1, level 2 sends 3 and level 5 sends 5.
		try {
			url = AppUtils.encodeMatchedUrls(url, decode(0, 5, 1302));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The anonymous handler keeps the item being built between its start and end tags; levels
		// 2 and 5 share the program field.
		PlaylistParser parser = new PlaylistParser(0, new XmlHandler() {
			private final short[] encoded = {4082, 4087, 4077, 4074, 6966, 1722, 1727, 1701, 1698, 1673, 1701, 1700, 1717,
					2826, 2823, 2820, 2819, 2826, 3802, 3803, 3786, 381, 376, 365, 380, 364, 361, 371, 372, 6405};
			private ChannelInfo channel = null;
			private ProgramInfo program = null;
			public ChannelDateInfo channelDate = null;
			@Override
			public void startElement(String name, Map<String, String> attributes) {
				// An item is started only for elements whose name passes both decoded-name checks;
				// other elements are ignored.
				if (!name.equals(decode(0, 4, 3998)) && (name.equals(decode(4, 5, 7003)))) {
					switch (level) {
					case 1:
						channel = new ChannelInfo();
						channel.setChanneName(attributes.get(decode(13, 18, 2918)));
						channel.setChanneUrl(attributes.get(decode(5, 13, 1750)));
						break;
					case 3:
						channelDate = new ChannelDateInfo();
						channelDate.setChannelDate_label(attributes.get(decode(13, 18, 2918)));
						channelDate.setChannelDate_Url(attributes.get(decode(5, 13, 1750)));
						channelDate.setChannelDate(attributes.get(decode(21, 25, 281)));
						break;
					case 2:
						program = new ProgramInfo();
						program.setProgramName(AppUtils.stripPrefix(attributes.get(decode(13, 18, 2918))));
						program.setProgramUrl(attributes.get(decode(18, 21, 3753)));
						String str = attributes.get(decode(13, 18, 2918));
						String time = "";
						// Time is the label's first five characters, e.g. "19:30 News" gives
						// "19:30"; labels of five characters or fewer give an empty time.
						if(str.length()>5){
							time=str.substring(0, 5);
						}else{
							time = "";
						}
						program.setTime(time);
						break;
					case 5:
						program = new ProgramInfo();
						program.setProgramName(AppUtils.stripPrefix(attributes.get(decode(13, 18, 2918))));
						program.setProgramUrl(attributes.get(decode(18, 21, 3753)));
						String str1 = attributes.get(decode(13, 18, 2918));
						String time1 = "";
						if(str1.length()>5){
							time1=str1.substring(0, 5);
						}else{
							time1 = "";
						}
						program.setTime(time1);
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void onText(String content) {
			}

			@Override
			public void endElement(String name) {
				// The end tag of the same element name adds the finished item to the list for this
				// level and clears the field for the next item.
				if (!name.equals(decode(25, 29, 256)) && (name.equals(decode(29, 30, 6504)))) {
					switch (level) {
					case 1:
						channels.add(channel);
						channel.getChanneName();
						channel = null;
						break;
					case 3:
						channelDates.add(channelDate);
						channelDate = null;
						break;
					case 2:
						programs.add(program);
						program = null;
						break;
					case 5:
						allPrograms.add(program);
						program = null;
						break;
					default:
						break;
					}
				}
			}

			// Any parse or load error becomes message 4, which shows a toast and dismisses the
			// loading dialog.
			@Override
			public void onError(LoadError error) {
				messageHandler.sendEmptyMessage(4);
			}

			// Called after the last element; the message number tells messageHandler which list is
			// now complete.
			@Override
			public void endDocument() {
				switch (level) {
				case 1:
					messageHandler.sendEmptyMessage(2);
					break;
				case 3:
					messageHandler.sendEmptyMessage(1);
					break;
				case 2:
					messageHandler.sendEmptyMessage(3);
					break;
				case 5:
					messageHandler.sendEmptyMessage(5);
					break;
				default:
					break;
				}
			}

			// Starting a new list here means a reload drops the old entries instead of appending
			// to them.
			@Override
			public void startDocument() {
				switch (level) {
				case 1:
					channels = new ArrayList<ChannelInfo>();
					break;
				case 3:
					channelDates = new ArrayList<ChannelDateInfo>();
					break;
				case 2:
					programs = new ArrayList<ProgramInfo>();
					break;
				case 5:
					allPrograms = new ArrayList<ProgramInfo>();
					break;
				default:
					break;
				}
			}

			// Same XOR scheme as the activity's decode, over this handler's own table.
			private String decode(int start, int end, int key) {
				char[] chars = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					chars[i] = (char) (encoded[start + i] ^ key);
				}
				return new String(chars);
			}
		}, url);
		parser.load();
	}

	// level: 4 视频地址列表, 6 更新信息
	public final void loadMedia(String url, final int level) {
		// Level 4 collects media parts into mediaList and ends with message 6; level 6 fills
		// updateInfo and sends no message.
		PlaylistParser parser = new PlaylistParser(0, new XmlHandler() {
			private final short[] encoded = {4959, 4954, 4943, 4954, 2590, 2585, 2567, 6119, 6114, 6117, 6112, 6805, 6790,
					6801, 6800, 6794, 6796, 6797, 8097, 8096, 8118, 8102, 8119, 8108, 8117, 8113, 8108, 8106, 8107,
					8817, 8830, 8818, 8826, 3224, 3229, 3208, 3229, 1264, 1271, 1257};
			
			private MediaInfo media = null;

			@Override
			public void startElement(String name, Map<String, String> attributes) {
				if (name.equals(decode(4, 7, 2667)) && !name.equals(decode(0, 4, 4923))) {
					switch (level) {
					case 4:
						// One MediaInfo is built per matching element, holding its URL and name.
						media = new MediaInfo();
						media.setMediaurl(attributes.get(decode(7, 11, 6027)));
						media.setName(attributes.get(decode(29, 33, 8735)));
						break;
					case 6:
						// Each matching element replaces updateInfo, so the last one in the
						// document wins.
						updateInfo = new UpdateInfo();
						updateInfo.setVersion(attributes.get(decode(11, 18, 6883)));
						updateInfo.setApkurl(attributes.get(decode(7, 11, 6027)));
						updateInfo.setDescription(attributes.get(decode(18, 29, 8133)));
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void onText(String content) {
			}

			@Override
			public void endElement(String name) {
				// Only level 4 keeps the built item; update info is already stored in the field.
				if (name.equals(decode(37, 40, 1157)) && !name.equals(decode(33, 37, 3324))) {
					switch (level) {
					case 4:
						mediaList.add(media);
						media = null;
						break;
					default:
						break;
					}

				}
			}

			@Override
			public void onError(LoadError error) {
				messageHandler.sendEmptyMessage(4);
			}

			@Override
			public void endDocument() {
				switch (level) {
				case 4:
					// Playback of a new media list always starts from its first part.
					mediaIndex = 0;
					messageHandler.sendEmptyMessage(6);
					break;
				default:
					break;
				}

			}

			@Override
			public void startDocument() {
				// Only media loads reset mediaList; an update-info load leaves it unchanged.
				if (level == 4) {
					mediaList = new ArrayList<MediaInfo>();
				}

			}

			private String decode(int start, int end, int key) {
				char[] chars = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					chars[i] = (char) (encoded[start + i] ^ key);
				}
				return new String(chars);
			}
		}, url);
		parser.load();
	}

	/**
	 * Loads the date at index with level 5 and shows the loading dialog; an index beyond the date
	 * list does nothing.
	 */
	public void selectDate(int index){
		int len = channelDates.size();
		if(len>index){
			String url = channelDates.get(index).getChannelDate_Url();
			loadXml(url, 5);
			AppUtils.showLoadingDialog(TVBackActivity.this, R.string.load_msg);
		}
	}

	public final void setFullScreen(int i) { // 0为全屏，1为退出全屏
		if (i == 0) {
			videoBlock.setVisibility(View.VISIBLE);
			// The small-window size is saved before going full screen and restored on exit.
			screenWidth2 = videoView.getWidth();
			// Exiting without a prior entry uses whatever size these fields last held, at first
			// the display size from onCreate.
			screenHeight2 = videoView.getHeight();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.CENTER );
			params.setMargins(0, 0, 0, 0);
			videoView.setLayoutParams(params);
			
			fullScreen = true;
			// Focus moves to the video view so the arrow, centre and menu keys reach
			// dispatchKeyEvent while full screen.
			videoView.setFocusable(true);
			videoView.requestFocus();
			
		} else if (i == 1) {
			videoBlock.setVisibility(View.INVISIBLE);
			// The saved size is placed at fixed dimension margins, and focus returns to the
			// programme list at the playing programme.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth2,screenHeight2);
			params.setMargins(getResources().getDimensionPixelSize(R.dimen.sm_370),getResources().getDimensionPixelSize(R.dimen.sm_80), 0, 0);
			videoView.setLayoutParams(params);
			
			fullScreen = false;
			videoView.setFocusable(false);
			videoView.setClickable(false);
			programListView.requestFocus();
			
			programListView.setSelection(programIndex);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(decode(106, 120, -17306), decode(120, 146, -26364));
	}

	/**
	 * The loading dialog is dismissed so it is not left showing while the activity is hidden.
	 */
	@Override
	public void onStop() {
		super.onStop();
		AppUtils.dismissLoadingDialog();
	}

	/**
	 * Stops playback only if the video is playing.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.dismissLoadingDialog();
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.stopPlayback();
			}
		}		
	}

	/**
	 * Shows the bar at the bottom over the video, one eighth of the screen height tall, and
	 * schedules its hiding.
	 */
	public final void showController() {
		controllerPopup.setAnimationStyle(R.style.AnimationFade);
		controllerPopup.showAtLocation(videoView, Gravity.BOTTOM, 0, 0);
		// update is called after showAtLocation so the popup gets the full width and the height
		// computed in onCreate.
		controllerPopup.update(0, 0, LayoutParams.MATCH_PARENT, controllerHeight / 2);
		menuShowing = true;
		resetHideTimer();
	}

	public final void cancelHideController() {
		messageHandler.removeMessages(8);
	}

	/**
	 * Removes any pending hide before posting a new one, so only the latest call sets the 6-second
	 * deadline.
	 */
	public final void resetHideTimer() {
		cancelHideController();
		messageHandler.sendEmptyMessageDelayed(8, 6000);// 6秒后隐藏控制条
	}

	/**
	 * menuShowing is cleared only when the popup was really showing.
	 */
	public final void hideController() {
		if (controllerPopup != null && controllerPopup.isShowing()) {
			controllerPopup.dismiss();
			menuShowing = false;
		}
	}

	/**
	 * The menu lists the current day's programmes, not the other date's list, and sets a fixed
	 * width at the top right.
	 */
	public final void showMenu() {
		menuList.setAdapter(new ProgramAdapter(this, programs));
		menuPopup.setAnimationStyle(R.style.AnimationMenu);
		menuPopup.showAtLocation(videoView, Gravity.TOP | Gravity.RIGHT, 0, 0);
		menuPopup.update(0, 0, getResources().getDimensionPixelSize(R.dimen.sm_500), LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Static helper that takes the activity and dismisses its menu popup if it is showing.
	 */
	public static void hideMenuPopup(TVBackActivity context) {
		if (context.menuPopup.isShowing()) {
			context.menuPopup.dismiss();
		}
	}

	/**
	 * Key-down events change state and key-up events commit a pending seek; when the arrows are
	 * held, each repeated down event moves another 15 seconds.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) { // 按键事件
			// Commits the position the arrow keys moved to, then restarts the progress refresh
			// that they stopped.
			if (fullScreen && seekPending) { 
				resetHideTimer();
				if (segmentedPlayback) {
					// Chooses the 5-minute segment and the offset inside it. Example: 745000
					// ms gives segment 2 and seeks to 145000.
					segmentIndex = playPosition / 300000;
					// Switches source only when the target lies in another part that exists in
					// mediaList; a target beyond the last part keeps the current source and seeks
					// within it.
					if (mediaIndex != segmentIndex && mediaList.size() > segmentIndex) {
						mediaIndex = segmentIndex;
						String url = mediaList.get(mediaIndex).getMediaurl();
						videoView.setVideoPath(url);
					}
					// The offset inside the part, e.g. 745000 % 300000 = 145000.
					int pos = playPosition % 300000;
					videoView.seekTo(pos);
				} else {
					videoView.seekTo(playPosition);
				}
				// Resumes the refresh after the seek has been issued.
				uiHandler.post(updateUiTask);
				seekPending = false;
			}
			return super.dispatchKeyEvent(event);
		}
		// Every non-up action, mainly key-down and repeats, goes through this switch.
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (fullScreen) {
				hideController();
			}

			break;
		case KeyEvent.KEYCODE_ENTER:
			if (fullScreen) {
				hideController();
				showMenu();
			}
			break;
		// Falls through into the menu case, so in full screen the hide-and-show pair runs a second
		// time.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (fullScreen) {
				hideController();
				showMenu();
			}
			// 继续执行菜单键的处理
		case KeyEvent.KEYCODE_MENU:
			if (fullScreen) {
				hideController();
				showMenu();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP: // 显示控制条
			if (fullScreen && !menuShowing) {
				showController();
			}

			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (fullScreen) {
				if (!menuShowing) {
					showController();
				}
				// Jumps 15 seconds ahead; with less than that left, the target becomes duration −
				// 15000. Example: duration 600000 and position 590000 give 585000.
				if (duration - playPosition > 15000) {
					playPosition += 15000;
				} else {
					playPosition = duration - 15000;
				}

				// The refresh is stopped so the bar and time show the pending target until key-up
				// seeks there.
				seekPending = true;
				cancelHideController();
				uiHandler.removeCallbacks(updateUiTask);
				seekBar.setProgress(playPosition);
				currentTimeView.setText(AppUtils.formatDuration(playPosition));
			}

			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (fullScreen) {
				if (!menuShowing) {
					showController();
				}
				// Jumps 15 seconds back, floored at 0, e.g. 10000 becomes 0.
				playPosition = playPosition > 15000 ? playPosition - 15000 : 0;
				seekPending = true;
				cancelHideController();
				uiHandler.removeCallbacks(updateUiTask);
				seekBar.setProgress(playPosition);
				currentTimeView.setText(AppUtils.formatDuration(playPosition));
			}

			break;
		// Full screen: back only leaves full screen. Otherwise a second press within 3 seconds
		// finishes the activity; e.g. presses 2000 ms apart exit, 4000 ms apart show the toast
		// again.
		case KeyEvent.KEYCODE_BACK:
			weekdayGroup.requestFocus();
			programListView.hasFocus();
			long backUpTime = System.currentTimeMillis();
			if (fullScreen) {
				hideController();
				setFullScreen(1);
				return true;
			} else {
				if (backUpTime - lastBackTime > 3000) {
					weekdayGroup.requestFocus();
					AppUtils.showToast(TVBackActivity.this, R.string.onbackpressed, R.drawable.toast_err);
					lastBackTime = backUpTime;
					return true;
				} else {
					this.finish();
					return super.dispatchKeyEvent(event);
				}
			}
		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * volume true sets music volume to level, false sets screen brightness to level; then the
	 * shared toast shows the icon and a bar of level out of total.
	 */
	public final void showIndicator(int resId, int total, int level, Boolean volume) {
		if (!volume) {
			AppUtils.setScreenBrightness(TVBackActivity.this, level);
		} else {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
		}
		// The toast view is inflated only once and later calls update it, so its layout must keep
		// the same image and progress ids.
		if (indicatorToast == null) {
			indicatorToast = new Toast(this);
			@SuppressLint("InflateParams")
			View v = LayoutInflater.from(this).inflate(R.layout.mv_media_volume_controler, null);
			ImageView image = (ImageView) v.findViewById(R.id.center_image);
			ProgressBar progress = (ProgressBar) v.findViewById(R.id.center_progress);
			progress.setMax(total);
			progress.setProgress(level);
			image.setImageResource(resId);
			indicatorToast.setView(v);
		} else {
			View v = indicatorToast.getView();
			ImageView image = (ImageView) v.findViewById(R.id.center_image);
			ProgressBar progress = (ProgressBar)v.findViewById(R.id.center_progress);
			progress.setMax(total);
			progress.setProgress(level);
			image.setImageResource(resId);

		}
		// Each call re-shows the toast centred for a short time, so continuous swipes keep it
		// visible.
		indicatorToast.setGravity(Gravity.CENTER, 0, 0);
		indicatorToast.setDuration(Toast.LENGTH_SHORT);
		indicatorToast.show();
	}
}
