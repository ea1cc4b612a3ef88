/*
 * Keeps the logged-in user's account and default-car details in preferences through
 * PreferenceUtils, one string key per field. setLoginUser writes the keys that
 * getLoginUserBySharedPreferences reads back, and LogOut blanks most of them. setDefaultCar and
 * getDefaultCar save and rebuild the car part on its own using the application context. Login
 * state is decided only by whether the stored token is empty. The class is one shared instance,
 * and its userInfo field is rewritten on every getLoginUser call, so preferences, not the field,
 * decide what callers get.
 */
package com.bridevio.icar.entry;

import android.content.Context;
import android.text.TextUtils;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.application.MyApplication;

public class UserService {

    /**
     * The holder class is loaded only on the first getInstance call, and class initialization
     * guarantees the instance is created once, even across threads.
     */
    private static class SingleTonHolder {
        public static final UserService instance = new UserService();
    }

    public static UserService getInstance() {
        return SingleTonHolder.instance;
    }

    /**
     * Holds the last LoginInfo set or read; every getLoginUser call overwrites it with a fresh
     * copy from preferences.
     */
    LoginInfo userInfo;

    private LoginInfo getLoginUserBySharedPreferences(Context context) {

        // Assumes the LoginInfo constructor creates mLoginEntity. Each field is read with an
        // empty-string default, using the same keys that setLoginUser writes.
        LoginInfo userInfo = new LoginInfo();
        userInfo.mLoginEntity.phone_mob = PreferenceUtils.getString(context, "phone_mob", "");
        userInfo.mLoginEntity.portrait = PreferenceUtils.getString(context, "portrait", "");
        userInfo.mLoginEntity.region_id = PreferenceUtils.getString(context, "region_id", "");
        userInfo.mLoginEntity.token = PreferenceUtils.getString(context, "token", "");
        userInfo.mLoginEntity.upload_auth = PreferenceUtils.getString(context, "upload_auth", "");
        userInfo.mLoginEntity.user_id = PreferenceUtils.getString(context, "user_id", "");
        userInfo.mLoginEntity.user_name = PreferenceUtils.getString(context, "user_name", "");

        userInfo.mLoginEntity.car_no = PreferenceUtils.getString(context, "car_no", "");
        userInfo.mLoginEntity.car_model_logo = PreferenceUtils.getString(context, "car_model_logo", "");
        userInfo.mLoginEntity.travle_mileage = PreferenceUtils
                .getString(context, "travle_mileage", "");
        userInfo.mLoginEntity.car_id = PreferenceUtils.getString(context, "car_id", "");

        userInfo.mLoginEntity.vehicle_id = PreferenceUtils.getString(context, "vehicle_id", "");
        userInfo.mLoginEntity.vehicle_name = PreferenceUtils.getString(context, "vehicle_name", "");

        userInfo.mLoginEntity.drive_time = PreferenceUtils.getString(context, "drive_time", "");
        userInfo.mLoginEntity.cars_enginenum = PreferenceUtils
                .getString(context, "cars_enginenum", "");
        userInfo.mLoginEntity.cars_framenum = PreferenceUtils.getString(context, "cars_framenum", "");
        return userInfo;
    }

    public static boolean isLogin(Context context) {
        // Reads every stored field through getLoginUser, replacing the cached userInfo, though
        // only the token is checked. An empty token means logged out.
        if (UserService.getInstance().getLoginUser(context).mLoginEntity.token.equals("")) {
            return false;
        }
        return true;
    }

    public static String getToken(Context context) {
        return PreferenceUtils.getString(context, "token", "");
    }

    public static String getCarId(Context context) {
        return PreferenceUtils.getString(context, "car_id", "");
    }

    public static String getVehicleId(Context context) {
        return PreferenceUtils.getString(context, "vehicle_id", "");
    }

    public static void setVehicleId(Context context, String vehicle_id) {
        PreferenceUtils.setString(context, "vehicle_id", vehicle_id);
    }

    public void setLoginUser(Context context, LoginInfo userInfo) {

        PreferenceUtils.setString(context, "user_id", userInfo.mLoginEntity.user_id);
        if (!TextUtils.isEmpty(userInfo.mLoginEntity.phone_mob)
                && userInfo.mLoginEntity.phone_mob.length() >= 10
                && !userInfo.mLoginEntity.phone_mob.substring(0, 3).contains("000")) {
            PreferenceUtils.setString(context, "user_name", userInfo.mLoginEntity.user_name);
        } else {
            PreferenceUtils.setString(context, "user_name", userInfo.mLoginEntity.user_name);
        }
        // The user name is also stored under nike_name, a key that getLoginUserBySharedPreferences
        // does not read back.
        PreferenceUtils.setString(context, "nike_name", userInfo.mLoginEntity.user_name);
        PreferenceUtils.setString(context, "token", userInfo.mLoginEntity.token);
        PreferenceUtils.setString(context, "upload_auth", userInfo.mLoginEntity.upload_auth);
        PreferenceUtils.setString(context, "phone_mob", userInfo.mLoginEntity.phone_mob);
        PreferenceUtils.setString(context, "portrait", userInfo.mLoginEntity.portrait);
        PreferenceUtils.setString(context, "region_id", userInfo.mLoginEntity.region_id);
        PreferenceUtils.setString(context, "car_no", userInfo.mLoginEntity.car_no);
        PreferenceUtils.setString(context, "car_model_logo", userInfo.mLoginEntity.car_model_logo);
        PreferenceUtils.setString(context, "travle_mileage", userInfo.mLoginEntity.travle_mileage);
        PreferenceUtils.setString(context, "car_id", userInfo.mLoginEntity.car_id);

        PreferenceUtils.setString(context, "vehicle_id", userInfo.mLoginEntity.vehicle_id);
        PreferenceUtils.setString(context, "vehicle_name", userInfo.mLoginEntity.vehicle_name);

        PreferenceUtils.setString(context, "drive_time", userInfo.mLoginEntity.drive_time);
        PreferenceUtils.setString(context, "cars_enginenum", userInfo.mLoginEntity.cars_enginenum);
        PreferenceUtils.setString(context, "cars_framenum", userInfo.mLoginEntity.cars_framenum);

        // Preferences are written before the cache, and the next getLoginUser call rebuilds its
        // result from them.
        this.userInfo = userInfo;
    }

    public static void LogOut(Context context) {

        // Only these keys are cleared. user_id, user_name, nike_name, phone_mob and upload_auth
        // keep their stored values, and the cached userInfo field is left as it was. Clearing the
        // token is what makes isLogin return false.
        PreferenceUtils.setString(context, "token", "");
        PreferenceUtils.setString(context, "password", "");
        PreferenceUtils.setString(context, "portrait", "");
        PreferenceUtils.setString(context, "region_id", "");

        PreferenceUtils.setString(context, "car_no", "");
        PreferenceUtils.setString(context, "car_model_logo", "");
        PreferenceUtils.setString(context, "travle_mileage", "");
        PreferenceUtils.setString(context, "car_id", "");
        PreferenceUtils.setString(context, "vehicle_id", "");
        PreferenceUtils.setString(context, "vehicle_name", "");
        PreferenceUtils.setString(context, "travle_mileage", "");
        PreferenceUtils.setString(context, "drive_time", "");
        PreferenceUtils.setString(context, "cars_enginenum", "");
        PreferenceUtils.setString(context, "cars_framenum", "");
        PreferenceUtils.setString(context, "vehicle_name", "");
        PreferenceUtils.setString(context, "vehicle_id", "");
    }

    public LoginInfo getLoginUser(Context context) {
        // A fresh LoginInfo is built on each call, so changes made by LogOut or setDefaultCar are
        // seen without clearing any cache.
        userInfo = getLoginUserBySharedPreferences(context);

        return userInfo;
    }

    public static void setDefaultCar(MyCar.Data.Entity entity) {
        // car_no is the plain concatenation of the three parts, which getDefaultCar later splits
        // by position.
        PreferenceUtils.setString(MyApplication.getInstance(), "car_no", entity.cars_short + entity.cars_letter + entity.cars_num);
        PreferenceUtils.setString(MyApplication.getInstance(), "travle_mileage", entity.driven_distance);
        PreferenceUtils.setString(MyApplication.getInstance(), "car_id", entity.cars_id);
        PreferenceUtils.setString(MyApplication.getInstance(), "vehicle_name", entity.vehicle_name);
        PreferenceUtils.setString(MyApplication.getInstance(), "vehicle_id", entity.vehicle_id);
        // Empty or null engine and frame numbers are stored as "", so both keys hold a non-null
        // value after this call.
        PreferenceUtils.setString(MyApplication.getInstance(), "cars_enginenum", TextUtils.isEmpty(entity.cars_enginenum) ? "" : entity.cars_enginenum);
        PreferenceUtils.setString(MyApplication.getInstance(), "cars_framenum", TextUtils.isEmpty(entity.cars_framenum) ? "" : entity.cars_framenum);
    }

    public static MyCar.Data.Entity getDefaultCar() {
        // Entity is an inner class of Data, which is itself inner to MyCar, so each level needs an
        // enclosing instance.
        MyCar.Data.Entity entity = new MyCar().new Data().new Entity();
        String car_no = PreferenceUtils.getString(MyApplication.getInstance(), "car_no");
        if (!TextUtils.isEmpty(car_no)) {
            // The split assumes cars_short and cars_letter were saved as one character each; for
            // "AB12345", cars_short is "A", cars_letter is "B" and cars_num is "12345". A car_no
            // of exactly one character makes substring(1, 2) throw.
            entity.cars_short = car_no.substring(0, 1);
            entity.cars_letter = car_no.substring(1, 2);
            entity.cars_num = car_no.substring(2, car_no.length());
        }
        entity.driven_distance = PreferenceUtils.getString(MyApplication.getInstance(), "travle_mileage");
        entity.cars_id = PreferenceUtils.getString(MyApplication.getInstance(), "car_id");
        entity.vehicle_name = PreferenceUtils.getString(MyApplication.getInstance(), "vehicle_name");
        entity.vehicle_id = PreferenceUtils.getString(MyApplication.getInstance(), "vehicle_id");
        entity.cars_enginenum = PreferenceUtils.getString(MyApplication.getInstance(), "cars_enginenum");
        entity.cars_framenum = PreferenceUtils.getString(MyApplication.getInstance(), "cars_framenum");
        return entity;
    }
}
