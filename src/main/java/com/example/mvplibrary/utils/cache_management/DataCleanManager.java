/*
 * Measures and empties the app's internal cache directory, and the external cache directory too
 * when external storage is mounted. Both operations walk the tree recursively. The size is the sum
 * of file lengths, and clearing deletes children depth first while keeping the top directories.
 * getFormatSize turns the byte total into a two-decimal string in KB, MB or GB.
 */
package com.example.mvplibrary.utils.cache_management;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部缓存目录与外部缓存目录）的大小与清除
 */
public class DataCleanManager {

    /**
     * 缓存总大小，不足1KB时为"0K"，其余如 "12.50KB"、"1.20MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache counts only while storage is mounted; if getExternalCacheDir still
        // returns null, getFolderSize treats it as 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的所有内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory())
            return;
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error, and that directory is then left untouched.
        if (children == null)
            return;
        for (File child : children) {
            // Each child is emptied before it is deleted because File.delete fails on a non-empty
            // directory; delete results are ignored, so files that cannot be removed are left
            // silently.
            deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists())
            return 0;
        if (file.isFile())
            return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files)
                size += getFolderSize(f);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Trace: 1536 bytes gives 1.5 KB, which is under 1 MB, so the result is "1.50KB"; 1023
        // bytes is under 1 KB and gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        return format(gigaByte) + "GB";
    }

    private static String format(double value) {
        // HALF_UP at two places keeps trailing zeros, and toPlainString avoids exponent notation,
        // so 1.2 becomes "1.20".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
