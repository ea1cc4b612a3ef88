/*
 * Sums the byte length of a file, or recursively of everything under a directory. It reports the
 * total either as a number in a chosen unit rounded to two places or as a string with an
 * automatically chosen unit. Missing paths count as 0 bytes.
 */
package com.example.mvplibrary.utils.system_utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtil {

    private static final int SIZETYPE_KB = 2;//KB
    private static final int SIZETYPE_MB = 3;//MB
    private static final int SIZETYPE_GB = 4;//GB

    /**
     * 文件或文件夹大小，单位由sizeType指定（1:B 2:KB 3:MB 4:GB），保留两位小数
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // sizeType values other than 2, 3 and 4 return raw bytes.
        return formatFileSize(getSize(new File(filePath)), sizeType);
    }

    /**
     * 文件或文件夹大小，自动选择单位，如 "1.50MB"
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        long size = getSize(new File(filePath));
        DecimalFormat df = new DecimalFormat("0.00");
        // Zero is special-cased as "0B" with no decimals; other sizes under 1024 get two decimals,
        // so 512 gives "512.00B".
        if (size == 0)
            return "0B";
        if (size < 1024)
            return df.format((double) size) + "B";
        // The thresholds are powers of 1024: 1048576 is 1 MB and 1073741824 is 1 GB, so 1572864
        // bytes gives "1.50MB".
        if (size < 1048576)
            return df.format((double) size / 1024) + "KB";
        if (size < 1073741824)
            return df.format((double) size / 1048576) + "MB";
        return df.format((double) size / 1073741824) + "GB";
    }

    private static long getSize(File file) {
        if (!file.exists())
            return 0;
        if (file.isFile())
            return file.length();
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for an unreadable directory, which then counts as 0.
        if (files != null) {
            for (File f : files)
                size += getSize(f);
        }
        return size;
    }

    private static double formatFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = (double) size / 1024;
                break;
            case SIZETYPE_MB:
                value = (double) size / 1048576;
                break;
            case SIZETYPE_GB:
                value = (double) size / 1073741824;
                break;
            default:
                value = size;
        }
        // Rounds to two places through Math.round on value*100; for example 1.234 becomes 123.4,
        // then 123, then 1.23.
        return Math.round(value * 100) / 100d;
    }
}
