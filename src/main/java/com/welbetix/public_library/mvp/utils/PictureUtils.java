/*
 * Converts bitmaps to PNG bytes and computes a reduced width and height that keep a bitmap's
 * aspect ratio.
 */
package com.welbetix.public_library.mvp.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class PictureUtils {

    /**
     * bitmap类型的图片转byte类型
     *
     * @param bmp   the original bitmap type picture
     * @param flag  whether to recycle the incoming bitmap
     * @return      the converted picture
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean flag) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress, so the bytes are already in the stream; when flag is
        // true, the caller must not draw or reuse bmp afterwards.
        if (flag) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 修改bitmap 的长宽 比例大小不变。
     *
     * @param oldWidth  bitmap 的宽
     * @param oldHeight bitmap 的高
     * @return  宽高
     */
    public static int[] BitmapProportionWH(int oldWidth, int oldHeight) {

        int newWidth;
        int newHeight;
        double proportion = 0;
        boolean whBigOrSmall = false; //bitmap 宽高那个属性是比较大的值
        int reduceWidth = 100;
        int reduceHeight = 100;

        int[] newWH = new int[2];
        if (oldWidth > oldHeight) {//调整高
            newWidth = oldWidth;
            newHeight = oldHeight;
            // The ratio is always the longer side over the shorter, so it is at least 1. Equal
            // sides use 1 and take the height branch, because whBigOrSmall stays false.
            proportion = oldWidth / (double) oldHeight;
            whBigOrSmall = true;

        } else if (oldHeight > oldWidth) {//调整宽
            newWidth = oldWidth;
            newHeight = oldHeight;
            proportion = oldHeight / (double) oldWidth;
            whBigOrSmall = false;
        } else {//宽高相等
            newWidth = oldWidth;
            newHeight = oldHeight;
            proportion = 1;
        }

        int i = 2;
        // Shrinks the longer side by 100 per pass until it is 300 or less, then scales the other
        // side by the ratio. Example: 1000×500 gives ratio 2; the width steps 1000, 900 … 300, and
        // the result is {300, 150}. At most 48 passes run, so a longer side above 5000 leaves both
        // entries 0.
        while (i < 50) {
            if (whBigOrSmall) {//宽大调宽
                if (newWidth <= 300) {
                    newWH[0] = newWidth;
                    newWH[1] = (int) (newWidth / proportion);
                    break;
                }
                newWidth -= reduceWidth;
            } else { //高大调高
                if (newHeight <= 300) {
                    newWH[0] = (int) (newHeight / proportion);
                    newWH[1] = newHeight;
                    break;
                }
                newHeight -= reduceHeight;
            }
            i++;
        }

        return newWH;
    }


}
