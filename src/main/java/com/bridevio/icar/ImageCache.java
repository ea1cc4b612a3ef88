package com.bridevio.icar;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Two-level bitmap cache: an LruCache capped by bytes, backed by up to 20 soft references. The
 * fields are static, so every instance shares them, and constructing a new instance replaces both
 * caches.
 */
public class ImageCache {
	private static LruCache<String, Bitmap> mLruCache;
	private static LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;
	private static final int SOFT_CACHE_SIZE = 20;

	public ImageCache(Context context) {
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = activityManager.getMemoryClass();
		// A quarter of the app's memory class, in bytes. Example: memClass 64 gives 64 * 1024 *
		// 1024 / 4 = 16777216 bytes.
		int cacheSize = 1024 * 1024 * memClass / 4;
		Debug.out("cacheSize=", cacheSize / 1024);

		// hard cache
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {

			@Override
			protected int sizeOf(String key, Bitmap value) {

				// Reported in bytes to match the byte-based limit above. A null value counts as 0.
				return value != null ? value.getRowBytes() * value.getHeight()
						: 0;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				// Runs on eviction and also when a key's value is replaced, so every bitmap
				// leaving the hard cache moves to the soft cache.
				if (oldValue != null) {
					synchronized (mSoftCache) {
						mSoftCache.put(key, new SoftReference<Bitmap>(oldValue));
					}
				}
			}
		};

		// soft cache
		mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
				SOFT_CACHE_SIZE, 0.75f, true) {

			private static final long serialVersionUID = 6040103833179403725L;

			// LinkedhashMap remove the eldest entry automatically
			@Override
			protected boolean removeEldestEntry(
					Map.Entry<String, SoftReference<Bitmap>> eldest) {
				boolean flag = false;
				// Past 20 entries the eldest is dropped. Its bitmap is not recycled, as a view may
				// still show it; the GC reclaims it once nothing holds it.
				if (size() > SOFT_CACHE_SIZE) {
					flag = true;
				}
				return flag;
			}
		};

	}

	/**
	 * get bitmap from hard cache or soft cache
	 * 
	 * @param url
	 * @return
	 */
	public Bitmap getBitmapFromCache(String url) {
		Bitmap bitmap = null;
		synchronized (mLruCache) {
			// read cache
			bitmap = mLruCache.get(url);
			if (bitmap != null) {
				Debug.out("硬mLruCache.get!");
				return bitmap;
			}
		}
		synchronized (mLruCache) {
		synchronized (mSoftCache) {
			// read soft cache when get hard cache failed
			SoftReference<Bitmap> bitmapReference = mSoftCache.get(url);
			if (bitmapReference != null) {
				bitmap = bitmapReference.get();
				// move mSoftCache to mLruCache when read soft cache successed
				if (bitmap != null) {
					// A soft hit is moved back into the hard cache. A reference whose bitmap is
					// gone is removed.
					mLruCache.put(url, bitmap);
					mSoftCache.remove(url);
					Debug.out("软mSoftCache.get!");
					return bitmap;
				} else {
					mSoftCache.remove(url);
				}
			}
		}
		}
		return null;
	}

	/**
	 * put bitmap to mLruCache
	 * 
	 * @param url
	 * @param bitmap
	 */
	public void addBitmapToCache(String url, Bitmap bitmap) {
		// Null bitmaps are ignored.
		if (bitmap != null) {
			synchronized (mLruCache) {
				mLruCache.put(url, bitmap);
			}
		}
	}

	/**
	 * clear soft cache
	 */
	public void clearCache() {
		// Only the soft cache is cleared; the hard cache keeps its entries.
		mSoftCache.clear();
	}
}
