/*
 * Renders text as a QR code bitmap with ZXing, using the caller's size, character set,
 * error-correction level, margin and two colors. Empty content or a negative size returns null,
 * and so does a WriterException from encoding.
 */
package com.welbetix.public_library.mvp.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * @描述 二维码生成
 */
public class QRUtil {
    /**
     * 生成自定义二维码
     *
     * @param content 二维码内容
     * @param width 二维码宽度
     * @param height 二维码高度
     * @param character_set 如UTF-8,GBK
     * @param error_correction 如H、M、L、Q
     * @param margin 空白边距
     * @param color_black 黑色色块
     * @param color_white 白色色块
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String character_set, String error_correction, String margin, int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            // Only non-empty options are added, so a null or empty argument leaves ZXing's default
            // for that hint.
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            //设置字符集编码
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            //设置二维码的容错性
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            //设置二维码边的空度
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            //生成二维码
            BitMatrix encode = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row: row i, column j lands at i × width + j, so with width
            // 3 the cell at row 1, column 2 is index 5. BitMatrix.get takes x (the column) first,
            // hence get(j, i).
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = color_black;
                    } else {
                        pixels[i * width + j] = color_white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array holds exactly one full row for each line
            // of the bitmap.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
