/*
 * Builds and hands out the image loader and the display option sets used when loading images.
 * getLoaer configures the loader once with a disk cache folder and a memory cache, and getLoaer3
 * does the same with the library defaults. Both use the library's single shared instance, so each
 * static field only records that its own method has already run init. The remaining methods build
 * a fresh DisplayImageOptions on each call.
 */
package com.bridevio.icar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bridevio.icar.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

public class Universial{
	private static ImageLoader loader,loader3;
	//缓存类
	public static ImageLoader getLoaer(Context context){
		ImageLoader imgloader = null;
		if(loader==null){
			String dir=null;
			// Images go to an "mCaches" folder on external storage when it is mounted, otherwise
			// under the app's private files directory.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			dir=Environment.getExternalStorageDirectory()+File.separator+"mCaches";
			}else{
			dir=context.getFilesDir().getPath()+File.separator+"mCaches";
			}
			File file=new File(dir);
			System.out.println("file"+file);
			// Thread priority NORM_PRIORITY - 2 is 3. Memory sizes are in bytes, 1048576 being 1
			// MiB. LIFO order loads the most recently requested images first.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
						.threadPriority(Thread.NORM_PRIORITY - 2)
						.memoryCacheSize(1048576*2)
						.memoryCache(new FIFOLimitedMemoryCache(20))
						.memoryCacheSize(1048576)
						.discCache(new UnlimitedDiscCache(file))
						.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
						.tasksProcessingOrder(QueueProcessingType.LIFO)
						.discCacheFileNameGenerator(new Md5FileNameGenerator())
						.build();
			imgloader =  ImageLoader.getInstance();	
			imgloader.init(config);
			// Set only after init, so the null check above makes later calls skip configuration
			// and return the same instance.
			loader = ImageLoader.getInstance();
		}
		return loader;		
	}
	
	
	public static ImageLoader getLoaer3(Context context){
		ImageLoader imgloader = null;
		if(loader3==null){
			//使用默认配置
			ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
			imgloader =  ImageLoader.getInstance();	
			imgloader.init(config);
			loader3 = ImageLoader.getInstance();
		}
		return loader3;		
	}
	
	/**
	 * 缓存形式
	 * @param context
	 * @return
	 */
	public static DisplayImageOptions options(Context context){
		// Caches in memory and on disk and decodes as RGB_565, which uses half the memory per
		// pixel of ARGB_8888. Shows R.drawable.blank until the image arrives.
		DisplayImageOptions options = new DisplayImageOptions.Builder().
									cacheInMemory(true).
									cacheOnDisk(true).
									bitmapConfig(Bitmap.Config.RGB_565).
									showStubImage(R.drawable.blank).
									cacheOnDisc()
									.build();
		return options;		
	}
	
	
	public static DisplayImageOptions forceupdate(Context context){
		// Same as options, except resetViewBeforeLoading clears the target view first, so an old
		// image is not left showing while a new one loads.
		DisplayImageOptions options = new DisplayImageOptions.Builder().
									cacheInMemory(true).
									cacheOnDisk(true).
									bitmapConfig(Bitmap.Config.RGB_565).
									resetViewBeforeLoading(true).
									showStubImage(R.drawable.blank).
									cacheOnDisc()
									.build();
		return options;		
	}
	
	public static DisplayImageOptions options3(Context context){
		DisplayImageOptions options = new DisplayImageOptions.Builder().
									cacheInMemory(true).
									cacheOnDisk(true).
									bitmapConfig(Bitmap.Config.RGB_565).
									showStubImage(R.drawable.blank).
									cacheOnDisc()
									.build();
		return options;		
	}
	
	
	/**
	 * 圆形图片
	 * @param context
	 * @return
	 */
	public static DisplayImageOptions round(Context context){
		// Draws the bitmap with 90 px rounded corners and shows a separate stub drawable while
		// loading.
		DisplayImageOptions options = new DisplayImageOptions.Builder().
									cacheInMemory(true).
									bitmapConfig(Bitmap.Config.RGB_565).
									displayer(new RoundedBitmapDisplayer(90)).
									showStubImage(R.drawable.touming).
									cacheOnDisc().
									build();
		return options;		
	}
	
	
	public static DisplayImageOptions AlbumOptions(Context context){
		// Keeps images in memory only, uses the lower-memory ARGB_4444 format, and fades each
		// image in over 400 ms.
		DisplayImageOptions options = new DisplayImageOptions.Builder().
									bitmapConfig(Bitmap.Config.ARGB_4444).
									displayer(new FadeInBitmapDisplayer(400)).
									cacheInMemory().
									build();
		return options;		
	}
}
