/*
 * Shows an authorization screen with a stored code, an expiry label, an input field with a submit
 * button, and a QR code image. onCreate fills the labels from preferences, builds its own Volley
 * queue and then sends an API request followed by a time request. Their listeners receive this
 * activity or an EmpowerSubmitHandler. MessageHandler turns message codes 1 to 8 into label
 * updates, throttled error toasts or a QR image load, and reads the shared fields timeString and
 * qrCodeUrl, which must be set before those messages arrive. onStart and onStop start and stop the
 * queue.
 */
package com.drarimex.sjkj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import common.text.StringUtil;
import app.net.VolleyHelper;
import app.ui.ApiErrorListener;
import app.ui.ApiListener;
import app.ui.EmpowerSubmitClickListener;
import app.ui.EmpowerSubmitHandler;
import app.ui.TimeErrorListener;
import app.ui.TimeListener;
import app.util.AppUtils;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cz.tv.R;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EmpowerActivity extends BaseActivity  {
	/**
	 * Set in onCreate from VolleyHelper.instance and used by message 8. It stays null until
	 * onCreate reaches that line.
	 */
	public ImageLoader imageLoader; 
	public TextView codeText;
	public TextView timeText;
	public Button sendCodeButton; 
	public ImageView qrCodeImage;
	/**
	 * Character table read by decode. Each call takes a half-open slice [start, end) with its own
	 * key, and the highest end used in this class is 194.
	 */
	private static short[] stringTable = { 25191, 25185, 25207, 25184, 25180, 25203, 25215, 25207, 29290, 29290, 29290, 29290, 29246, 29278, 29278, 29246, 29303, 29303, 29235, 29275, 29275, 29225, 29310, 29310, 29225, 29280, 29280, 29708, 29715, 29706, 1712, 9349, 14520, 3479, 14413, 14223, 672, 31048, 30982, 30999, 30990, 31049, 30999, 30991, 30999, 31048, 30980, 30991, 30978, 30985, 31005, 30990, 31006, 30996, 30995, 30993, 31048, 31010, 30986, 30999, 30984, 30992, 30978, 30997, 31032, 30978, 30997, 30992, 30978, 30990, 30986, 30982, -4683, -4707, -4736, -4705, -4729, -4715, -4734, -4687, -4717, -4732, -4711, -4730, -4711, -4732, -4727, -6691, -6667, -6680, -6665, -6673, -6659, -6678, -6695, -6661, -6676, -6671, -6674, -6671, -6676, -6687, -6730, -6730, -6730, -6730, -6665, -6666, -6712, -6663, -6675, -6677, -6659, -26970, -26994, -26989, -26996, -26988, -27002, -26991, -26974, -27008, -26985, -26998, -26987, -26998, -26985, -26982, -28004, -27980, -27991, -27978, -27986, -27972, -27989, -28008, -27974, -27987, -27984, -27985, -27984, -27987, -28000, -27913, -27913, -27913, -27913, -27978, -27977, -28022, -27987, -27976, -27989, -27987, -27701, -27677, -27650, -27679, -27655, -27669, -27652, -27697, -27667, -27654, -27673, -27656, -27673, -27654, -27657, -23717, -23693, -23698, -23695, -23703, -23685, -23700, -23713, -23683, -23702, -23689, -23704, -23689, -23702, -23705, -23760, -23760, -23760, -23760, -23695, -23696, -23731, -23702, -23695, -23698 };

	/**
	 * fetchTime hands this callback to both TimeListener and TimeErrorListener, so one object
	 * receives either outcome. onCreate passes an EmpowerSubmitHandler.
	 */
	public static  interface TimeCallback
	{
		public abstract void onTimeFetched(String paramString);
	}
	
	public EditText codeInput;
	/**
	 * Read when message 8 is handled, so it must hold the image URL before that message is sent.
	 */
	public String qrCodeUrl;
	/**
	 * Raw value that message 6 passes through AppUtils.formatTimestamp before showing it.
	 */
	public String timeString;	
	public RequestQueue requestQueue;
	/**
	 * Built during construction on the main thread, so the no-argument Handler binds to that
	 * thread's Looper and handleMessage may touch views.
	 */
	public Handler messageHandler = new MessageHandler();
	public static final int DEFAULT_VALUE = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_empower);
		StrictMode.ThreadPolicy localThreadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(localThreadPolicy);
		findViewById(R.id.empower).setBackgroundResource(R.drawable.video_details_bg);
		this.sendCodeButton = ((Button)findViewById(R.id.empower_btn_sendCode));
		this.codeText = ((TextView)findViewById(R.id.empower_codestr));
		this.timeText = ((TextView)findViewById(R.id.empower_time));
		codeInput = (EditText)findViewById(R.id.empower_search_keybord_input);
		this.qrCodeImage = ((ImageView)findViewById(R.id.empower_iv_pay_ecode));
		this.sendCodeButton.setOnClickListener(new EmpowerSubmitClickListener(this));
		this.codeText.setVisibility(View.VISIBLE);
		// A missing preference yields an empty string, so the code label is blank rather than
		// null.
		String localObject = this.preferences.getString(decode(0, 8, 25106), "");
		this.codeText.setText(localObject.toString());
		timeText.setVisibility(View.VISIBLE);
		// The pattern comes from slice 8..27, which is 19 entries. The stored expiry value is read
		// next, and both feed the comparison below.
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(decode(8, 27, 29203));
		String localObject2 = this.preferences.getString(decode(27, 30, 29818), "");
		// Stays false when parsing throws, so an unparseable stored time takes the third label
		// branch.
		boolean bool = false;
		Date now;
		try {
			now = new Date(System.currentTimeMillis());
			// The stored value is formatted and then parsed back with the pattern. It counts as
			// valid only when it is strictly later than now, so an expiry equal to the current
			// millisecond counts as expired.
			Date decodeTime = localSimpleDateFormat.parse(AppUtils.formatTimestamp(localObject2, ""));
			if (now.getTime() < decodeTime.getTime()) {
				bool = true;
			} else {
				bool = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// This match is checked before bool, so a stored value equal to the lucky code gets its
		// own label whatever the date test gave. The final else-if is the same as a plain else.
		if(localObject2 .equals(Api.getLuckyCode())){
			this.timeText.setText(decode(30, 34, 27272));
		} else if (bool) {
			this.timeText.setText(AppUtils.formatTimestamp(localObject2, ""));
		} else if (bool == false) {
			this.timeText.setText(decode(34, 37, 26047));
		} 
		// The queue belongs to this activity. onStop stops its dispatch and onStart starts it
		// again.
		this.requestQueue = Volley.newRequestQueue(this, new HurlStack());
		this.imageLoader = VolleyHelper.instance.getImageLoader();
		// The API path is decoded from slice 37..72, which is 35 entries. The request is queued
		// before fetchTime's request, but Volley may deliver the two responses in either order.
		StringRequest localStringRequest = new StringRequest(Api.getApiUrl(decode(37, 72, 31079)), new ApiListener(this), new ApiErrorListener(this));
		this.requestQueue.add(localStringRequest);
		fetchTime(new EmpowerSubmitHandler(this));
	}

	// XOR-decodes a slice of the string table
	private static String decode(int paramInt1, int paramInt2, int paramInt3) {
		// For example, decode(27, 30, k) builds 3 chars from entries 27, 28 and 29, each XORed
		// with k. If end is below start, NegativeArraySizeException is thrown, and an end past the
		// table throws ArrayIndexOutOfBoundsException.
		char[] arrayOfChar = new char[paramInt2 - paramInt1];
		for (int i = 0; i < paramInt2 - paramInt1; i++)
			arrayOfChar[i] = ((char) (stringTable[(paramInt1 + i)] ^ paramInt3));
		return new String(arrayOfChar);
	}

	/**
	 * Needs requestQueue to be set, so it works only after onCreate has created the queue.
	 * Otherwise add throws a NullPointerException.
	 */
	public final void fetchTime(EmpowerActivity.TimeCallback timeCallback) {
		StringRequest request = new StringRequest(Api.getTimeUrl(), new TimeListener(timeCallback), new TimeErrorListener(timeCallback));
		this.requestQueue.add(request);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The same decoded string serves as the analytics page name and as the log tag below.
		MobclickAgent.onPageEnd(decode(72, 87, -4624));
		MobclickAgent.onPause(this);
		Log.i(decode(72, 87, -4624), decode(87, 113, -6760));
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart normally follows onCreate, so the queue is already set. The check only guards
		// the case where it is not.
		if (this.requestQueue != null)
			this.requestQueue.start();
		Log.i(decode(113, 128, -26909), decode(128, 154, -27943));
	}

	@Override
	public void onStop() {
		super.onStop();
		if (this.requestQueue != null)
			this.requestQueue.stop();
		Log.i(decode(154, 169, -27762), decode(169, 194, -23778));
	}

	/**
	 * Carries its own table and decode. Unqualified decode calls inside it resolve to the inner
	 * method, not the outer one.
	 */
	public class MessageHandler extends Handler {
		private static short[] stringTable = { 14210, 2042, 271,
				14063, 6497, -3335, 5452, 8255, -3029, 163, 8854, 16043, 2948,
				15914, 16211, 13918, -7606, -28573, 3303, 2092, 5998, 8546,
				13367, 14407, 8861, 9188, 10985, -259, -29484, 4176, 5275,
				3033, 11818, 15527, 1776, 13975, 14318, 1474, 13645, 13461,
				13471, 18534, -15427, 9224, 9451, 10842, 6869 };

		public MessageHandler() {
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			// Any what value not listed here does nothing beyond the superclass call.
			switch (msg.what) {
			case 5:
				EmpowerActivity.this.timeText.setText(decode(9, 13, 27803));
				break;
			case 6:
				EmpowerActivity.this.timeText.setText(AppUtils.formatTimestamp(
						EmpowerActivity.this.timeString, ""));
				break;
			case 7:
				AppUtils.showToastThrottled(EmpowerActivity.this, decode(0, 9, 30990), R.drawable.toast_err);
				break;
			case 8:
				// Volley's ImageLoader may call onResponse once at once with a null bitmap when
				// the image is not cached, and again when it arrives.
				EmpowerActivity.this.imageLoader.get(EmpowerActivity.this.qrCodeUrl,
						new ImageLoader.ImageListener() {
							// Table for the decode method below, which shadows both outer decode
							// methods inside this listener.
							private static short[] stringTable  = { -31048, -31047, -31086, -31067, -31067, -31048, -31067, -31099, -31054, -31068, -31065, -31048, -31047, -31068, -31054, -30995, -30985, -24370, -24346, -24325, -24348, -24324, -24338, -24327, -24374, -24344, -24321, -24350, -24323, -24350, -24321, -24334 };

							@Override
							public void onErrorResponse( VolleyError paramAnonymousVolleyError) {
								// The log line is a 17-char prefix followed by the error message.
								// A null message is appended as the text "null".
								StringBuilder localStringBuilder = StringUtil
										.newBuilder(decode(0, 17, -31017));
								String str = paramAnonymousVolleyError.getMessage();
								localStringBuilder.append(str);
								Log.i(decode(17, 32, -24437),
										localStringBuilder.toString());
							}

							@Override
							public void onResponse(
									ImageLoader.ImageContainer paramAnonymousImageContainer,
									boolean paramAnonymousBoolean) {
								// The null check skips the immediate call made on a cache miss, so
								// the image view changes only when real bitmap data arrives.
								if (paramAnonymousImageContainer.getBitmap() != null)
									EmpowerActivity.this.qrCodeImage
											.setImageBitmap(paramAnonymousImageContainer
													.getBitmap());
							}
							private static String decode(int paramAnonymousInt1,int paramAnonymousInt2, int paramAnonymousInt3) {
								char[] arrayOfChar = new char[paramAnonymousInt2- paramAnonymousInt1];
								for (int i = 0; i < paramAnonymousInt2- paramAnonymousInt1; i++)
									arrayOfChar[i] = ((char) (stringTable[(paramAnonymousInt1 + i)]  ^ paramAnonymousInt3));
								return new String(arrayOfChar);
							}

						});
				break;
			// Messages 1 to 4 and 7 each show a different throttled toast with the toast_err icon.
			case 4:
				AppUtils.showToastThrottled(EmpowerActivity.this, decode(13, 24, 28527), R.drawable.toast_err);
				break;
			case 3:
				AppUtils.showToastThrottled(EmpowerActivity.this, decode(24, 35, 29656), R.drawable.toast_err);
				break;
			case 2:
				AppUtils.showToastThrottled(EmpowerActivity.this, decode(35, 39, 26578), R.drawable.toast_err);
				break;
			case 1:
				AppUtils.showToastThrottled(EmpowerActivity.this, decode(39, 47, 18506), R.drawable.toast_err);
				break;
			}
		}

		/**
		 * Same slice-and-key scheme as the outer decode, but it reads the handler's own table.
		 */
		private static String decode(int param, int param1, int param2) {
			char[] arrayOfChar = new char[param1 - param];
			for (int i = 0; i < param1 - param; i++)
				arrayOfChar[i] = ((char) (stringTable[(param + i)] ^ param2));
			return new String(arrayOfChar);
		}

	}

}
