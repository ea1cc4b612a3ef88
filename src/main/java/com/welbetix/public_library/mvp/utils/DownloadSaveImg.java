/*
 * Captures a laid-out view as a bitmap and saves it to the gallery while a non-cancelable progress
 * dialog is shown. downloadImg runs the steps in order: show the dialog, draw the view on the
 * calling thread, then pass the bitmap to a worker thread that saves it through
 * FileManipulationUtils. The worker does no UI work itself; it posts a toast message and then a
 * dismiss message to mainHandler, which runs both on the main looper. downloadImg must be called
 * on the main thread, since it builds a dialog and draws the view.
 */
package com.welbetix.public_library.mvp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.mvplibrary.utils.image_utils.FileManipulationUtils;

/**
 * @描述 下载图片保存到手机
 */
public class DownloadSaveImg {

    private final Context context;
    private final View view;
    /**
     * Written on the calling thread, then read, recycled and cleared on the worker; stays null
     * when the view has no width.
     */
    private Bitmap mBitmap;
    private AlertDialog progressDialog;
    private final Handler mainHandler;

    // 消息常量
    private static final int MSG_DISMISS_DIALOG = 1;
    private static final int MSG_SHOW_TOAST = 2;

    public DownloadSaveImg(Context context, View view) {
        this.context = context.getApplicationContext(); // 使用应用上下文，防止Activity内存泄漏
        this.view = view;

        // 初始化主线程处理器
        mainHandler = new Handler(Looper.getMainLooper(), msg -> {
            switch (msg.what) {
                case MSG_DISMISS_DIALOG:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case MSG_SHOW_TOAST:
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
            return true;
        });
    }

    /**
     * 启动图片下载流程（对外唯一接口）
     */
    public void downloadImg() {
        showProgressDialog();
        // A null view or one not yet laid out (width 0) leaves mBitmap unset here. The view is
        // drawn here on the main thread; only the saving runs on the worker.
        if (view != null && view.getWidth() > 0) {
            // 开始截取这个 view
            Bitmap bitmap = createBitmap2(view);
            mBitmap = bitmap;
        }
        new Thread(() -> {
            try {
                String savePath = FileManipulationUtils.saveBtitmapToGallery(context, mBitmap);
                // An empty or null path from the save call counts as failure and picks the failure
                // toast.
                String toastMessage = TextUtils.isEmpty(savePath) ? "图片保存失败！" : "图片保存成功！";

                // 通过主线程Handler确保UI操作安全
                Message msg = mainHandler.obtainMessage(MSG_SHOW_TOAST, toastMessage);
                mainHandler.sendMessage(msg);

            } finally {
                // 使用releaseResources()确保资源释放
                releaseResources();
                mainHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);

            }
        }).start();
    }

    /**
     * 显示原生Android进度对话框
     */
    private void showProgressDialog() {
        // 对话框需要界面上下文，应用上下文无法显示对话框
        Context dialogContext = view != null ? view.getContext() : context;

        // 创建 AlertDialog
        ProgressBar progressBar = new ProgressBar(dialogContext);
        progressDialog = new AlertDialog.Builder(dialogContext)
                .setTitle("保存图片")
                .setMessage("图片正在保存中，请稍等...")
                .setView(progressBar)
                .setCancelable(false)
                .create();

        progressDialog.show();

    }

    /**
     * 资源安全释放方法
     */
    private void releaseResources() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null; // 显式置空引用
        }
    }


    /**
     * Returns null for a zero width or height. Otherwise it fills a white ARGB_8888 canvas before
     * drawing, so transparent parts of the view come out white. At 4 bytes per pixel, a 1080×1920
     * view takes about 8.3 MB.
     */
    public static Bitmap createBitmap2(View view) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }


    public static void startDownload(Context context, View view) {
        DownloadSaveImg downloadSaveImg = new DownloadSaveImg(context, view);
        downloadSaveImg.downloadImg();
    }
}
