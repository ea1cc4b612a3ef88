/*
 * Reads an input stream fully into a byte array, and decodes a byte array into a Bitmap with or
 * without decode options.
 */
package com.bridevio.icar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取图片流并解码
 */
public class PicturesChamfer {

    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Copies 4096-byte chunks until read returns -1, then closes the caller's stream.
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        return outStream.toByteArray();
    }

    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes == null) {
            return null;
        }
        // Null options take the plain decode, and decodeByteArray returns null for bytes it cannot
        // decode.
        return opts == null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length)
                : BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }
}
