/*
 * Answers two kinds of question: whether a prompt tied to the location-permission timestamp in
 * SPUtils may show again, and whether sets of camera, media, storage and audio permissions are
 * held. The checks use checkCallingOrSelfPermission, which counts a grant held by either the
 * calling process or this app. The Android13Above and Android13Below methods split the media
 * permissions from the older storage ones, so the caller picks a method by API level.
 */
package com.bridevio.icar.mvp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.system_utils.TimeUtil;

public class PermissionUtil {

    public static boolean isShow() {
        long timestamp = SPUtils.getLong(CommonParams.TIME_STAMP_LOCATION_PERMISSION);

        // A stored value of 0 means no timestamp was saved, so the prompt may show at once.
        if (timestamp == 0) {
            return true;
        }

        long nowTimestamp = TimeUtil.currentTimeMillis();

        long day = TimeUtil.getDistanceTime(timestamp, nowTimestamp);

        // A result of 1 keeps the prompt hidden; 2 or more lets it show again.
        return day >= 2;
    }

    /**
     * @return 相机、读写权限是否获得（Android 13以上）
     */
    public static boolean isCameraReadAndWritePermissionGrantedAndroid13Above(Context context) {
        // API 34 added READ_MEDIA_VISUAL_USER_SELECTED for partial photo access, so it counts
        // there too. True needs the camera and one of the image permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // An app holding CAMERA plus only the partial-selection permission gets true here, but
            // false from the path below 34.
            return context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    (context.checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                    context.checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED);
        }
        // Below 34, the camera and full READ_MEDIA_IMAGES are both needed. READ_MEDIA_IMAGES exists
        // from API 33.
        return context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                context.checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return 相机、读写权限是否获得（Android 13以下）
     */
    public static boolean isCameraReadAndWritePermissionGrantedAndroid13Below(Context context) {
        // For older storage permissions, true needs the camera and one of read or write.
        return context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                (context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * @return 读写权限是否获得（Android 13以上）
     */
    public static boolean isReadAndWritePermissionGrantedAndroid13Above(Context context) {
        // From API 34, a partial photo selection through READ_MEDIA_VISUAL_USER_SELECTED is enough
        // on its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return context.checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                    context.checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
        }
        // Below 34, READ_MEDIA_IMAGES or WRITE_EXTERNAL_STORAGE is enough; a device holding only
        // WRITE_EXTERNAL_STORAGE returns true.
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return 读写权限是否获得（Android 13以下）
     */
    public static boolean isReadAndWritePermissionGrantedAndroid13Below(Context context) {
        // Either storage permission alone gives true; unlike the camera variant, no camera grant
        // is needed.
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when both permissions are held.
     */
    public static boolean isCameraAndRecordAudioGranted(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
