/*
 * Gathers static helpers for an Android TV app: date and timestamp formatting, APK install, screen
 * brightness, URL encoding, paging of VodUrl lists, connectivity checks, and showing or dismissing
 * loading dialogs and custom toasts. Every literal string is rebuilt at call time by decode from
 * the shared encodedStrings table, so each call site's start, end and key must stay matched to
 * that table. The static toast, loadingDialog and progressDialog fields each track at most one
 * instance for the whole process: show methods replace them and dismiss methods null them.
 * showToastThrottled keeps lastToastText and lastToastTime between calls to hold back repeats.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cz.tv.R;
import com.drarimex.sjkj.vod.domain.VodUrl;

import app.dialog.LoadingDialog;
import app.dialog.LoadingProgressDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AppUtils {

	/**
	 * Created once by showToast and reused, so later calls restyle this one Toast instead of
	 * stacking new ones.
	 */
	public static Toast toast;
	/**
	 * Written only by showToastThrottled, together with lastToastTime, to spot the same text
	 * repeated soon after.
	 */
	public static String lastToastText = "";
	public static long lastToastTime;
	public static LoadingDialog loadingDialog;
	public static LoadingProgressDialog progressDialog;

	/**
	 * Swaps one decoded substring for another, parses the result with the first decoded pattern
	 * and reformats it with the second under Locale.CHINA. A parse failure leaves afterStr null,
	 * so the caller gets null; a null str throws at replace.
	 */
	public static String reformatDate(String str) {
		String afterStr = null;

		String newStr = str.replace(decode(158, 159, 3417), decode(159, 160, 989));
		SimpleDateFormat sdf = new SimpleDateFormat(decode(160, 170, 4765));
		try {
			Date date = sdf.parse(newStr);
			sdf = new SimpleDateFormat(decode(170, 174, 7949), Locale.CHINA);
			afterStr = sdf.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return afterStr;
	}

	/**
	 * Goes ahead only when the package manager can read archive info from filePath; otherwise it
	 * shows a short toast. On success it both launches a decoded command with the APK path through
	 * Runtime.exec, without waiting for or checking it, and starts an activity for a decoded
	 * action with the file URI and a decoded MIME type.
	 */
	public static void installApk(Context context, String filePath) {
		boolean isFind = false;
		try {
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
			if (info != null) {
				isFind = true;
			}
		} catch (Exception e) {
			Log.e(decode(214, 223, 5628), decode(186, 214, 1742) + e.getMessage(), e);

		}
		if (isFind) {
			File apkFile = new File(filePath);
			try {
				String[] command = { decode(223, 228, 3885), decode(228, 231, 8726), apkFile.getPath() };
				Runtime runtime = Runtime.getRuntime();
				runtime.exec(command);
			} catch (IOException e) {
				e.printStackTrace();
			}

			Intent intent = new Intent(decode(231, 257, 3731));
			intent.setDataAndType(Uri.fromFile(apkFile), decode(257, 296, 9515));
			context.startActivity(intent);

		} else {
			Toast.makeText(context, decode(296, 311, 1825), Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLoadingDialog(Context context, int resId) {
		String tag = decode(401, 406, 1835);
		Log.d(tag, decode(406, 418, 3416));
		// Any dialog still showing is dismissed first, so only the newest one is tracked; one that
		// is no longer showing is simply overwritten. Touches outside don't cancel it, and resId
		// is a string resource put on its loadingText.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = new LoadingDialog(context);
		loadingDialog.loadingText.setText(resId);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		Log.d(tag, decode(418, 428, 9354));
	}

	// 按位异或还原混淆的字符串
	private static String decode(int start, int end, int xor) {
		// Builds end - start chars, each entry of encodedStrings from index start up to end
		// (exclusive) XOR-ed with xor and narrowed to char; decode(157, 158, k) gives one
		// character. A range past the table throws ArrayIndexOutOfBoundsException, and end < start
		// throws NegativeArraySizeException.
		char[] cArray = new char[end-start];
		for(int i=0;i<end-start;i++) {
			cArray[i]=(char) (encodedStrings[start+i]^xor);
		}
		return new String(cArray);
	}

	/**
	 * Call sites read this table in adjacent, non-overlapping ranges (0-17, 17-34, and so on up to
	 * 442-456), so adding or removing an entry shifts every later string.
	 */
	private static short[] encodedStrings = { 4043, 4059, 4042, 4061, 4061, 4054, 4071, 4058, 4042, 4049, 4063, 4048,
			4044, 4054, 4061, 4043, 4043, 6954, 6970, 6955, 6972, 6972, 6967, 6918, 6971, 6955, 6960, 6974, 6961, 6957,
			6967, 6972, 6954, 6954, 26409, 28188, 26608, 20753, 19559, 23663, 3038, 3071, 3042, 3047, 3064, 7690, 7728,
			7739, 7734, 7738, 7729, 7728, 7805, 7804, 7797, 7718, 7713, 7732, 7719, 7713, 5589, 23438, 5539, -30165,
			5587, 5541, 5896, 5891, 5902, 5890, 5897, 5896, 5957, 5956, 5975, 5965, 5918, 5913, 5919, 5965, 5892, 5918,
			5965, 5891, 5912, 5889, 5889, 2901, 2910, 2899, 2911, 2900, 2901, 2840, 2841, 2832, 2901, 2910, 2900, 6655,
			6628, 6653, 6653, 5921, 5921, 5921, 5921, 6005, 5909, 5909, 6005, 5948, 5948, 6008, 5904, 5904, 5986, 5941,
			5941, 5986, 5931, 5931, 6160, 6160, 6160, 9761, 9839, 9853, 9853, 9835, 9850, 9853, 9761, 9837, 9825, 9824,
			9832, 9831, 9833, 9760, 9854, 9852, 9825, 9854, 9835, 9852, 9850, 9831, 9835, 9853, 740, 752, 749, 751, 9099,
			9132, 9101, 8662, 3446, 1008, 4836, 4836, 4836, 4836, 4784, 4816, 4816, 4784, 4857, 4857, 8008, 8008, 8008,
			8008, 2719, 2707, 2706, 2706, 2713, 2719, 2696, 2709, 2698, 2709, 2696, 2693, 1764, 1764, 1764, 1764, 1764,
			1774, 1774, -28883, 24926, 25060, 23879, -29173, 28746, 1774, 1711, 1726, 1701, 1774, 22324, 30078, 22988,
			22774, 1774, 1764, 1764, 1764, 1764, 1764, 5510, 5524, 5523, 5513, 5535, 5524, 5513, 5533, 5522, 3918, 3909,
			3904, 3906, 3913, 8736, 8742, 8738, 3826, 3837, 3831, 3809, 3836, 3834, 3831, 3773, 3834, 3837, 3815, 3830,
			3837, 3815, 3773, 3826, 3824, 3815, 3834, 3836, 3837, 3773, 3781, 3802, 3798, 3780, 9546, 9563, 9563, 9543,
			9538, 9544, 9546, 9567, 9538, 9540, 9541, 9476, 9565, 9541, 9551, 9477, 9546, 9541, 9551, 9561, 9540, 9538,
			9551, 9477, 9563, 9546, 9544, 9536, 9546, 9548, 9550, 9478, 9546, 9561, 9544, 9539, 9538, 9565, 9550, 25254,
			18903, -30471, 27520, 18730, -30628, 23725, 25905, -2003, -29482, -30927, 22754, 31848, 22692, 14115, 1126,
			1095, 1114, 1119, 1088, 9511, 9476, 9482, 9487, 9474, 9477, 9484, 9519, 9474, 9482, 9479, 9476, 9484, 9547,
			9480, 9479, 9476, 9496, 9486, 9539, 9538, 9547, 9486, 9477, 9487, 7101, 7068, 7041, 7044, 7067, 7374, 7361,
			7362, 7390, 7368, 7301, 7300, 7309, 7390, 7385, 7372, 7391, 7385, 6553, 6550, 6549, 6537, 6559, 6610, 6611,
			6592, 6618, 6551, 6590, 6547, 6555, 6550, 6549, 6557, 6618, 6547, 6537, 6618, 6548, 6549, 6542, 6618, 6537,
			6546, 6549, 6541, 6547, 6548, 6557, 4200, 4199, 4196, 4216, 4206, 4131, 4130, 4139, 4206, 4197, 4207, 1918,
			1887, 1858, 1863, 1880, 3371, 3376, 3383, 3375, 3440, 3441, 3448, 3371, 3372, 3385, 3370, 3372, 9465, 9442,
			9445, 9469, 9378, 9379, 9386, 9455, 9444, 9454, 8177, 8186, 8176, 8105, 16519, 16824, 22221, 27143, -28755,
			16737, 23488, 4041, 4041, 4041, 9202, 9191, 9189, 9139, 9197, 9202, 9191, 9189, 9139, 9197, 9202, 9191,
			9189, 9139 };

	/**
	 * Reads the setting as a float with a default of -1 and scales it by 1/255: a stored 255 gives
	 * 1.0, and a missing setting gives -1/255 rather than -1.
	 */
	public static float getScreenBrightness(Activity activity) {
		String key = decode(0, 17, 4024);
		float brightness = Settings.System.getFloat(activity.getContentResolver(), key, -1);
		return brightness / 255;
	}

	/**
	 * Stores the raw value in system settings, then applies it to this window only. Values of 0 or
	 * less become 1, so the window never gets 0: 0 gives 1/255 ≈ 0.0039 and 128 gives ≈ 0.502. Any
	 * exception, including one from the settings write, which then leaves the window unchanged, is
	 * caught and shown as a short toast.
	 */
	public static void setScreenBrightness(Activity activity, int brightness) {
		try {
			Settings.System.putInt(activity.getContentResolver(), decode(17, 34, 7001), brightness);
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
			activity.getWindow().setAttributes(lp);
		} catch (Exception e) {
			Toast.makeText(activity, decode(34, 40, 713), Toast.LENGTH_SHORT).show();
		}
	}

	public static String encode(String text, String encoding) throws UnsupportedEncodingException {
		return URLEncoder.encode(text, encoding);
	}

	/**
	 * Each match of the decoded regex is URL-encoded with encoding and spliced back by
	 * appendReplacement, and appendTail copies the rest. URLEncoder output escapes '$' and '\',
	 * which appendReplacement would otherwise treat specially. A null text logs an error and
	 * returns null, and so does an invalid pattern.
	 */
	public static String encodeMatchedUrls(String text, String encoding) throws UnsupportedEncodingException {
		String TAG = decode(40, 45, 2955);
		Log.d(TAG, decode(45, 60, 7765));
		String encodedValues = null;
		if (text != null) {
			try {
				String patternString = decode(60, 66, 5518);
				Pattern pattern = Pattern.compile(patternString, 0);
				Matcher m = pattern.matcher(text); // 获取 matcher 对象
				StringBuffer sb = new StringBuffer();

				while (m.find()) {
					String now = m.group(0);
					String encodeNow = URLEncoder.encode(now, encoding);
					m.appendReplacement(sb, encodeNow);
				}

				m.appendTail(sb);
				encodedValues = sb.toString();
			} catch (PatternSyntaxException e) {
				e.printStackTrace();
			}
		} else {
			if (text == null)
				Log.e(TAG, decode(66, 87, 5997));
		}

		Log.d(TAG, decode(87, 99, 2864));
		return encodedValues;
	}

	/**
	 * 格式化时间戳
	 */
	public static String formatTimestamp(String bef, String format) {
		// Returns "" for null, empty or one decoded sentinel value, and an empty format falls back
		// to a decoded default; a null format throws at isEmpty.
		if (null == bef || bef.isEmpty() || bef.equals(decode(99, 103, 6545))) {
			return "";
		}

		if (format.isEmpty()) {
			format = decode(103, 122, 5976);
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);

		// A decoded three-character suffix is appended to bef as text before Long.valueOf, so bef
		// must be numeric or a NumberFormatException reaches the caller.
		Date date = new Date(Long.valueOf(bef + decode(122, 125, 6176)));
		String lastTime = sdf.format(date);
		return lastTime;
	}

	/**
	 * 获取配置文件内容
	 */
	public static String getPropertyPart(Class<?> type, int index) {
		// Loads a properties resource found relative to type, reads one decoded key, splits its
		// value on a decoded regex and returns element index. A missing resource or key, or an
		// index out of range, is caught and yields "".
		Properties properties = new Properties();
		String result = "";
		try (InputStream in = type.getResourceAsStream(decode(125, 150, 9742))) {
			properties.load(in);
			String value = (String) properties.get(decode(150, 154, 642));
			result = value.split(decode(154, 157, 9168))[index];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 去除前6个字符
	 */
	public static String stripPrefix(String url) {
		// Drops the first six characters: "abcdefgh" gives "gh", and six or fewer give ""; null
		// throws.
		if (url.length() > 6)
			return url.substring(6, url.length());
		else
			return "";
	}

	/**
	 * 获取本机时间
	 */
	public static String formatTimeNow(String splitSymbol) {
		Time t = new Time();
		t.setToNow();
		// Hour and minute below 10 get the same single decoded character in front; Time's hour
		// field runs 0 to 23.
		String hour = t.hour < 10 ? decode(157, 158, 8678) + t.hour : t.hour + "";
		String minute = t.minute < 10 ? decode(157, 158, 8678) + t.minute : t.minute + "";
		return hour + splitSymbol + minute;
	}

	/**
	 * 返回当前程序版本名
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		PackageManager pm = context.getPackageManager();
		try {
			// Yields "" if the lookup fails; otherwise whatever versionName the package reports.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 列表分页
	 */
	public static List<VodUrl> getPage(List<VodUrl> vodUrl, int pos) {

		// Copies title and url into new VodUrl objects, so the page shares no items with the
		// source. A full page of 10 needs at least 10 items from pos * 10 on; else the tail is
		// returned. With 25 items, pos 0 and 1 give 10, pos 2 gives 5, and pos 3 gives an empty
		// list because the loop bound is -5. A null list gives an empty list.
		List<VodUrl> list = new ArrayList<VodUrl>();

		if (vodUrl != null && vodUrl.size() - pos * 10 >= 10) {
			for (int i = 0; i < 10; i++) {
				VodUrl url = new VodUrl();
				url.setTitle(vodUrl.get(pos * 10 + i).getTitle());
				url.setUrl(vodUrl.get(pos * 10 + i).getUrl());
				list.add(url);
			}
		} else if (vodUrl != null) {
			for (int i = 0; i < vodUrl.size() - pos * 10; i++) {
				VodUrl url = new VodUrl();
				url.setTitle(vodUrl.get(pos * 10 + i).getTitle());
				url.setUrl(vodUrl.get(pos * 10 + i).getUrl());
				list.add(url);
			}
		}

		return list;
	}

	/**
	 * 检查是否联网
	 */
	public static boolean isNetworkAvailable(Context context) {
		// True only when an active network exists and reports isAvailable; isConnected is not
		// checked.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(decode(174, 186, 2812));
		NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			return true;
		}
		return false;
	}

	public static void dismissProgressDialog() {

		// Dismiss, cancel, then clear the reference, so a second call only logs.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
			progressDialog = null;
		}
		Log.d(decode(311, 316, 1075), decode(316, 341, 9579));
	}

	public static void dismissLoadingDialog() {
		String TAG = decode(341, 346, 7144);
		Log.d(TAG, decode(346, 359, 7341));
		// Only cancel is called here; a null dialog logs a warning instead.
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		} else {
			Log.w(TAG, decode(359, 390, 6650));
		}

		Log.d(TAG, decode(390, 401, 4107));
	}

	public static void showToast(Context context, int resId, int picId) {
		View view;
		// The first call inflates tv_toast and binds the shared toast to that call's context;
		// later calls reuse that toast's view and change only its text (a string resource) and
		// background image.
		if (toast == null) {
			toast = new Toast(context);
			view = LayoutInflater.from(context).inflate(R.layout.tv_toast, null);
		} else {
			view = toast.getView();
		}
		TextView textView = (TextView) view.findViewById(R.id.tv_smtv_toast);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_smtv_toast);
		textView.setText(resId);
		imageView.setBackgroundResource(picId);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showToastThrottled(Context context, String info, int picId) {
		Long now = System.currentTimeMillis();
		String currentTimeString = decode(428, 432, 8084) + now;
		// The same text within 1000 ms of lastToastTime is dropped without touching state. From
		// 1000 ms to under 2000 ms a decoded fixed message shows instead of info; otherwise info
		// itself shows, and both cases reset lastToastTime. Trace with "A": shown at 0, dropped at
		// 500, fixed message at 1500, dropped at 2200 (700 ms after 1500). Different text always
		// shows.
		if (now - lastToastTime < 1000 && info.equals(lastToastText)) {
			return;
		} else {
			if (!((now - lastToastTime < 2000 && info.equals(lastToastText)))) {
				View view;
				lastToastTime = now;
				view = LayoutInflater.from(context).inflate(R.layout.tv_toast, null);
				TextView textView = (TextView) view.findViewById(R.id.tv_smtv_toast);
				ImageView imageView = (ImageView) view.findViewById(R.id.iv_smtv_toast);
				textView.setText(info);
				imageView.setBackgroundResource(picId);
				Toast mToast = new Toast(context);
				mToast.setView(view);
				mToast.setDuration(Toast.LENGTH_SHORT);
				mToast.show();
			} else {
				View view;
				view = LayoutInflater.from(context).inflate(R.layout.tv_toast, null);

				TextView textView = (TextView) view.findViewById(R.id.tv_smtv_toast);
				ImageView imageView = (ImageView) view.findViewById(R.id.iv_smtv_toast);
				textView.setText(decode(432, 442, 4071));
				imageView.setBackgroundResource(picId);
				Toast mToast = new Toast(context);
				mToast.setView(view);
				mToast.setDuration(Toast.LENGTH_SHORT);
				mToast.show();
				lastToastTime = now;
			}

			lastToastText = info;
		}
	}

	public static String formatDuration(int time) {

		Object[] args;
		// Hours are not wrapped: 3,725,000 ms gives 3725 s, then 62 min and 1 h, leaving 2 min and
		// 5 s. The format string is decoded.
		int second = time / 1000;
		int minute = second / 60;
		int hour = minute / 60;
		second = second % 60;
		minute = minute % 60;
		args = new Object[] { hour, minute, second };

		return String.format(decode(442, 456, 9175), args);
	}

	/** A string hidden in another class, from that class's own decode method called with the same arguments; target is null for a static one. */
	public static String hidden(Class<?> type, Object target, String method, int start, int end, int key) {
		// getDeclaredMethod finds a method of any access declared on exactly type, not inherited,
		// taking three ints. Lookup failures and exceptions from the called method (wrapped as
		// InvocationTargetException) all become IllegalStateException; a non-String result throws
		// ClassCastException.
		try {
			Method decode = type.getDeclaredMethod(method, int.class, int.class, int.class);
			decode.setAccessible(true);
			return (String) decode.invoke(target, start, end, key);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

}
