/*
 * Starts GPS navigation in onCreate on AMapNavi's shared instance, which uses a route already
 * computed before this screen opens. The AMapNaviView gets each lifecycle call, and onDestroy
 * stops navigation. Of the view's listener callbacks, only cancel does anything: it finishes the
 * screen.
 */
package com.bridevio.icar.activity.home;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.util.ToastUtil;

/**
 * Turn-by-turn navigation to a store along the route its caller has just planned with AMapNavi.
 * Leaving the navigation ends it.
 */
public class StoreNaviActivity extends BaseActivity implements AMapNaviViewListener {

    private AMapNaviView mNaviView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_navi);
        mNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The map view has its own lifecycle; onCreate, onResume, onPause and onDestroy are passed
        // to it so it can create and release its map.
        mNaviView.onCreate(savedInstanceState);
        mNaviView.setAMapNaviViewListener(this);
        // When startNavi returns false the screen stays open, and only the toast reports the
        // failure.
        if (!AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode)) {
            ToastUtil.showToast("导航启动失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNaviView.onResume();
    }

    @Override
    protected void onPause() {
        // The view is paused before super.onPause and destroyed before super.onDestroy, the
        // reverse of the order used in onCreate and onResume.
        mNaviView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mNaviView.onDestroy();
        AMapNavi.getInstance(this).stopNavi();
        super.onDestroy();
    }

    @Override
    public void onNaviCancel() {
        finish();
    }

    /**
     * Returning false means this activity does not claim the back click.
     */
    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviMapMode(int mode) {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void onLockMap(boolean locked) {
    }
}
