/*
 * Runs a short-lived started service that reports an advertisement click through
 * AdvertisementClickPresenter. start() packs the ad id and type into an Intent, onStartCommand
 * filters the type and asks the presenter to make the statistics call, and the presenter's success
 * or failure callback stops the service. The loading, login and error view callbacks do nothing
 * here.
 */
package com.bridevio.icar.mvp.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.bridevio.icar.mvp.presenter.contact.AdvertisementClickContact;
import com.bridevio.icar.mvp.presenter.presenter.AdvertisementClickPresenter;

public class AdvertisementClickService extends Service implements AdvertisementClickContact.view {

    /**
     * Type value that reaches the presenter as an empty string instead of its own text.
     */
    public static final String ADVERTISEMENT = "advertisement";
    private AdvertisementClickPresenter mAdvertisementClickPresenter;

    public static void start(Context context, String type ,String ad_id) {

        Intent intent = new Intent(context, AdvertisementClickService.class);
        intent.putExtra("ad_id", ad_id);
        intent.putExtra("type", type);

        context.startService(intent);
    }

    public static void stopService(Context context) {
        Intent intent = new Intent(context, AdvertisementClickService.class);
        context.stopService(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mAdvertisementClickPresenter = new AdvertisementClickPresenter(this);
        mAdvertisementClickPresenter.setContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String type = intent.getStringExtra("type");
        String ad_id = intent.getStringExtra("ad_id");
        // Only the types "advertisement" and "4" trigger a request; for any other type no request
        // is made and nothing here stops the service. Example: type "advertisement" is sent as "",
        // while type "4" is sent unchanged.
        if (TextUtils.equals(ADVERTISEMENT,type) || TextUtils.equals("4",type)){
            if (ADVERTISEMENT.equals(type)){
                type = "";
            }

            mAdvertisementClickPresenter.advertisementClickStatistics(ad_id,type);
        }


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
    public void advertisementClickStatisticsSuccess() {
        // Both outcomes end the service, so one start lives for one request.
        stopService(this);
    }

    @Override
    public void statisticsFail() {
        stopService(this);
    }

}
