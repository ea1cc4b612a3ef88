package com.bridevio.icar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridevio.icar.utils.Universial;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

/**
 * The pictures (portrait, licence photo) that the image loader keeps on disk, by their address.
 */
public class ImageCacheFileData {
	private final ImageLoader loader;

	public ImageCacheFileData(Context context) {
		loader = Universial.getLoaer(context);
	}

	/** The kept picture of an address, or null. */
	public Bitmap getImage(String url) {
		if (url == null || url.isEmpty())
			return null;
		File file = loader.getDiskCache().get(url);
		return file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	/** Forgets the picture of an address (it has been replaced), so it is fetched again. */
	public void removeAFile(String url) {
		if (url == null || url.isEmpty())
			return;
		DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
		MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
	}
}
