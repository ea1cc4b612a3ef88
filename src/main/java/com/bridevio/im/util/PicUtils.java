/*
 * Turns a bitmap into PNG bytes and can recycle it afterwards.
 */
package com.bridevio.im.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class PicUtils {

    /**
     * 图片转为 PNG 字节（微信分享的缩略图），needRecycle 时随后回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality of 100 here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycled only after compress has read the pixels. The bitmap cannot be drawn after
            // this.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
