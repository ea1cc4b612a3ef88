/*
 * Thin wrapper over QRUtil that makes a width × height QR bitmap, encoded as UTF-8, with black
 * modules on a white background.
 */
package com.bridevio.icar.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.welbetix.public_library.mvp.utils.QRUtil;

/**
 * 生成二维码图片
 */
public class ZXUseHelper {

    /**
     * @return 黑白二维码图片，内容为空或编码失败时为 null
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        return QRUtil.createQRCodeBitmap(content, width, height, "utf-8", null, null, Color.BLACK, Color.WHITE);
    }
}
