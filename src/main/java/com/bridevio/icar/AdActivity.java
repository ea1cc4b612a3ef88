/*
 * onCreate first starts the ad download for the next launch, then shows the saved image if the
 * file exists; otherwise it goes straight to the home screen without setting a layout. A
 * self-reposting Runnable on the Handler counts down once per second. The skip click and the end
 * of the count both go through toMain, which the gone flag guards.
 */
package com.bridevio.icar;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.service.DownloadAdIntentService;

import java.io.File;

/**
 * 启动广告页：显示上次下载好的启动广告图，倒数 3 秒（可跳过）后进入首页，同时下载下次启动的广告图。
 * 还没有广告图时直接进入首页。
 */
public class AdActivity extends BaseActivity implements View.OnClickListener {

    private final Handler handler = new Handler();
    private TextView tv_skip;
    /**
     * Trace: the first run shows 3s, later runs show 2s and 1s, and the fourth run, about three
     * seconds in, finds 0 and leaves.
     */
    private int seconds = 3;
    /**
     * Set the first time toMain runs, so the skip click and the end of the countdown cannot both
     * open the home screen.
     */
    private boolean gone;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (seconds <= 0) {
                toMain();
                return;
            }
            tv_skip.setText("跳过 " + seconds + "s");
            seconds--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before the file check, so a launch that finds no image still fetches one for the
        // next launch.
        DownloadAdIntentService.startActionFoo(this);
        File ad = new File(Environment.getExternalStorageDirectory() + "/icar/", "_file_ad_start_page.jpg");
        if (!ad.exists()) {
            toMain();
            return;
        }
        setContentView(R.layout.activity_ad);
        ((ImageView) findViewById(R.id.iv_ad)).setImageBitmap(BitmapFactory.decodeFile(ad.getPath()));
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(this);
        // Called directly rather than posted, so the first label shows at once and each later tick
        // is posted one second apart.
        countDown.run();
    }

    @Override
    public void onClick(View v) {
        toMain();
    }

    private void toMain() {
        if (!gone) {
            gone = true;
            // Drops the pending tick so the countdown cannot call toMain again after the activity
            // is left.
            handler.removeCallbacks(countDown);
            gotoActivity(this, MainActivity.class, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a queued tick from running against a destroyed activity.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
