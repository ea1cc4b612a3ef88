/*
 * Installs an APK saved under a fixed file name by opening the system package installer with a
 * FileProvider content uri. checkAndroidO is the entry point. On Android 8.0+ without install
 * permission it opens the settings page and leaves it to the calling screen to call installApk
 * when requestCode comes back; otherwise it installs at once.
 */
package com.bridevio.icar.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.FilePathUtil;

import java.io.File;

/**
 * 安装 DownloadApkPresenter 下载好的 apk
 */
public class InstallApkUtil {

    /**
     * Android 8.0 起需要"安装未知应用"权限：没有时先去设置页授权，结果回到 requestCode，由界面再调 installApk
     */
    public static void checkAndroidO(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } else {
            installApk(activity);
        }
    }

    public static void installApk(Context context) {
        // The name is appended directly to getApkSavePath, so that path has to end with a
        // separator.
        File file = new File(FilePathUtil.getApkSavePath() + "bridevio.apk");
        if (!file.exists()) {
            // A missing file shows a toast and stops before any intent is sent.
            T.showShort("安装包不存在，请重新下载");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer; the read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for that provider authority.
        Uri uri = FileProvider.getUriForFile(context, FilePathUtil.getMatisseAuthority(), file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
