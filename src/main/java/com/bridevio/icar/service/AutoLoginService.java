/*
 * Signs in again in the background with the user name and password stored in preferences.
 * startActionAutologin queues an intent, and onHandleIntent runs login on the IntentService worker
 * thread. If either stored value is empty, nothing is sent. Otherwise the credentials are POSTed
 * to the user login endpoint. A success result is parsed into LoginInfo, stored through
 * UserService and reported to Sessions. A failure logs the user out and reports that to Sessions
 * instead.
 */
package com.bridevio.icar.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 使用保存的用户名和密码自动登录的{@link IntentService}
 */
public class AutoLoginService extends IntentService {
    private static final String ACTION_AUTO_LOGIN = "com.bridevio.icar.service.action.autologin";


    public AutoLoginService() {
        super("AutoLoginService");
    }

    /**
     * 启动自动登录服务
     *
     * @see IntentService
     */
    public static void startActionAutologin(Context context) {
        // The action is set on the intent, but onHandleIntent ignores it and always logs in.
        Intent intent = new Intent(context, AutoLoginService.class);
        intent.setAction(ACTION_AUTO_LOGIN);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
       login();
    }


    /**
     * 用户登录
     * 
     */
    private void login() {
        L.v();
        // Both credentials must be non-empty. A missing or blank value ends the attempt silently,
        // without logging out.
        if (TextUtils.isEmpty(PreferenceUtils.getString(getApplicationContext(),"user_name")))return;
        if (TextUtils.isEmpty(PreferenceUtils.getString(getApplicationContext(),"password")))return;
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("user_name", PreferenceUtils.getString(getApplicationContext(),"user_name"));
        mHashMap.put("password", PreferenceUtils.getString(getApplicationContext(),"password"));
        HttpBase.doTaskPostToString(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/user/login/",
                mHashMap, new HttpBase.OnResult() {

                    @Override
                    public void onSuccess(Object response) {
                        L.v("自动登录成功");
                        // The response is cast to a String and parsed as a whole into LoginInfo,
                        // so it must be a JSON object matching that class.
                        LoginInfo mLoginInfo = new Gson().fromJson((String) response, LoginInfo.class);
                        UserService.getInstance().setLoginUser(getApplicationContext(), mLoginInfo);
                        Sessions.getinstance().loginSuccess();
                    }

                    @Override
                    public void onFail(String rs) {
                        L.v("自动登录失败");
                        // Any failure clears the stored login state, so a rejected password leaves
                        // the user logged out rather than half signed in.
                        UserService.LogOut(getApplicationContext());
                        Sessions.getinstance().logout();
                    }
                });
    }

}
