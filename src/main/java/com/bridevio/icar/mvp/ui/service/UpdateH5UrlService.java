/*
 * Fetches a mini-program URL in a started service and then opens it through
 * WechatOperationUtil.jumpMiniProgram. start() sends a key and a JSON parameter string as Intent
 * extras, onStartCommand stores them in fields and hands them to SmallProgramUrlPresenter, and the
 * presenter answers through getSmallProgramUrlSuccess or getSmallProgramUrlFail, each of which
 * stops the service. The remaining view callbacks are empty.
 */
package com.bridevio.icar.mvp.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bridevio.icar.mvp.presenter.contact.SmallProgramUrlContact;
import com.bridevio.icar.mvp.presenter.presenter.SmallProgramUrlPresenter;
import com.bridevio.icar.mvp.utils.WechatOperationUtil;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.FastClick;

public class UpdateH5UrlService extends Service implements SmallProgramUrlContact.view {


    private String key = "";
    private String params_json = "";
    private SmallProgramUrlPresenter mSmallProgramUrlPresenter;

    public static void start(Context context,String key ,String params_json) {


        // The service is started only when FastClick.isFastClick() returns true; otherwise the
        // call returns without starting anything or telling the caller.
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, UpdateH5UrlService.class);
            intent.putExtra("key",key);
            intent.putExtra("params_json",params_json);
            context.startService(intent);
        }


    }

    public static void stopService(Context context) {
        Intent intent = new Intent(context, UpdateH5UrlService.class);
        context.stopService(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mSmallProgramUrlPresenter = new SmallProgramUrlPresenter(this);
        mSmallProgramUrlPresenter.setContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start overwrites both fields with the latest Intent extras before the request is
        // made.
        key = intent.getStringExtra("key");
        params_json = intent.getStringExtra("params_json");
        mSmallProgramUrlPresenter.getSmallProgramUrl(key, params_json);
        L.i("发起请求");
        return START_NOT_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void showLoadingDialog(String message, boolean cancelable) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void unLogin() {

    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public void getSmallProgramUrlSuccess(String url) {

        WechatOperationUtil.jumpMiniProgram(url);
        // The presenter reference is dropped only after the URL has been handed to the
        // mini-program jump, and the service is stopped right after.
        if (mSmallProgramUrlPresenter!=null){
            mSmallProgramUrlPresenter = null;
        }
        stopService(this);
        L.i("拿到数据");
    }

    @Override
    public void getSmallProgramUrlFail() {
        stopService(this);
    }
}
