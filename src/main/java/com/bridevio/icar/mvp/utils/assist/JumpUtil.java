package com.bridevio.icar.mvp.utils.assist;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.SwitchStoreActivity;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.example.mvplibrary.utils.debug_util.L;

/**
 * 移动端小程序跳转
 */
public class JumpUtil {

    /**
     * 跳转移动端小程序
     * 从登录页跳转过去则需要清除wechat_sstore_id为空
     */
    public static void jumpActivity(Activity activity) {
        // Only a logged-in user with a stored wechat store id and WechatStoreIdUtil.isTrue() opens
        // position 0 and keeps the ids. Every other path clears both ids and opens position 4.
        if (UserServiceUtil.isLogin()) {
            if (ObjectUtils.isNotEmpty(UserServiceUtil.getUser().getWechat_sstore_id())) {//存在微信小程序门店id
                if (WechatStoreIdUtil.isTrue()) {//存在选择门店过程
                    MainActivity.start(activity, 0);
                } else {
                    clearWechatSstoreId();
                    MainActivity.start(activity, 4);
                }
            } else {
                clearWechatSstoreId();
                MainActivity.start(activity, 4);
            }
        } else {
            clearWechatSstoreId();
            MainActivity.start(activity, 4);
        }
    }


    /**
     * 切换门店
     */
    public static void switchStore(Activity activity) {
        if (UserServiceUtil.isLogin() && ObjectUtils.isNotEmpty(UserServiceUtil.getUser().getWechat_sstore_id())) {
            //跳转门店选择页
            SwitchStoreActivity.start(activity);
        } else {
            swithHomePage(activity, 4);
        }
    }
    /**
     * 门店切换成功时返回的数据
     * 切换门店状态，+重置小程序门店记录
     */
    public static void switchStoreByWechatSstoreId(Activity activity,int sstore_id, int wehcat_sstore_id,int checkPostion){
        // Nothing is stored, broadcast or switched when ObjectUtils reports the id as empty.
        if(ObjectUtils.isEmpty(wehcat_sstore_id))return;
        L.d("sstore_id========" + sstore_id);
        L.d("wechat_store_id========" + wehcat_sstore_id);
        // The ids are stored before the broadcast and the page switch, so anything reading
        // WechatStoreIdUtil afterwards sees the new values.
        WechatStoreIdUtil.setSstoreId(sstore_id);
        WechatStoreIdUtil.setWechatSstoreId(wehcat_sstore_id);
        updateStore(activity,sstore_id, wehcat_sstore_id);
        swithHomePage(activity,checkPostion);
    }
    private static void swithHomePage(Activity activity,int checkPostion){
        // Negative positions become 0.
        if(checkPostion < 0){//防止越界
            checkPostion = 0;
        }
        // Position 4 always clears the stored ids, so the fallback in switchStore clears them as
        // well.
        if(checkPostion == 4){//去我的页面时重置微信小程序门店id
            clearWechatSstoreId();
        }
        // Reuses the running MainActivity instead of starting a new one.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).switchTabLayout(checkPostion);
        } else {
            MainActivity.start(activity,checkPostion);
        }
    }

    /**
     * 通知我的页面更新用户信息
     */
    public static void updateStore(Activity activity,int sstore_id, int wehcat_sstore_id){
        // The action string and extra keys must match the receiver's registration.
        Intent intent = new Intent("select_store_go_my_store");
        intent.putExtra("sstore_id",sstore_id);
        intent.putExtra("wehcat_sstore_id",wehcat_sstore_id);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Clearing means the wechat store id becomes "" and the sstore id becomes 0.
     */
    public static void clearWechatSstoreId(){
        WechatStoreIdUtil.setWechatSstoreId("");//清空微信小程序门店ID
        WechatStoreIdUtil.setSstoreId(0);
    }
}
