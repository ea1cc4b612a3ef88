package com.bridevio.icar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes photos small enough to upload: scaled to at most MAX_SIDE pixels a side, and as JPEG under
 * a size in KB.
 */
public class PhotoTools {

    private static final int MAX_SIDE = 1280;

    /**
     * The picture of a file, scaled down by halves until neither side is above MAX_SIDE; null when
     * the file is no picture.
     */
    public static Bitmap compressimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The picture of a file as JPEG of at most maxKb KB (or the smallest this gets to).
     */
    public static byte[] compressimageForSize(String path, int maxKb) {
        return compressImageForByteArray(compressimage(path), maxKb);
    }

    /**
     * The picture as JPEG of at most maxKb KB: the quality goes down from 100 in steps of 10 until it fits.
     */
    public static byte[] compressImageForByteArray(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Saves the picture as name.jpg in the app's cache folder.
     *
     * @return the file's path, or null when it could not be written
     */
    public static String saveMyBitmap(Context context, Bitmap bitmap, String name) {
        File file = new File(context.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            L.w(e);
            return null;
        }
    }
}
