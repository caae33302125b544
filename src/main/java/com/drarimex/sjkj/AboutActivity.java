/*
 * Shows the about screen with a cached bitmap and, on a check-update click, sends a GET request
 * through a Volley queue whose answer becomes either an update dialog or a toast. onCreate creates
 * requestQueue, so startCheckUpdate only works after it, and onDestroy stops that queue.
 * updateListener compares the response code with fixed strings. One code, with a matching data
 * type, opens AlertDialog2 built from the version remark and an UpdateClickListener that carries
 * the full download address. Another code only shows a throttled toast.
 */
package com.drarimex.sjkj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import common.text.StringUtil;
import app.ui.UpdateClickListener;
import app.ui.UpdateCancelListener;
import app.util.ImageCache;
import app.util.AppUtils;
import app.dialog.AlertDialog2;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.cz.tv.R;
import com.drarimex.sjkj.domain.Update;
import com.drarimex.sjkj.network.GsonRequest;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends BaseActivity {

	/**
	 * Read only by the static decode; startCheckUpdate takes all 55 entries in one slice to build
	 * the request address.
	 */
	private static short[] encodedChars = {-15393, -15421, -15421, -15417, -15475, -15464, -15464, -15424, -15424,
			-15424, -15463, -15420, -15398, -15421, -15423, -15411, -15398, -15463, -15404, -15400, -15398, -15464,
			-15394, -15399, -15405, -15406, -15409, -15463, -15417, -15393, -15417, -15464, -15423, -15406, -15419,
			-15420, -15394, -15400, -15399, -15464, -15404, -15393, -15396, -15422, -15417, -15405, -15402, -15421,
			-15406, -15463, -15395, -15420, -15400, -15399, -15480};

	public RequestQueue requestQueue;
	public ImageCache imageCache;

	/**
	 * 判断更新状态
	 */
	public Response.Listener<Update> updateListener = new Response.Listener<Update>() {
		// This listener's own table, read by its own decode in slices 0–3, 3–4, 4–26, 26–30,
		// 30–31, 31–32, 32–36, 36–40, 40–45 and 45–56, which together cover all 56 entries.
		private final short[] encodedChars = {12494, 12492, 12492, 13515, 14668, 14672, 14672, 14676, 14622, 14603,
				14603, 14675, 14675, 14675, 14602, 14679, 14665, 14672, 14674, 14686, 14665, 14602, 14663, 14667, 14665,
				14603, 18980, 24384, 27435, 18123, 5822, 11607, 27108, 16476, 30171, 30367, 19185, 25842, 21292, -24210,
				6138, 6139, 6139, 6139, 6138, -17897, 25519, -14267, 26650, 25860, 20838, 20553, 21241, 17665, 20581,
				25519};

		@Override
		public void onResponse(Update update) {
			// Whenever the code equals the first value this block returns, whether or not a dialog
			// was shown, so the toast check below runs only for other codes.
			if (update != null) {
				String code = update.getCode();
				if (decode(0, 3, 12540).equals(code)) {
					if (update.getData() != null) {
						String type = update.getData().getType();
						if (type != null && type.equals(decode(3, 4, 13562))) {
							final String versionRemark = update.getData().getVersionremark();
							// The response holds only the tail of the download address; a fixed
							// 22-character prefix is put in front of it.
							final String apkUrl = decode(4, 26, 14628) + update.getData().getApkurl();
							AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);
							builder.title = decode(26, 30, 14444);
							String message = "";
							// The remark is split on a one-character separator and rejoined with
							// another one-character string between the pieces and none after the
							// last; with pieces a, b, c and joiner s the message is a+s+b+s+c.
							String[] messages = versionRemark.split(decode(30, 31, 5765));
							for (int i = 0; i < messages.length; i++) {
								// Index of the last piece, the only one appended without the
								// joiner.
								int len = (messages.length) - 1;
								StringBuilder messageBuilder = StringUtil.newBuilder(message);
								if (i == len) {
									messageBuilder.append(messages[i]);
								} else {
									messageBuilder.append(messages[i]).append(decode(31, 32, 11613));
								}
								message = messageBuilder.toString();
							}
							builder.message = message;
							// The click listener gets this activity and the full address built
							// above; the cancel listener gets only the activity.
							UpdateClickListener updateClickListener = new UpdateClickListener(AboutActivity.this, apkUrl);
							builder.positiveText = decode(32, 36, 4911);
							builder.positiveListener = updateClickListener;
							UpdateCancelListener updateCancelListener = new UpdateCancelListener(AboutActivity.this);
							builder.negativeText = decode(36, 40, 12540);
							builder.negativeListener = updateCancelListener;
							builder.create().show();
							return;
						}
					}
					return;
				}
			}
			if (update != null) {
				String code = update.getCode();
				if (decode(40, 45, 6091).equals(code)) {
					AppUtils.showToastThrottled(context, decode(45, 56, 14153), R.drawable.toast_smile);
				}
			}
		}

		// XOR-decodes the characters [start, end) of encodedChars with key
		private String decode(int start, int end, int key) {
			int length = end - start;
			char[] stringArray = new char[length];
			for (int i = 0; i < length; i++) {
				stringArray[i] = (char) (key ^ (int) encodedChars[i + start]);
			}
			return new String(stringArray);
		}

	};

	public Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if (error instanceof TimeoutError) {
			} else if (error instanceof AuthFailureError) {
				String message = error.toString();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_about);
		// The cache is a lazily created shared instance, so bitmaps stored here are seen by every
		// other user of ImageCache.instance.
		if (ImageCache.instance == null) {
			ImageCache.instance = new ImageCache();
		}
		imageCache = ImageCache.instance;
		findViewById(R.id.setting_about).setBackgroundResource(R.drawable.video_details_bg);
		requestQueue = Volley.newRequestQueue(this, new HurlStack());
		ImageView imageView = (ImageView) findViewById(R.id.about_iv);
		// The resource id, turned into a string, serves as the cache key.
		String urlKey = String.valueOf(R.drawable.about_sm);
		Bitmap bitmap = imageCache.get(urlKey);
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			try {
				bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.about_sm, options);
			} catch (OutOfMemoryError e) {
				imageCache.clear();
				bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.about_sm, options);
			}
			imageCache.put(urlKey, bitmap);
		}
		imageView.setImageBitmap(bitmap);
	}

	// XOR-decodes the characters [start, end) of encodedChars with key
	private static String decode(int start, int end, int key) {
		int length = end - start;
		char[] stringArray = new char[length];
		for (int i = 0; i < length; i++) {
			stringArray[i] = (char) (key ^ (int) encodedChars[i + start]);
		}
		return new String(stringArray);
	}

	@Override
	public void onDestroy() {
		// Stops the dispatchers of the queue created in onCreate.
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs BaseActivity.finish, which adds the fade transition.
		AboutActivity.this.finish();
	}

	/**
	 * Takes a View so it can serve as a click handler; shows a toast first, then appends
	 * encodedQuery, built in BaseActivity.onCreate, to the decoded base address.
	 */
	public void startCheckUpdate(View view) {
		AppUtils.showToast(context, R.string.version_updata, R.drawable.toast_smile);
		GsonRequest<Update> updateRequest = new GsonRequest<Update>(Request.Method.GET, StringUtil.newBuilder(decode(0, 55, -15433)).append(encodedQuery).toString(), Update.class, updateListener, errorListener) {
			// Header table read in slices 0–10, 10–16 and 16–29.
			private final short[] encodedChars = {-19638, -19633, -19642, -19646, -19643, -19695, -19686, -19687,
					-19688, -19681, -29975, -30006, -29992, -30014, -30008, -30069, -17789, -17737, -17738, -17750,
					-17747, -17744, -17749, -17736, -17757, -17738, -17749, -17747, -17748};

			// XOR-decodes the characters [start, end) of encodedChars with key
			private String decode(int start, int end, int key) {
				int length = end - start;
				char[] stringArray = new char[length];
				for (int i = 0; i < length; i++) {
					stringArray[i] = (char) (key ^ (int) encodedChars[i + start]);
				}
				return new String(stringArray);
			}

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headerMap = new HashMap<String, String>();
				// The header value is the 10–16 slice followed by the Base64 text, without line
				// breaks, of the 0–10 slice's bytes in the default charset; the 16–29 slice is the
				// header name.
				String encoded = new String(Base64.encode(decode(0, 10, -19669).getBytes(), Base64.NO_WRAP));
				String headerValue = decode(10, 16, -30037) + encoded;
				headerMap.put(decode(16, 29, -17726), headerValue);
				return headerMap;
			}
		};
		// Volley delivers the parsed Update to updateListener and failures to errorListener.
		requestQueue.add(updateRequest);
	}
}
