/*
 * Configures the Universal Image Loader singleton once and supplies several display option sets
 * for it. getLoaer builds the global configuration on its first call, with a disk cache in the
 * app's own image cache directory and optionOndisk as the default options; every call returns the
 * library's singleton. The other static methods each build a new DisplayImageOptions that differs
 * in bitmap format, corner rounding, fade-in and caching.
 */
package com.bridevio.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bridevio.icar.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class BridevioImageLoader {
    private static ImageLoader loader;

    /**
     * Only the static loader field guards setup, so the configuration is applied on the first call
     * and later calls go straight to returning the singleton.
     */
    public static ImageLoader getLoaer(Context context) {
        if (loader == null) {
            File cacheDirPath = null;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDirPath = new File(Environment.getExternalStorageDirectory() + File.separator + "mCaches");
            } else {
                cacheDirPath = new File(context.getApplicationContext().getFilesDir().getPath() + File.separator + "mCaches");
            }

            /**
             * 获取SDCard中保存图片的目录文件的对象<br>
             * 加载网络图片时先从此处获取缓存图片<br>
             * 此目录下的图片若存在直接获取并压缩显示<br>
             * 若不存在才会去获取原图并生成新的缓存图片<br>
             */
            File picCache = StorageUtils.getOwnCacheDirectory(context, "Bridevio_iboss/image");
            // Uses one worker thread below normal priority. LIFO loads the most recently requested
            // images first. Weak references let the memory cache lose bitmaps when memory is
            // short. The disk cache has no size limit and names its files by MD5 hash.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context.getApplicationContext())
                    .threadPoolSize(1)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .memoryCache(new WeakMemoryCache())
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .diskCache(new UnlimitedDiscCache(picCache, null, new Md5FileNameGenerator()))
                    .defaultDisplayImageOptions(optionOndisk(context.getApplicationContext()))
                    .build();
            // init has to run before the loader is used; the null check above ensures it runs only
            // once per process.
            ImageLoader.getInstance().init(config);
            loader = ImageLoader.getInstance();
        }

        return ImageLoader.getInstance();

    }

    public static DisplayImageOptions options(Context context) {
        // RGB_565 uses two bytes per pixel and drops alpha. The builder keeps the last value set,
        // so the final cacheOnDisk(true) overrides the earlier false and images are cached on
        // disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(false)
                // 图片下载过程中显示的图片
                .showStubImage(R.drawable.touming)
                // cacheOnDisc(true)设置下载的图片保存在手机本地
                .cacheOnDisk(true).build();
        return options;
    }
    public static DisplayImageOptions optionOndisk(Context context) {
        // Set as the configuration's default, so display calls that pass no options cache in
        // memory and on disk with the same stub image.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true)
                // 图片下载过程中显示的图片
                .showStubImage(R.drawable.touming)
                // cacheOnDisc(true)设置下载的图片保存在手机本地
                .cacheOnDisk(true).build();
        return options;
    }
    public static DisplayImageOptions round(Context context) {
        // RoundedBitmapDisplayer(90) rounds the displayed bitmap's corners with a 90-pixel radius.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)// 该两句为图片是否缓存在内存和磁盘的设置
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(90))
                .showStubImage(R.drawable.touming).cacheOnDisc().build();
        return options;
    }
    public static DisplayImageOptions roundNoCache(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(false)// 该两句为图片是否缓存在内存和磁盘的设置
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(90))
                .showStubImage(R.drawable.touming).cacheOnDisc().build();
        return options;
    }

    public static DisplayImageOptions AlbumOptions(Context context) {
        // ARGB_4444 keeps an alpha channel at two bytes per pixel. Images fade in over 400 ms and
        // are cached in memory; disk caching is not set here.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .displayer(new FadeInBitmapDisplayer(400))
                .cacheInMemory().build();
        return options;
    }
}
