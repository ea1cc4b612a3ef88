/*
 * Saves a bitmap as a JPEG in an icar folder under the app's external pictures directory, or under
 * internal files when no external directory is returned. The callback overload runs the
 * path-returning save and reports only success or failure.
 */
package com.bridevio.icar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片保存为 JPEG 文件（外部存储的 icar 目录，取不到时用应用目录）
 */
public class PicUtils {

    public interface OnCallBack {
        void onSucess();

        void onFail();
    }

    /**
     * @return 保存后的文件路径，失败时为 null
     */
    public static String save(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir = new File(dir, "icar");
        dir.mkdirs();
        // The file is named by the current time in milliseconds plus .jpg, so two saves in the
        // same millisecond write to the same file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void save(Context context, Bitmap bitmap, OnCallBack callBack) {
        // A null bitmap reports failure without touching the disk.
        if (bitmap != null && save(context, bitmap) != null) {
            callBack.onSucess();
        } else {
            callBack.onFail();
        }
    }
}
