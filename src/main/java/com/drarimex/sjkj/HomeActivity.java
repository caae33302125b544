/*
 * Runs the launcher's home screen: a two-page ViewPager with an animated title indicator, a
 * ticking clock and date, a network-state icon, a user-chosen background image and an app-update
 * flow. onCreate builds the views and fragments, registers three broadcast receivers, starts a
 * self-repeating clock message and queues auth, home-data and version requests. The handler is
 * where background work reports back, with toasts, download progress and the install step, so that
 * all view changes happen on the main thread. Fields are public so the listener classes built here
 * with this activity can read and drive them. onDestroy undoes what onCreate registers.
 */
package com.drarimex.sjkj;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import common.text.StringUtil;
import app.net.VolleyHelper;
import app.ui.AuthResponseListener;
import base.app.tv.TitleCheckedListener;
import base.app.tv.BottomFocusListener;
import app.ui.CheckedChangeLogger;
import base.app.tv.ErrorLogListener;
import app.ui.HomeResponseListener;
import app.ui.HomeTabClickListener;
import base.app.tv.NoticeClickListener;
import base.app.tv.PageChangeListener;
import base.app.tv.PagerFocusListener;
import base.app.tv.TitleClickListener;
import base.app.tv.TitleFocusListener;
import base.app.tv.TitleGroupFocusListener;
import app.ui.UpdateDialogClickListener;
import base.app.tv.UpdateRunnable;
import app.ui.VersionResponseListener;
import app.dialog.AlertDialog2;
import app.dialog.ExitDialog;
import app.util.AppUtils;
import base.app.tv.util.AuthTimeErrorListener;
import base.app.tv.util.AuthTimeListener;
import app.util.ImageCache;
import app.util.RemoteRequester;
import app.util.StoragePaths;
import base.app.tv.widget.FixedScroller;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cz.tv.R;
import com.umeng.analytics.MobclickAgent;
import com.drarimex.sjkj.adapter.FragAdapter;
import com.drarimex.sjkj.application.MyApplication;
import com.drarimex.sjkj.fragment.RecommendFragment;
import com.drarimex.sjkj.fragment.SettingFragment;
import com.drarimex.sjkj.ui.DepthPageTransformer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Every literal string in this class is built at run time by decode from a short table and a key,
 * so keys, actions and labels are visible only as decode(start, end, key) calls; two calls with
 * the same range and key always give the same string.
 */
public class HomeActivity extends BaseActivity
{
	/**
	 * Static, so it is shared across instances and read by other classes; onCreate sets it on
	 * every branch before it is unboxed at the scroller check.
	 */
	public static Boolean isLargeScreen;
	
	/**
	 * Index of the title the indicator last moved to; written by moveIndicator and
	 * onRestoreInstanceState, and saved in onSaveInstanceState.
	 */
	public static int currentIndex;
	
	/**
	 * Character table for this class's decode: each entry XORed with a call's key gives one char
	 * of the string for that call's [start, end) range.
	 */
	private static short[] encodedStrings = {8515, 8540, 8521, 8514, 8563, 8526, 8512, 8537, 8542, 20917, 19126, 9179, 5631, 5570,
			5580, 5589, 5586, 32046, 26698, 23585, 29121, 6556, 7032, 23453, 29221, 18338, 17638, 32173, 32183, 32176,
			32178, 32217, 24756, 24751, 24758, 24758, 27289, 27291, 27286, 27293, 27288, 27281, 26665, 26667, 29460,
			29455, 29463, 30595, 30653, 30605, 30620, 30593, 30594, 30594, 30603, 30620, 29970, 29999, 30004, 30002,
			29991, 29987, 30014, 30008, 30009, 25898, 25916, 25905, 25905, 25901, 25916, 25901, 25912, 25903, 25883,
			25908, 25905, 25912, 25875, 25916, 25904, 25912, 27328, 27343, 27333, 27347, 27342, 27336, 27333, 27279,
			27343, 27332, 27349, 27279, 27330, 27342, 27343, 27343, 27279, 27362, 27374, 27375, 27375, 27364, 27362,
			27381, 27368, 27383, 27368, 27381, 27384, 27390, 27362, 27369, 27360, 27375, 27366, 27364, 26394, 26389,
			26399, 26377, 26388, 26386, 26399, 26453, 26386, 26389, 26383, 26398, 26389, 26383, 26453, 26394, 26392,
			26383, 26386, 26388, 26389, 26453, 26411, 26426, 26424, 26416, 26426, 26428, 26430, 26404, 26426, 26431,
			26431, 26430, 26431, 21251, 21260, 21254, 21264, 21261, 21259, 21254, 21324, 21259, 21260, 21270, 21255,
			21260, 21270, 21324, 21251, 21249, 21270, 21259, 21261, 21260, 21324, 21298, 21283, 21281, 21289, 21283,
			21285, 21287, 21309, 21296, 21287, 21295, 21293, 21300, 21287, 21286, 31822, 31839, 31837, 31829, 31839,
			31833, 31835, 27791, 27779, 27777, 27842, 27807, 27780, 27785, 27778, 27777, 27789, 27842, 27791, 27780,
			27789, 27778, 27787, 27785, 27803, 27789, 27776, 27776, 27804, 27789, 27804, 27785, 27806, 24787, 24789,
			24771, 24788, 24808, 24775, 24779, 24771, 27871, 27854, 27868, 27868, 27896, 27840, 27869, 27851, 25078,
			25016, 25001, 25008, 25079, 25001, 25009, 25001, 25078, 25018, 25009, 25020, 25015, 24995, 25008, 24992,
			25002, 25005, 25007, 25078, 25015, 25014, 25005, 25008, 25018, 25020, 22377, 22376, 22376, 22376, 22376,
			9723, 9008, 31372, 31379, 31378, 31375, 31390, 31417, 31380, 31369, 31391, 31390, 31369, 31430, 3471, 5123,
			29483, 29492, 29493, 29480, 29497, 29470, 29491, 29486, 29496, 29497, 29486, 29537, -22696, -27693, -1260,
			-1258, -27231, 29005, -19972, -29781, -23909, -27120, -297, -299, -349, -26193, 29164, -20363, -20410,
			-20200, -27704, 30038, -19972, -29781, -20344, 29182, -21875, 30068, -335, -329, -23924, -25739, -20730,
			-21341, 26855, -349, -30974, -27167, -30856, -20001, -20395, -29781, 386, 28809, -20109, 8069, -26730,
			-27123, -20860, -26750, -20977, 32541, -23017, 4037, 32529, -28614, -24252, -30782, -16429, -24074, -1810,
			-1847, -1845, -1853, -1817, -1851, -1838, -1841, -1840, -1841, -1838, -1825, -1304, -1291, -1304, -1291,
			-1296, -1287, -1341, -1300, -1293, -1297, -1291, -1304, -1291, -1293, -1294, -3692, -3712, -3683, -3681,
			-3670, -3658, -3689, -3682, -3706, -3693, -5831, -5863, -5849, -5846, -5830, -5850, -7916, -7893, -7930,
			-7926, -7932, -7925, -7913, -7899, -7926, -2563, -2605, -29520, -29545, -29547, -29539, -29511, -29541,
			-29556, -29551, -29554, -29551, -29556, -29567, 12055, 12042, 12055, 12042, 12047, 12038, 12092, 12051,
			12044, 12048, 12042, 12055, 12042, 12044, 12045, 11145, 11165, 11136, 11138, 11191, 11179, 11146, 11139,
			11163, 11150, 14646, 14614, 14632, 14629, 14645, 14633, 13547, 13508, 14745, 14758, 14731, 14727, 14729,
			14726, 14746, 14759, 14729};
	
	/**
	 * X position the indicator animation last ended at; the next TranslateAnimation starts from
	 * here, so it must be updated after every move.
	 */
	public float indicatorOffset;
	
	/**
	 * Main-thread message loop keyed on msg.what: 4 and 16 show toasts, 1001 and 1002 report
	 * download size and progress, 5 redraws the clock and reschedules itself, 18 installs a
	 * downloaded package.
	 */
	public Handler handler = new Handler()
	{
		// Private table for this handler's own decode, separate from the activity's table, so
		// ranges here only index this array.
		private static short[] encodedStrings = {7960, 9043, 14960, -1274, 4751, 4555, 29787, 28469, 26523, 26512, 26517, 26519, 26524, 26153, 26159, 26155, 32265, 32262, 32268, 32282, 32263, 32257, 32268, 32326, 32257, 32262, 32284, 32269, 32262, 32284, 32326, 32265, 32267, 32284, 32257, 32263, 32262, 32326, 32318, 32289, 32301, 32319, 29698, 29715, 29715, 29711, 29706, 29696, 29698, 29719, 29706, 29708, 29709, 29772, 29717, 29709, 29703, 29773, 29698, 29709, 29703, 29713, 29708, 29706, 29703, 29773, 29715, 29698, 29696, 29704, 29698, 29700, 29702, 29774, 29698, 29713, 29696, 29707, 29706, 29717, 29702, 12956, -3094, 9638, -3662, 30551, 29352, 29346, 29371, 29380, 29399, 29397, 29407, 29407, 19818, 4569, 26853, 9446, 32373, 13185, 24854, 12148, 18645, 14826, 29966, 10278, 19040, 15952, 5993, 6441, 31942, 6867, 7123, 10781, 8113, 7032, 7317, -8712, 4626, 4904};
		
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			HomeActivity activity = HomeActivity.this;
			Context appContext;
			String toastText;

			// A null message is ignored entirely rather than falling through to default.
			if (msg != null)
			{
				int colonVisibility;
				switch (msg.what)
				{
				default:
					break;

				case 4:
					appContext = activity.getApplicationContext();
					// Text for this toast comes from the handler's table, range 113..120.
					toastText = decode(113, 120, 19728);
					Toast.makeText(appContext, toastText, Toast.LENGTH_LONG).show();
					break;

				case 1001:
					// Stores the total download size; it must arrive before any 1002 message,
					// because 1002 divides by it.
					activity.downloadTotal = ((Float)msg.obj).floatValue();
					break;

				case 1002:
					activity.downloadProgress = ((Float)msg.obj).floatValue();
					TextView msgText = activity.updateMsgText;
					String prefix = decode(0, 7, 29819);
					StringBuilder progressBuilder = StringUtil.newBuilder(prefix);
					// Percent is truncated by the int cast, for example 512 of 2048 gives 0.25 *
					// 100 = 25, and 2047 of 2048 shows 99 until the last update.
					int percent = (int)(activity.downloadProgress / activity.downloadTotal * 100.0F);
					String suffix = decode(7, 8, 28432);
					msgText.setText(progressBuilder.append(percent).append(suffix).toString());
					// Once progress reaches the total the progress line is hidden, so a later 1002
					// would write text into a view that stays gone.
					if (activity.downloadProgress >= activity.downloadTotal)
						activity.updateMsgText.setVisibility(View.GONE);
					break;

				// Clock tick: formats the current time with a pattern from the table, then builds
				// the date line from a Calendar in a named time zone.
				case 5:
					TextView timeView = activity.timeText;
					String time = AppUtils.formatTimeNow(decode(85, 86, 30583));
					timeView.setText(time);
					TextView dateView = activity.dateText;
					Calendar calendar = Calendar.getInstance();
					TimeZone timeZone = TimeZone.getTimeZone(decode(86, 94, 29423));
					calendar.setTimeZone(timeZone);
					// Calendar.MONTH is zero-based, so one is added to show January as 1.
					String month = String.valueOf(1 + calendar.get(Calendar.MONTH));
					String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
					// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the chain below
					// maps each of those digit strings to a display label, and a value that
					// matches none keeps the digit.
					String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
					String weekKey = decode(94, 95, 19803);
					if (weekKey.equals(week))
						week = decode(95, 96, 29756);
					else
					{
						weekKey = decode(96, 97, 26839);
						if (weekKey.equals(week))
							week = decode(97, 98, 27366);
						else
						{
							weekKey = decode(98, 99, 32326);
							if (weekKey.equals(week))
								week = decode(99, 100, 32013);
							else
							{
								weekKey = decode(100, 101, 24866);
								if (weekKey.equals(week))
									week = decode(101, 102, 24957);
								else
								{
									weekKey = decode(102, 103, 18656);
									if (weekKey.equals(week))
										week = decode(103, 104, 28465);
									else
									{
										weekKey = decode(104, 105, 30008);
										if (weekKey.equals(week))
											week = decode(105, 106, 26290);
										else
										{
											weekKey = decode(106, 107, 19031);
											if (weekKey.equals(week))
												week = decode(107, 108, 28477);
										}
									}
								}
							}
						}
					}
					// The date line is month, separator, day, a longer separator, then the weekday
					// label.
					String monthSeparator = decode(108, 109, 28769);
					String monthDay = month + monthSeparator + day;
					String weekSeparator = decode(109, 113, 31948);
					String dateLine = monthDay + weekSeparator + week;
					dateView.setText(dateLine);
					// Blink the colon between hours and minutes every second
					colonVisibility = activity.timeColon.getVisibility();
					if (colonVisibility == View.VISIBLE)
						activity.timeColon.setVisibility(View.GONE);
					else
						activity.timeColon.setVisibility(View.VISIBLE);
					// Each tick queues the next one a second later, so the single message sent in
					// onCreate keeps the clock running until onDestroy removes what.5 messages.
					activity.handler.sendEmptyMessageDelayed(5, 1000L);
					break;

				case 16:
					appContext = activity.getApplicationContext();
					toastText = decode(81, 85, 31895);
					Toast.makeText(appContext, toastText, Toast.LENGTH_LONG).show();
					break;
					
				// Install step: msg.obj is a file path, trimmed before use.
				case 18:
					String path = msg.obj.toString();
					File apkfile = new File(path.trim());
					try {
						// Runs an external command with two fixed arguments and the package path;
						// an IOException is only printed, and the install intent below is still
						// sent.
						String[] commands = new String[]{decode(8, 13, 26616), decode(13, 16, 26143), apkfile.getPath()};
						Runtime.getRuntime().exec(commands);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// A view intent with the file URI and a package MIME type hands the file to
					// the system installer; FLAG_ACTIVITY_NEW_TASK is set on the intent.
					Intent intent = new Intent(decode(16, 42, 32360));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(apkfile), decode(42, 81, 29795));
					activity.startActivity(intent);
					break;
				}
			}
		}

		// Builds end - start chars, each being encodedStrings[start + i] XOR key cast to char; for
		// example start 7, end 8 gives a one-char string.
		private static String decode(int start, int end, int key)
		{
			char[] chars = new char[end - start];
			for (int i = 0; i < end - start; i++)
			{
				chars[i] = (char) (encodedStrings[start + i] ^ key);
			}
			return new String(chars);
		}
	};
	
	/**
	 * Updates netStateIcon whenever the registered connectivity broadcast arrives.
	 */
	public BroadcastReceiver networkReceiver = new BroadcastReceiver()
	{
		private static short[] encodedStrings = {26800, 26815, 26805, 26787, 26814, 26808, 26805, 26879, 26815, 26804, 26789, 26879, 26802, 26814, 26815, 26815, 26879, 26770, 26782, 26783, 26783, 26772, 26770, 26757, 26776, 26759, 26776, 26757, 26760, 26766, 26770, 26777, 26768, 26783, 26774, 26772, 31894, 31898, 31899, 31899, 31888, 31894, 31873, 31900, 31875, 31900, 31873, 31884};
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			ImageView icon;
			// Only the one decoded action is handled; any other action leaves the icon as it is.
			if(intent.getAction().equals(decode(0, 36, 26833)))
			{
				NetworkInfo wifiInfo;
				ConnectivityManager manager=(ConnectivityManager) getSystemService(decode(36, 48, 31989));
				NetworkInfo activeInfo = manager.getActiveNetworkInfo();
				// The checks run in order and each may overwrite the last: no active connection
				// sets the off icon, a connected ethernet sets the ethernet icon, and a connected
				// wifi wins over both.
				if(activeInfo==null||!activeInfo.isConnected())
				{
					netStateIcon.setImageResource(R.drawable.wifi_n);
				}
				NetworkInfo ethernetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
				if(ethernetInfo!=null&&ethernetInfo.isConnected())
				{
					netStateIcon.setImageResource(R.drawable.enh);
				}
				
				// If wifi is not connected the method returns early, leaving whatever the first
				// two checks set.
				wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if(wifiInfo!=null&&wifiInfo.isConnected())
					icon = netStateIcon;
				else
					return;
				icon.setImageResource(R.drawable.wifi);
			}
		}

		private static String decode(int start, int end, int key)
		{
			char[] chars = new char[end - start];
			for (int i = 0; i < end - start; i++)
			{
				chars[i] = (char) (encodedStrings[start + i] ^ key);
			}
			return new String(chars);
		}
	};
	
	/**
	 * Any broadcast matching the update filter from onCreate starts a fresh UpdateRunnable thread;
	 * nothing here stops two checks from running at once.
	 */
	public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			new Thread(new UpdateRunnable(HomeActivity.this)).start();
		}
	};
	
	/**
	 * Applies a new background when a broadcast carries a file name in the files directory.
	 */
	public BroadcastReceiver backgroundReceiver = new BroadcastReceiver() {
		private static short[] encodedStrings = {32724, 32706, 32719, 32719, 32723, 32706, 32723, 32710, 32721, 32741, 32714, 32719, 32710, 32749, 32706, 32718, 32710};
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The same decoded string serves as the intent extra name and the preference key, so
			// the stored value is read back under it in onCreate.
			String key = decode(0, 17, 32675);
			String filename = intent.getStringExtra(key);
			// Names that are missing or resolve outside the files directory are dropped before
			// anything is stored, so a refused name is never persisted.
			if (filename == null || !isInsideFilesDir(filename)) {
				return;
			}
			// commit writes the preference synchronously before the image is loaded, so a restart
			// right after still finds the new name.
			preferences.edit().putString(key, filename).commit();
			
			loadBackground(filename);
			AppUtils.showToast(context, R.string.updata_bg, R.drawable.toast_smile);
		}

		private static String decode(int start, int end, int key) {
			char[] chars = new char[end - start];
			for (int i = 0; i < end - start; i++) {
				chars[i] = (char) (encodedStrings[start + i] ^ key);
			}
			return new String(chars);
		}
	};
	public ImageView indicatorIcon;
	public TextView timeColon;
	public TextView timeText;
	public TextView dateText;
	public ImageView netStateIcon;
	public RelativeLayout backgroundLayout;
	public TextView updateMsgText;
	public ViewPager viewPager;
	public RadioGroup titleGroup;
	public RadioGroup bottomTypeGroup;
	public TranslateAnimation indicatorAnim;
	public AnimationSet indicatorAnimSet;
	public List<Fragment> fragments;
	public float downloadProgress;
	public float downloadTotal;
	public ImageCache imageCache;
	public View noticeLayout;
	public ImageView noticeIcon;
	public RadioButton recommendRadio;
	public SettingFragment settingFragment;
	public RecommendFragment recommendFragment;
	public View radioBar;
	public ImageLoader imageLoader;
	public RequestQueue requestQueue;
	public RemoteRequester repository;
	public FragAdapter fragAdapter;
	public boolean resumed = false;
	public FrameLayout mainLayout;
	public ImageView flyingView = null;
	public static String channelCode;
	public String channelName = "";
	
	/**
	 * Slides the indicator under the title child at index, animating from the previous offset over
	 * 250 ms and keeping the end position.
	 */
	public final void moveIndicator(int index)
	{
		View view = titleGroup.getChildAt(index);
		// Centres the indicator under the child using integer division: left 200, width 120,
		// indicator width 40 gives 200 + 60 - 20 = 240.
		float offsetX = view.getLeft() + view.getWidth() / 2 - indicatorIcon.getWidth() / 2;
		indicatorAnimSet = new AnimationSet(true);
		indicatorAnim = new TranslateAnimation(indicatorOffset, offsetX, 0.0f, 0.0f);
		indicatorAnimSet.addAnimation(indicatorAnim);
		indicatorAnimSet.setFillBefore(true);
		indicatorAnimSet.setFillAfter(true);
		indicatorAnimSet.setDuration(250L);
		indicatorIcon.startAnimation(indicatorAnimSet);
		// The offset and index are recorded after starting the animation so the next call begins
		// where this one ends.
		indicatorOffset = offsetX;
		currentIndex = index;
	}
	
	/**
	 * Shows the update dialog: the message is split on one delimiter and rejoined with another,
	 * and the positive button hands url to UpdateDialogClickListener.
	 */
	public final void showAlertDialog(String message, String url) {
		AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);
		builder.title = decode(17, 21, 3942);
		String[] str = message.split(decode(21, 22, 6567));
		String msg = "";
		// Every piece but the last gets the joining char appended, so pieces a, b, c become a,
		// sep, b, sep, c with no trailing separator.
		for (int i = 0; i < str.length; i++) {
			int j = str.length - 1;
			StringBuilder lineBuilder = StringUtil.newBuilder(msg);
			msg = lineBuilder.append(i == j ? str[i] : str[i]+decode(22, 23, 7026)).toString();
		}
		builder.message = msg;
		UpdateDialogClickListener updateListener = new UpdateDialogClickListener(this, url);
		builder.positiveText = decode(23, 27, 8534);
		builder.positiveListener = updateListener;
		AlertDialog2 alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Order matters here: views must be found before listeners and moveIndicator use them, and
	 * flyingView is created last so restore and animation have a view to act on.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		String str = decode(27, 32, 32228);
		str += HomeActivity.isLargeScreen;
		channelName = MyApplication.channelName;
		// ImageCache.instance is created lazily on first use and then shared through the static
		// field.
		if (ImageCache.instance == null) {
			ImageCache.instance = new ImageCache();
		}
		imageCache = ImageCache.instance;
		channelCode = encodedQuery;
		// Picks the screen class and channelToken: an empty channelName decides by screen size
		// alone, above 9 inches large; a non-empty name that differs from one decoded value on a
		// screen of 9 inches or less is small; every other case, including a null name, is large.
		if ("".equals(channelName))
			if (screenSizeInches > 9.0d)
			{
				isLargeScreen = Boolean.valueOf(true);
				channelToken = decode(42, 44, 26749);
			} else
			{
				isLargeScreen = Boolean.valueOf(false);
				channelToken = decode(36, 42, 27348);
			}
		else if ((channelName != null) && (!decode(32, 36, 24794).equals(channelName)) && (screenSizeInches <= 9.0d))
		{
			isLargeScreen = Boolean.valueOf(false);
			channelToken = decode(36, 42, 27348);
		} else
		{
			isLargeScreen = Boolean.valueOf(true);
			channelToken = decode(42, 44, 26749);
		}

		backgroundLayout = (RelativeLayout) findViewById(R.id.rl_bg);
		// The default background is cached under its resource id as a string, so later creations
		// reuse the decoded bitmap.
		Bitmap bmp = imageCache.get(String.valueOf(R.drawable.bg));
		if (bmp == null) {
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
			imageCache.put(String.valueOf(R.drawable.bg), bmp);
		}
		BitmapDrawable bd = new BitmapDrawable(getResources(), bmp);
		backgroundLayout.setBackgroundDrawable(bd);
		
		mainLayout = (FrameLayout) findViewById(R.id.fl_main);
		
		timeText = (TextView) findViewById(R.id.tv_main_time);
		timeColon = (TextView) findViewById(R.id.time_colon);
		netStateIcon = (ImageView) findViewById(R.id.iv_net_state);
		indicatorIcon = (ImageView) findViewById(R.id.iv_titile);
		viewPager = (ViewPager) findViewById(R.id.pager);
		titleGroup = (RadioGroup) findViewById(R.id.title_group);
		recommendRadio = (RadioButton) findViewById(R.id.rb_recommend);
		bottomTypeGroup = (RadioGroup) findViewById(R.id.rg_video_type_bottom);
		dateText = (TextView) findViewById(R.id.tv_main_date);
		radioBar = findViewById(R.id.ll_rb);
		updateMsgText = (TextView) findViewById(R.id.tv_update_msg);
		fragments = new ArrayList<Fragment>();
		Bundle args = new Bundle();
		noticeIcon = (ImageView) findViewById(R.id.iv_notice);
		noticeLayout = findViewById(R.id.ll_notice);
		noticeLayout.setVisibility(View.GONE);
		noticeLayout.setOnClickListener(new NoticeClickListener(HomeActivity.this));
		recommendFragment = new RecommendFragment();
		// Both fragments get the same argument key, 0 for the recommend page and 1 for settings,
		// in the order the adapter shows them.
		args.putInt(decode(44, 47, 29562), 0);
		recommendFragment.setArguments(args);
		fragments.add(recommendFragment);
		
		settingFragment = new SettingFragment();
		args = new Bundle();
		args.putInt(decode(44, 47, 29562), 1);
		settingFragment.setArguments(args);
		fragments.add(settingFragment);
		fragAdapter=new FragAdapter(getSupportFragmentManager(),fragments);
		viewPager.setAdapter(fragAdapter);
		viewPager.setCurrentItem(0);
		// Indicator starts on title 0 to match the first page set just above.
		moveIndicator(0);
		viewPager.setPageTransformer(true, new DepthPageTransformer());
		// On large screens the ViewPager's private scroller field is swapped by reflection for a
		// FixedScroller with a 700 ms duration; any failure is caught and page switching keeps its
		// default speed.
		if (isLargeScreen) {
			// Replace the ViewPager's scroller to slow down page switching
			try {
				Field mScroller;
				mScroller = ViewPager.class.getDeclaredField(decode(47, 56, 30702));
				mScroller.setAccessible(true);
				FixedScroller scroller = new FixedScroller(viewPager.getContext(),
						new AccelerateInterpolator());
				mScroller.set(viewPager, scroller);
				scroller.duration = 700;
			} catch (Exception e1) {
				str = decode(56, 65, 30039) + e1;
			}
		}
		// A background chosen earlier is reapplied on start; null and empty names are skipped
		// before loadBackground runs.
		String filename = preferences.getString(decode(65, 82, 25949), null);
		if ((filename != null) && (!"".equals(filename))) {
			loadBackground(filename);
		}
		// The starting offset is the first title's x, replacing whatever moveIndicator(0) stored
		// before layout.
		indicatorOffset = titleGroup.getChildAt(0).getX();
		for (int i = 0, ii = titleGroup.getChildCount(); i < ii; ++i) {
			View titleButton = titleGroup.getChildAt(i);
			titleButton.setOnFocusChangeListener(new TitleFocusListener(HomeActivity.this, i));
			titleButton.setOnClickListener(new TitleClickListener(HomeActivity.this, i));
		}
		// setOnCheckedChangeListener keeps only one listener, so the TitleCheckedListener set a
		// few lines later replaces this CheckedChangeLogger.
		titleGroup.setOnCheckedChangeListener(new CheckedChangeLogger(HomeActivity.this));
		for (int i = 0, ii = bottomTypeGroup.getChildCount(); i < ii; i++) {
			bottomTypeGroup.getChildAt(i).setOnFocusChangeListener(
					new BottomFocusListener(HomeActivity.this, i));
			bottomTypeGroup.getChildAt(i).setOnClickListener(
					new HomeTabClickListener(HomeActivity.this));
		}
		titleGroup.setOnCheckedChangeListener(new TitleCheckedListener(HomeActivity.this));
		titleGroup.setOnFocusChangeListener(new TitleGroupFocusListener(HomeActivity.this));
		viewPager.setOnFocusChangeListener(new PagerFocusListener(HomeActivity.this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		recommendRadio.setChecked(true);
		// Receivers registered here are unregistered in onDestroy; all three must stay paired or
		// the later unregister calls will fail.
		String action = decode(82, 118, 27297);
		IntentFilter filter = new IntentFilter(action);
		registerReceiver(networkReceiver, filter);
		IntentFilter updateFilter = new IntentFilter();
		// The update filter takes two actions and also requires a data scheme, so only broadcasts
		// carrying a URI of that scheme reach updateReceiver.
		updateFilter.addAction(decode(118, 153, 26491));
		updateFilter.addAction(decode(153, 190, 21346));
		updateFilter.addDataScheme(decode(190, 197, 31806));
		registerReceiver(updateReceiver, updateFilter);
		IntentFilter backgroundFilter = new IntentFilter();
		backgroundFilter.addAction(decode(197, 223, 27884));
		registerReceiver(backgroundReceiver, backgroundFilter);
		// Starts the clock loop; what.5 reschedules itself every second from here on.
		handler.sendEmptyMessageDelayed(5, 1000);
		
		String root = StoragePaths.rootDir;
		imageLoader = VolleyHelper.instance.getImageLoader();
		requestQueue = Volley.newRequestQueue(this, new HurlStack());
		repository = new RemoteRequester(this, requestQueue);
		AuthResponseListener authListener = new AuthResponseListener(this);
		ErrorLogListener errorListener = ErrorLogListener.INSTANCE;
		// Both values come from the requester's preferences; the time request is sent only when a
		// saved auth time exists, and its listeners get the saved time, the auth value and the
		// auth listener.
		String auth_time = repository.preferences.getString(decode(223, 231, 24742), null);
		String auth = repository.preferences.getString(decode(231, 239, 27823), null);
		if (auth_time != null) {
			StringRequest timeRequest = new StringRequest(Request.Method.GET, Api.getTimeUrl(), new AuthTimeListener(repository, auth_time, auth, authListener, errorListener), new AuthTimeErrorListener(repository, auth_time, auth, authListener, errorListener));
			repository.requestQueue.add(timeRequest);
		}

		HomeResponseListener homeData = new HomeResponseListener(this);
		ErrorLogListener errorHome = ErrorLogListener.INSTANCE;
		// Home data and the version file are fetched in parallel on the same queue, each reporting
		// failures to the shared ErrorLogListener.
		StringRequest apiRequest = new StringRequest(Api.getApiUrl(decode(239, 265, 25049)), homeData, errorHome);
		requestQueue.add(apiRequest);
		VersionResponseListener versionListener = new VersionResponseListener(this);
		ErrorLogListener errorListener2 = ErrorLogListener.INSTANCE;
		StringRequest iniRequest = new StringRequest(Api.getIniUrl(decode(265, 270, 22360)), versionListener, errorListener2);
		requestQueue.add(iniRequest);
		str = decode(270, 284, 31483) + flyingView;
		// flyingView is a bordered overlay 128 by 130 at margins 42 and 183, kept invisible until
		// animateFlyingView moves it.
		flyingView = new ImageView(this);
		mainLayout.addView(flyingView);
		flyingView.setBackgroundResource(R.drawable.white_border);
		FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(128, 130);
		viewLayoutParams.leftMargin = 42;
		viewLayoutParams.topMargin = 183;
		flyingView.setLayoutParams(viewLayoutParams);
		flyingView.setVisibility(View.INVISIBLE);
		str = decode(284, 298, 29532) + flyingView;
		// Called again after all views are set up so the indicator is placed using the laid-out
		// title positions.
		moveIndicator(0);
	}
	
	/**
	 * Back is always consumed, returning true, even when it does nothing; other keys go to the
	 * base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		int noticeVisibility;
		ExitDialog dialog;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Before the first onResume, back does nothing.
			if (resumed) {
				noticeVisibility = noticeLayout.getVisibility();
				// An open notice panel is closed first; only a second back press reaches the exit
				// dialog.
				if (noticeVisibility == View.VISIBLE) {
					noticeLayout.setVisibility(View.GONE);
				} else {
					// The exit dialog is built once and reused, with its texts and flags reset on
					// every show.
					if (exitDialog == null) {
						exitDialog = new ExitDialog(this);
					}
					dialog = exitDialog;
					dialog.returnHome = false;
					dialog.titleView.setText(decode(298, 302, -1216));
					dialog.messageView.setText(decode(302, 339, -381));
					dialog.confirmView.setText(decode(339, 347, -8055));
					dialog.cancelView.setText(decode(347, 356, -3895));
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
			}
			break;
			
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Restores the indicator and rebuilds flyingView from saved size and position.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		currentIndex = savedInstanceState.getInt(decode(368, 383, -1380));
		float offsetX = savedInstanceState.getFloat(decode(383, 393, -3598));
		// Index 0 needs no animation since the indicator already starts under the first title.
		if (currentIndex != 0) {
			indicatorAnimSet = new AnimationSet(true);
			indicatorAnim = new TranslateAnimation(indicatorOffset, offsetX, 0.0f,
					0.0f);
			indicatorAnimSet.addAnimation(indicatorAnim);
			indicatorAnimSet.setFillBefore(true);
			indicatorAnimSet.setFillAfter(true);
			indicatorAnimSet.setDuration(250L);
			indicatorIcon.startAnimation(indicatorAnimSet);
			indicatorOffset = offsetX;
		}
		// Any existing overlay is removed first so only one flyingView is ever attached.
		if (flyingView != null) {
			flyingView.setVisibility(View.GONE);
			mainLayout.removeView(flyingView);
			flyingView = null;
		}
		// If no overlay was saved, Bundle.getInt and getFloat return 0, so the rebuilt view is 0
		// by 0 at the origin.
		int width = savedInstanceState.getInt(decode(393, 399, -5810));
		int height = savedInstanceState.getInt(decode(399, 406, -7837));
		float x = savedInstanceState.getFloat(decode(406, 408, -7854));
		float y = savedInstanceState.getFloat(decode(408, 410, -2678));
		flyingView = new ImageView(this);
		mainLayout.addView(flyingView);
		flyingView.setBackgroundResource(R.drawable.white_border);
		FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(
				width, height);
		viewLayoutParams.leftMargin = (int) x;
		viewLayoutParams.topMargin = (int) y;
		flyingView.setLayoutParams(viewLayoutParams);
		flyingView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Every resume starts a new update check thread and sets resumed so back presses are handled.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(decode(410, 422, -29448));
		MobclickAgent.onResume(this);
		(new Thread(new UpdateRunnable(this))).start();
		resumed = true;
	}
	
	// Decodes an XOR-encoded string from encodedStrings
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char) (encodedStrings[start + i] ^ key);
		}
		return new String(chars);
	}
	
	/**
	 * Sets the background from a file in the files directory, either blurred or as is depending on
	 * a stored preference, caching decoded and blurred bitmaps by path.
	 */
	public final void loadBackground(String bgName) {
		if (bgName == null)
			return;
		// Returns quietly on a null name, a missing files directory or a name that resolves
		// outside it.
		if (!context.getFilesDir().exists()) {
			return;
		}
		if (!isInsideFilesDir(bgName)) {
			return;
		}
		// The preference has a decoded default, so a device that never set it still follows one
		// branch consistently.
		String bgColor = preferences.getString(decode(0, 9, 8492),
				decode(9, 10, 198));
		if (decode(10, 11, 5558).equals(bgColor)) {
			// The blurred bitmap's cache key is the source path plus a fixed suffix, keeping it
			// apart from the raw bitmap cached under the bare path.
			Bitmap mBackgroundBitmap = imageCache.get(context
					.getFilesDir().getAbsolutePath()
					+ decode(11, 12, 9204)
					+ bgName
					+ decode(12, 17, 5536));
			if (mBackgroundBitmap == null) {
				try {
					Bitmap src = imageCache.get(context
							.getFilesDir().getAbsolutePath()
							+ decode(11, 12, 9204) + bgName);
					if (src == null) {
						src = BitmapFactory.decodeFile(context.getFilesDir()
								.getAbsolutePath()
								+ decode(11, 12, 9204)
								+ bgName);
						imageCache.put(context.getFilesDir().getAbsolutePath()
								+ decode(11, 12, 9204) + bgName, src);
					}
					// The source is blurred with radius 7 and the result is cached, so later calls
					// for the same file skip both decode and blur.
					mBackgroundBitmap = VolleyHelper.blurBitmap(src,
							7, false);
					imageCache.put(
							context.getFilesDir().getAbsolutePath()
									+ decode(11, 12, 9204) + bgName
									+ decode(12, 17, 5536), mBackgroundBitmap);
				} catch (OutOfMemoryError e) {
					// On OutOfMemoryError the whole cache is cleared and the same load and blur
					// are tried once more; a second failure is not caught here.
					imageCache.clear();
					Bitmap src = imageCache.get(context
							.getFilesDir().getAbsolutePath()
							+ decode(11, 12, 9204) + bgName);
					if (src == null) {
						src = BitmapFactory.decodeFile(context.getFilesDir()
								.getAbsolutePath()
								+ decode(11, 12, 9204)
								+ bgName);
						imageCache.put(context.getFilesDir().getAbsolutePath()
								+ decode(11, 12, 9204) + bgName, src);
					}
					mBackgroundBitmap = VolleyHelper.blurBitmap(src,
							7, false);
					imageCache.put(
							context.getFilesDir().getAbsolutePath()
									+ decode(11, 12, 9204) + bgName
									+ decode(12, 17, 5536), mBackgroundBitmap);
				}
			}
			backgroundLayout.setBackgroundDrawable(new BitmapDrawable(
					getResources(), mBackgroundBitmap));
		} else {
			Bitmap mBackgroundBitmap = null;
			mBackgroundBitmap = imageCache.get(context
					.getFilesDir().getAbsolutePath()
					+ decode(11, 12, 9204) + bgName);
			// Unblurred branch: decode from disk only on a cache miss, with the same
			// clear-and-retry on OutOfMemoryError.
			if (mBackgroundBitmap == null) {
				try {
					mBackgroundBitmap = BitmapFactory.decodeFile(context
							.getFilesDir().getAbsolutePath()
							+ decode(11, 12, 9204) + bgName);
					imageCache.put(context
							.getFilesDir().getAbsolutePath()
							+ decode(11, 12, 9204) + bgName, mBackgroundBitmap);
				} catch (OutOfMemoryError e) {
					imageCache.clear();
					mBackgroundBitmap = BitmapFactory.decodeFile(context
							.getFilesDir().getAbsolutePath()
							+ decode(11, 12, 9204) + bgName);
					imageCache.put(context
							.getFilesDir().getAbsolutePath()
							+ decode(11, 12, 9204) + bgName, mBackgroundBitmap);
				}
			}
			backgroundLayout.setBackgroundDrawable(new BitmapDrawable(
					getResources(), mBackgroundBitmap));
		}
		context.getFilesDir().getAbsolutePath();
	}
	
	/**
	 * Accepts a name only if its canonical path lies strictly below the canonical files directory;
	 * "../x" resolves outside and is refused, and a name resolving to the directory itself fails
	 * because of the trailing separator.
	 */
	private boolean isInsideFilesDir(String name) {
		try {
			File base = context.getFilesDir().getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			// A canonicalisation failure is treated as outside.
			return false;
		}
	}
	
	/**
	 * Moves flyingView to targetX, targetY over 300 ms and scales it so its drawn size becomes the
	 * given width and height.
	 */
	@SuppressLint("NewApi")
	public void animateFlyingView(final int flyingViewWidth, final int flyingViewHeight,
			final float targetX, final float targetY) {
		if (flyingView == null) {
			return;
		}
		int width = flyingView.getWidth();
		int height = flyingView.getHeight();
		ViewPropertyAnimator viewAnim;
		viewAnim = flyingView.animate();
		viewAnim.setDuration(300);
		// Scale is target size over current size: a 128 by 130 view with targets 256 and 260 gets
		// scale 2.0 on both axes.
		viewAnim.scaleX(flyingViewWidth / (float) width);
		viewAnim.scaleY(flyingViewHeight / (float) height);
		viewAnim.x(targetX);
		viewAnim.y(targetY);
		viewAnim.start();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		// Restarts the Volley queue that onStop paused, so pending requests resume when the
		// activity returns.
		if (requestQueue != null) {
			requestQueue.start();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Undoes onCreate: unregisters the three receivers, stops the clock loop and cancels every
	 * queued request.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
		unregisterReceiver(updateReceiver);
		unregisterReceiver(backgroundReceiver);
		handler.removeMessages(5);
		if (requestQueue != null) {
			// The filter accepts every request, so all pending work on this queue is cancelled.
			requestQueue.cancelAll(request -> true);
		}
	}
	
	/**
	 * Ends the analytics page started in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(decode(356, 368, -1882));
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Saves the indicator state and, when the overlay exists, its size and position for
	 * onRestoreInstanceState.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(decode(422, 437, 12131), currentIndex);
		outState.putFloat(decode(437, 447, 11247), indicatorOffset);
		// Width and height are the laid-out sizes, so an overlay that was never measured saves 0.
		if (flyingView != null) {
			int width = flyingView.getWidth();
			int height = flyingView.getHeight();
			float x=flyingView.getX();
			float y=flyingView.getY();
			outState.putInt(decode(447, 453, 14657), width);
			outState.putFloat(decode(453, 455, 13468), x);
			outState.putInt(decode(455, 462, 14830), height);
			outState.putFloat(decode(462, 464, 14800), y);
		}
	}
}
