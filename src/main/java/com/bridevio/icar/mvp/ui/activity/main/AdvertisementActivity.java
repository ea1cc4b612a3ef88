/*
 * Shows a full-screen advertisement from the AdvertisementModel in the launching intent. A skip
 * label counts down three seconds, after which the screen moves on. A once-a-second RxJava
 * Flowable drives the countdown; its Disposable is the state that next() and onDestroy() both
 * clear. next() picks the guide or the main flow from the stored first-launch flag and from
 * whether the ad itself was tapped. The back key is swallowed, so the screen can only be left by
 * the timer, the skip label or an ad tap.
 */
package com.bridevio.icar.mvp.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.AdvertisementModel;
import com.bridevio.icar.mvp.ui.service.AdvertisementClickService;
import com.bridevio.icar.mvp.utils.assist.JumpUtil;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AdvertisementActivity extends BaseActivity {
    private AdvertisementModel mAdvertisementModel;
    private ImageView mImgAdvertisement;
    private TextView mTvAdvertisementJump;

    public static void start(Context context, AdvertisementModel model) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, AdvertisementActivity.class);
            intent.putExtra("model", model);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        FastClick.setLastClickTime(0);
        StatusBarUtils.setWindowStatusBarTransparent(this);
        // The model is read from the "model" extra that start() put there, and the ad image loads
        // from it straight away.
        mAdvertisementModel = (AdvertisementModel) getIntent().getSerializableExtra("model");
        mImgAdvertisement = findViewById(R.id.img_advertisement);
        mTvAdvertisementJump = findViewById(R.id.tv_advertisement_jump);
        mTvAdvertisementJump.setOnClickListener(this);
        mImgAdvertisement.setOnClickListener(this);
        GlideImgManager.glideLoader(mContext, mAdvertisementModel.getAd_img(), mImgAdvertisement);
    }

    @Override
    protected void loadData() {
        startUpdateTimer();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void unLogin() {

    }

    /**
     * 倒计时的定时器
     */
    private Disposable seckillTimeDisposable = null;

    /*********
     * 倒计时开始的相关方法
     **********/
    private void startUpdateTimer() {
        // The null check keeps a second call from starting a second timer while one is running.
        if (seckillTimeDisposable == null) {
            // interval(0, 1, SECONDS) emits 0 at once and then 1, 2, 3, one per second. RxJava
            // runs it on its computation scheduler by default, which is why the text update goes
            // through runOnUiThread.
            seckillTimeDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long count) throws Exception {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Tick values 0, 1, 2 and 3 show "跳过 3s", "2s", "1s" and "0s".
                                    ViewSetTextUtils.setTextViewText(mTvAdvertisementJump, "跳过 " + (3 - count) + "s");
                                    // At tick 3 the screen moves on; next() disposes the timer, so
                                    // no further ticks arrive.
                                    if (count >= 3L) {
                                        next(false);
                                    }
                                }
                            });
                        }
                    }).subscribe();
        }

    }

    /**
     * Disposing first keeps a running timer from calling next() again after a skip or an ad tap.
     */
    private void next(boolean isAd) {
        dispose();
        // The flag defaults to true when it has never been stored, so a fresh install goes to the
        // guide screen.
        boolean is_first = SPUtils.getBoolean(CommonParams.SP_IS_FIRST, true);
        if (is_first) {
            // When the ad was tapped, the model is handed to the next screen; a timeout or skip
            // starts it without the model.
            if (isAd) {
                GuideActivity.start(mContext, mAdvertisementModel);
            } else {
                GuideActivity.start(mContext);

            }
            finish();
        } else {
            if (isAd) {
                MainActivity.start(mContext, mAdvertisementModel);
            } else {
                JumpUtil.jumpActivity(this);
            }
            finish();
        }
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_advertisement_jump:
                next(false);
                break;
            case R.id.img_advertisement:
                // The ad tap is guarded by FastClick.isFastClickButtom() and a non-null model. The
                // click is reported through AdvertisementClickService with the ad id as a string
                // before moving on.
                if (FastClick.isFastClickButtom() && mAdvertisementModel != null) {
                    AdvertisementClickService.start(mContext, "advertisement", mAdvertisementModel.getAd_id() + "");
                    next(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Both the down and the up event of the back key are consumed, so back does nothing here.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Setting the field back to null makes repeated calls harmless and would let startUpdateTimer
     * create a new timer.
     */
    private void dispose() {
        if (seckillTimeDisposable != null) {
            seckillTimeDisposable.dispose();
            seckillTimeDisposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks if the screen is destroyed before the countdown ends, so no callback
        // runs against a finished activity.
        dispose();
        L.i("ads-onDestroy()");
        super.onDestroy();
    }
}
