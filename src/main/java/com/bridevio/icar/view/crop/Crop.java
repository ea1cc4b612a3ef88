/*
 * Builds an intent asking another app to crop an image. The constructor names the source image,
 * output and asSquare add extras, and start launches the intent for a result under REQUEST_CROP.
 */
package com.bridevio.icar.view.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 裁剪图片：交给系统的裁剪界面，结果写到 output 指定的文件，在 onActivityResult 里以 {@link #REQUEST_CROP} 返回
 */
public class Crop {

    public static final int REQUEST_CROP = 6709;

    private final Intent cropIntent;

    public Crop(Uri source) {
        cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(source, "image/*");
        cropIntent.putExtra("crop", "true");
    }

    public Crop output(Uri output) {
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    public Crop asSquare() {
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /**
     * result must not be null; the method returns null when the result carries no output extra.
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
