/*
 * Returns a device identifier: ANDROID_ID when the system gives a non-empty one, otherwise a UUID
 * saved through SPUtils under a fixed key and reused on later calls.
 */
package com.welbetix.public_library.mvp.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.example.mvplibrary.utils.data_utils.SPUtils;

import java.util.UUID;

/**
 * 设备唯一标识（接口参数only_id）
 */
public class DeviceIdUtil {

    private static final String DEVICE_ID = "device_id";

    /**
     * 取ANDROID_ID；取不到时生成一个UUID并保存，之后一直使用它
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = SPUtils.getString(DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            // Removing the dashes leaves 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            SPUtils.putString(DEVICE_ID, deviceId);
        }
        return deviceId;
    }
}
