/*
 * Keeps the login token and the current user in static fields and mirrors them into key-value
 * storage through SPUtils, so after the first load reads come from memory. Setters write both the
 * field and storage, and getters fall back to storage when the field is empty. Login state depends
 * only on the token. The car-archive helpers read the cached user's current and last car archives
 * and treat a car id of 0 as no archive. quitUser clears both layers together.
 */
package com.welbetix.public_library.mvp.data.common;

import android.text.TextUtils;

import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;

public class UserServiceUtil {

    public static String FILE_TOKEN_INFO = "file_token_info";//本地储存token
    public static String FILE_USER = "file_user_info";//本地储存user
    private static String FILE_ICAR_ARCHIVES = "file_icar_archives_info";//爱车档案
    private static String token = "";//token
    private static UserModel user;//user实体类
    private static ICarArchivesModel iCarArchivesModel;//爱车档案

    /**
     * Returns the cached token and loads it from storage on first use. An empty stored value
     * leaves the cache empty, so storage is read again on every call until a token is set.
     */
    public static String getToken() {
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return token = SPUtils.getString(FILE_TOKEN_INFO, "");
    }

    /**
     * An empty or null token is rejected with a toast, and both the cache and storage stay
     * unchanged.
     */
    public static void setToken(String mToken) {
        if (TextUtils.isEmpty(mToken)) {
            T.showShort("token为空，保存失败！");
            return;
        }
        token = mToken;
        SPUtils.putString(FILE_TOKEN_INFO, mToken);
    }

    /**
     * A null user is ignored. Otherwise the user is cached and stored as JSON under FILE_USER.
     */
    public static void setUser(UserModel mUser) {
        if (mUser == null) {
            return;
        }
        user = mUser;
        String json = MyJsonUtils.toJson(user);
        SPUtils.putString(FILE_USER, json);
    }

    /**
     * 获取储存信息
     *
     * @return
     */
    public static UserModel getUser() {
        if (user != null) {
            return user;
        }
        // If the stored JSON yields no object, an empty UserModel is cached instead. So this
        // method never returns null, and the getUser() != null checks below always pass.
        user = MyJsonUtils.JsonO(SPUtils.getString(FILE_USER, ""), UserModel.class);
        if (user == null) {
            user = new UserModel();
        }
        return user;
    }

    /**
     * 是否有爱车档案
     *
     * @return
     */
    public static boolean isHasCarArchives() {
        if (getUser() != null) {
            // A car id of 0 counts as no archive, so an archive object with id 0 gives false here.
            if (getUser().getCar_archives() != null && getUser().getCar_archives().getCar_id() != 0) {
                return true;
            }
            if (getUser().getLast_car_archives() != null && getUser().getLast_car_archives().getCar_id() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 全部优先显示车型一次
     *
     * @return
     */
    public static ICarArchivesModel getCarArchives() {
        if (getUser() != null ){
            // Prefers the last car archive over the current one, and returns null when neither has
            // a non-zero car id.
            if (getUser().getLast_car_archives() != null && getUser().getLast_car_archives().getCar_id() != 0){
                return getUser().getLast_car_archives();
            }else  if (getUser().getCar_archives() != null && getUser().getCar_archives().getCar_id() != 0){
                return getUser().getCar_archives();
            }
        }
        return null;
    }

    public static boolean isShowShoppingMallCarArchives(){
        // Returns false only when a last car archive with a non-zero car id exists but its model
        // name is empty. Every other case returns true.
        return getUser() == null || getUser().getLast_car_archives() == null || getUser().getLast_car_archives().getCar_id() == 0 || !TextUtils.isEmpty(getUser().getLast_car_archives().getModel_name());
    }

    public static String getClient_id(){
        // Returns an empty string rather than null when no token is stored.
        if (isLogin()){
            return getUser().getClient_id();
        }else {
            return "";
        }
    }

    //退出登陆
    public static void quitUser() {
        // Storage and the in-memory fields are cleared together. Without resetting the fields,
        // getToken and getUser would keep returning the old session.
        SPUtils.remove(FILE_USER);
        SPUtils.remove(FILE_TOKEN_INFO);
        user = null;
        token = "";
    }

    /**
     * 是否登陆
     *
     * @return
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 是否是渠道商过来的层
     *
     * @return
     */
    public static boolean isDistribution() {
        // Requires a token, and then the cached user must carry distribution info.
        return isLogin() && getUser().getDistribution_info() != null;
    }
}
