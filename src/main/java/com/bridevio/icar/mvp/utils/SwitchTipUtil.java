/*
 * Decides whether to show a feature-switch tip: only for a logged-in user who is bound to a store
 * and has not dismissed it. Dismissal is saved per WeChat user id.
 */
package com.bridevio.icar.mvp.utils;

import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.example.mvplibrary.utils.data_utils.SPUtils;

/**
 * <b>功能描述：</b>功能切换提示 <br />
 */
public class SwitchTipUtil {

    public static boolean isShow() {
        if(!UserServiceUtil.isLogin()){
            return false;
        }

        // The key joins a prefix with the WeChat user id, so each account on the device has its
        // own dismissal flag.
        boolean hide = SPUtils.getBoolean(CommonParams.HIDE_SWITCH_TIP_USER_ID_ + UserServiceUtil.getUser().getWechat_user_id());
        if (hide) {
            return false;
        }

        // An is_bind_store value below 1 counts as not bound to a store.
        if (UserServiceUtil.getUser().getIs_bind_store()  < 1) {
            return false;
        }
        return true;
    }

    public static void hideSwitchTipButton() {
        // Builds the same per-user key from getUser(); unlike isShow, it does not check login
        // first.
        SPUtils.putBoolean(CommonParams.HIDE_SWITCH_TIP_USER_ID_ + UserServiceUtil.getUser().getWechat_user_id(), true);
    }
}
