/*
 * Shows one APK download progress dialog at a time and keeps it in static fields, so any caller
 * can update or close it without holding a reference. showDownProgressBar must run first: it
 * stores the callback and force flag, inflates the shared version layout and shows only its
 * download-state card. setMaxProgress and setDownProgressBarProgress then update the bar and the
 * percentage text, and do nothing while the dialog is absent. dismiss closes the dialog, and
 * dispose clears the static view references.
 */
package com.welbetix.public_library.mvp.version_control;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welbetix.public_library.R;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * describe：下载APK的对话框进度条--通用
 */

public class DownloadProgressBarDialog {

    /**
     * All state is static, so calling showDownProgressBar again replaces the previous dialog,
     * views and callback references.
     */
    private static Dialog mDialog;

    private static ProgressBar rb_down;
    private static TextView tv_down_proportion;
    private static TextView tv_down_proportion_cancel;

    /**
     * When true, the cancel text is hidden and the dialog stays open even after progress reaches
     * the maximum.
     */
    private static boolean isForce;

    public static DownloadApkCallback mDownloadApkCallback;

    private static int maxProgress;

    public static void showDownProgressBar(Context context, boolean force, DownloadApkCallback downloadApkCallback) {
        mDownloadApkCallback = downloadApkCallback;
        isForce = force;
        //创建Dialog对象
        mDialog = new Dialog(context, R.style.translucent);
        //获取Dialog的视图填充到Dialog
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_version, null);
        //还原Dialog根布局的内边距
        mDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        //设置宽度
        mDialog.getWindow().getAttributes().width = DensityUtils.dp2px(context, 300);
        mDialog.setContentView(dialogView);
        mDialog.show();
        // Not cancelable, so the back key cannot close it. The cancel text, shown only when not
        // forced, is the user's only way out.
        mDialog.setCancelable(false);
        //版本提示
        CardView cv_version_tip = dialogView.findViewById(R.id.cv_version_tip);
        rb_down = dialogView.findViewById(R.id.rb_down);
        //下载百分比
        tv_down_proportion = dialogView.findViewById(R.id.tv_down_proportion);
        //下载状态提示
        CardView cv_version_down_state = dialogView.findViewById(R.id.cv_version_down_state);
        tv_down_proportion_cancel = dialogView.findViewById(R.id.tv_down_proportion_cancel);
        if (isForce) {
            tv_down_proportion_cancel.setVisibility(View.INVISIBLE);
        } else {
            tv_down_proportion_cancel.setVisibility(View.VISIBLE);
        }
        tv_down_proportion_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDownloadApkCallback != null) {
                    mDownloadApkCallback.cancelCallback();
                }
                // The cancel callback runs before dismissing. dismiss also clears the static
                // references, so later progress updates are ignored.
                DownloadProgressBarDialog.dismiss();
            }
        });
        //设置Dialog可见性
        cv_version_tip.setVisibility(View.GONE);
        cv_version_down_state.setVisibility(View.VISIBLE);

        //设置下载进度
        ViewSetTextUtils.setTextViewText(tv_down_proportion,"0.00%");
    }

    //转换单位到MB
    private static String unitConversion(int size){
        return Arith.div(Arith.div(size, 1024), (double) 1024)+"MB";
    }

    /**
     * @Description 设置进度条最大进度
     * @param maxProgress 最大进度
     */
    public static void setMaxProgress(int maxProgress) {
        if (mDialog != null && rb_down != null) {
            DownloadProgressBarDialog.maxProgress = maxProgress;
            rb_down.setMax(maxProgress);
        }
    }

    /**
     * 设置下载进度：
     *
     * @param progress 当前进度
     */
    public static void setDownProgressBarProgress(int progress) {
        // The null checks make updates before showDownProgressBar or after dismiss do nothing. The
        // percentage is progress divided by maxProgress times 100, so 512 of 2048 gives 25.
        // maxProgress keeps whatever setMaxProgress last stored, so setMaxProgress should be
        // called first.
        if (mDialog != null && rb_down != null) {
            //设置进度
            rb_down.setProgress(progress);
            //设置下载百分比
            ViewSetTextUtils.setTextViewText(tv_down_proportion,Arith.mul(Arith.div(progress,maxProgress),100.00)+"%");
            // Only non-forced downloads close automatically at the maximum. This closes the window
            // directly without dispose, so the static references stay set.
            if (!isForce && progress == maxProgress)
                mDialog.dismiss();
        }
    }

    /**
     * 关闭Dialog：
     */
    public static void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            dispose();
        }
    }

    /**
     * 销毁View对象
     */
    public static void dispose() {
        mDialog = null;
        rb_down = null;
        tv_down_proportion = null;
        tv_down_proportion_cancel = null;
    }

    public interface DownloadApkCallback {
        void cancelCallback();
    }
}
