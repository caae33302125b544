/*
 * Small LRU map from file path to bitmap, guarded by the instance lock so any thread can read, add
 * or clear it.
 */
package app.util;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/** The last few decoded backgrounds by file path; a missing file is kept as null. */
public class ImageCache {
	/**
	 * Static slot for a shared cache; this class never assigns it.
	 */
	public static ImageCache instance;

	/**
	 * Access order (true) moves each get or put to the end, so the eldest entry is the least
	 * recently used; when a put makes the size 9, that entry is dropped.
	 */
	private final Map<String, Bitmap> bitmaps = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			return size() > 8;
		}
	};

	/**
	 * Returns null both for an unknown path and for a path stored as null.
	 */
	public synchronized Bitmap get(String key) {
		return bitmaps.get(key);
	}

	public synchronized void put(String key, Bitmap bitmap) {
		bitmaps.put(key, bitmap);
	}

	public synchronized void clear() {
		bitmaps.clear();
	}
}
