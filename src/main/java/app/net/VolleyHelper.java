/*
 * Builds one Volley request queue and an image loader whose memory cache is bounded by bitmap
 * bytes. The static helpers share no state with it: blurBitmap runs two one-dimensional box-blur
 * passes, and CryptoUtil turns text into RC4 hex and back and signs with MD5.
 */
package app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import base.player.PlayerHelper;

/** The app's one Volley queue and image loader, made at start-up by MyApplication. */
public class VolleyHelper {

	/**
	 * Null until init runs; each init call replaces it with a new queue.
	 */
	public static VolleyHelper instance;

	public final RequestQueue requestQueue;
	private final ImageLoader imageLoader;

	private VolleyHelper(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		// sizeOf returns bytes, so the limit is 8 MiB of pixels; a 1280 by 720 ARGB_8888 bitmap
		// takes 3,686,400 bytes, so two fit before the least recently used entry is evicted.
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public static void init(Context context) {
		instance = new VolleyHelper(context.getApplicationContext());
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	/** Box-blurs src with the given radius; the source is copied unless canReuse. */
	public static Bitmap blurBitmap(Bitmap src, int radius, boolean canReuse) {
		Bitmap out = canReuse && src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
		int w = out.getWidth(), h = out.getHeight();
		int[] pixels = new int[w * h];
		out.getPixels(pixels, 0, w, 0, 0, w, h);
		// The first pass treats each of the h rows as a line of w pixels one apart; the second
		// treats each of the w columns as a line of h pixels w apart.
		blur(pixels, w, h, radius, 1, w);
		blur(pixels, h, w, radius, w, 1);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/** One pass of a box blur along lines of length len (step apart), for count lines (lineStep apart). */
	private static void blur(int[] px, int len, int count, int r, int step, int lineStep) {
		// Each line is copied first so the averages read original values, not ones this pass
		// already wrote.
		int[] line = new int[len];
		for (int l = 0; l < count; l++) {
			int base = l * lineStep;
			for (int i = 0; i < len; i++) {
				line[i] = px[base + i * step];
			}
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges and n counts the samples taken; with r 2 at i
				// 0, k runs 0 to 2 and n ends at 3.
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
					int c = line[k];
					a += c >>> 24;
					red += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				px[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}

	/** RC4 with the server's key; cipher text travels as lower-case hex. */
	public static class CryptoUtil {

		public static final CryptoUtil instance = new CryptoUtil();

		public static String encrypt(String text, String key) {
			return toHex(rc4(text.getBytes(StandardCharsets.UTF_8), key));
		}

		public static String decrypt(String hex, String key) {
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				// Each two hex chars make one byte; a trailing odd char is ignored.
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(rc4(data, key), StandardCharsets.UTF_8);
		}

		/** The MD5 digest of text, in hex, that the server checks. */
		public static String sign(String text) {
			try {
				return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		/** The options of the player's settings menu n (1 decoder, 2 picture ratio, 3 play mode). */
		public static List<String> getOptions(int n) {
			return PlayerHelper.menuOptions(n);
		}

		public static void checkArgument(boolean expression) {
			if (!expression) {
				throw new IllegalArgumentException();
			}
		}

		static byte[] rc4(byte[] data, String key) {
			byte[] k = key.getBytes(StandardCharsets.UTF_8);
			int[] s = new int[256];
			for (int i = 0; i < 256; i++) {
				s[i] = i;
			}
			// Key scheduling permutes s from the key bytes; k.length is a divisor here, so the key
			// needs at least one byte.
			for (int i = 0, j = 0; i < 256; i++) {
				j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
				int t = s[i]; s[i] = s[j]; s[j] = t;
			}
			byte[] out = new byte[data.length];
			// The same call encrypts and decrypts, since XOR with the keystream undoes itself.
			for (int n = 0, i = 0, j = 0; n < data.length; n++) {
				i = (i + 1) & 0xff;
				j = (j + s[i]) & 0xff;
				int t = s[i]; s[i] = s[j]; s[j] = t;
				out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
			}
			return out;
		}

		static String toHex(byte[] bytes) {
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// %02x on a Byte prints its unsigned value, so -1 gives ff and every byte takes
				// exactly two chars.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		}
	}
}
