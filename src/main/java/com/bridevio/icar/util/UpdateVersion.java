/*
 * Drives the upgrade dialog for one version. showDialog shows the version name and notes. The
 * download button fetches the package into the app's external files directory and posts progress
 * to the main thread, and the install button opens that file through a FileProvider. Each dialog
 * button lands in one callback here, and apkFile builds the same path for download and install.
 */
package com.bridevio.icar.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.bridevio.common.dialog.VersionDialog;
import com.bridevio.icar.entry.Version;
import com.welbetix.public_library.model.HttpUrl;
import com.welbetix.public_library.mvp.version_control.DownloadUtils;
import com.welbetix.public_library.mvp.version_control.JsDownloadListener;

import java.io.File;

/**
 * 版本升级：提示有新版本，下载安装包（显示进度），下载完成后安装
 */
public class UpdateVersion implements VersionDialog.VersionDialogCallback {

    private final Context mContext;
    private final Version mVersion;
    private final VersionDialog mDialog;
    /**
     * The dialog is updated through this main-looper handler, because progress callbacks may
     * arrive off the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DownloadUtils mDownloadUtils;

    public UpdateVersion(Context context, Version version) {
        mContext = context;
        mVersion = version;
        mDialog = new VersionDialog(context);
        mDialog.setCallback(this);
        // 强制更新时不能取消
        mDialog.setCancelable(!"1".equals(version.getUpgrade()));
    }

    public void showDialog() {
        com.bridevio.common.entity.Version shown = new com.bridevio.common.entity.Version();
        // Shows the version code with a V prefix; for example, code 12 shows as V12.
        shown.setVersionName("V" + mVersion.getVersionCode());
        shown.setVersionMessage(mVersion.getVersionMessage());
        mDialog.setDownUI(shown);
        mDialog.show();
    }

    private File apkFile() {
        // For example, version code 12 gives icar_12.apk.
        return new File(mContext.getExternalFilesDir(null), "icar_" + mVersion.getVersionCode() + ".apk");
    }

    @Override
    public void onDownBtnClick() {
        mDialog.setDowningUI();
        // Each click makes a new DownloadUtils, and the field lets cancel reach the latest one.
        mDownloadUtils = new DownloadUtils(HttpUrl.BASE_URL, new JsDownloadListener() {
            @Override
            public void onStartDownload(long contentLength) {
            }

            @Override
            public void onProgress(final int progress) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.setProgressNum(progress);
                    }
                });
            }

            @Override
            public void onFail(String errorInfo) {
            }
        });
        // On success the dialog switches to its install state; on error it shows a toast and
        // returns to the download state.
        mDownloadUtils.download(mVersion.getDownLoadPath(), apkFile(), o -> mDialog.setDownedUI(), e -> {
            ToastUtil.showToast(mContext, "下载失败，请稍后重试");
            mDialog.setDownUI(null);
        });
    }

    @Override
    public void onCancelBtnClick() {
        mDialog.dismiss();
    }

    @Override
    public void onCancelDownBtnClick() {
        // Null until a download has been started.
        if (mDownloadUtils != null) {
            mDownloadUtils.cancelDownload();
        }
        mDialog.dismiss();
    }

    @Override
    public void onInstallBtnClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows the start from a non-activity context, and the read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority is the package name plus .fileprovider, and it must match the provider
        // declared in the manifest.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile());
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        mDialog.dismiss();
    }

    @Override
    public void onCancelInstallBtnClick() {
        mDialog.dismiss();
    }

    @Override
    public void onChangeShowDialog() {
    }
}
