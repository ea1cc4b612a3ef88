/*
 * Runs a radar-style scan for nearby store bonuses. When a logged-in user taps the radar, it
 * starts a looping sound, a frame animation and a five-second countdown; when the countdown ends,
 * the saved location and token are posted to the nearby-search endpoint. A reply of data "0" or a
 * network error opens LimitActivity, and a non-empty store list opens ScanBonusResultActivity. A
 * used-up scan quota shows a dialog that leads to a share popup, and starting a share calls the
 * share-recovery endpoint. The MediaPlayer, AnimationDrawable and CountDownTimer are shared across
 * these callbacks and are torn down in stopScan, onPause and onDestroy.
 */
package com.bridevio.icar.activity.home.bonus;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.http.volley.VolleySingleton;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.MyBonusActivity;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.StoreList;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.popwindow.SharePopuWindow;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.DiYIDiImageView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NearByBonusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Volley tag on the scan request, so that onPause can cancel it by tag.
     */
    public static final String NEAR_BY_BOUNS_ACTIVITY = "NearByBounsActivity";
    private Button back;
    private TextView title;
    private TextView right;
    private DiYIDiImageView radar;
    private TextView invite;
    private MediaPlayer mediaPlayer;
    /**
     * Set in onCreate from the ringer mode. When it is false, initSound creates no player and the
     * scan runs silently.
     */
    private boolean isPlaySound = true;
    /**
     * Taken from the radar background in onWindowFocusChanged, so it stays null until the window
     * first gains focus; onClick starts it.
     */
    private AnimationDrawable animationDrawable;
    private int playCount = 0;
    private SharePopuWindow sharePopuWindow;

    /**
     * Runs for 5000 ms with 1000 ms ticks. The radar stays disabled while it counts, so repeated
     * taps cannot restart the scan, and the request is sent only when the countdown finishes,
     * about five seconds after the tap.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            radar.setEnabled(false);
        }

        @Override
        public void onFinish() {
            radar.setEnabled(true);
            scanBonus();
        }
    };
    private StringRequest request;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance that is already at the top of the task instead
     * of stacking another one.
     */
    public static Intent actionView(Context context) {
        return new Intent(context, NearByBonusActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_bonus);

        AudioManager mgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        int ringerMode = mgr.getRingerMode();
        // Only the normal ringer mode enables the scan sound; silent and vibrate both turn it off.
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            isPlaySound = true;
        } else {
            isPlaySound = false;
        }
        initViews();
    }

    private void initSound() {
        // Creates the player only when none exists, and every release path sets it back to null,
        // so each scan gets a fresh player. The clip loops until a scan reply arrives or the
        // screen pauses.
        if (isPlaySound && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            AssetFileDescriptor file = getResources()
                    .openRawResourceFd(R.raw.di);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.prepare();
            } catch (Exception e) {
                // Any failure while loading or preparing the clip leaves the field null, so
                // onClick skips start and the scan goes on without sound.
                mediaPlayer = null;
            }
        }
    }

    private void initViews() {
        back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.tv_title);
        back.setOnClickListener(this);
        title.setText("附近红包");
        right = (TextView) findViewById(R.id.tv_right);
        right.setVisibility(View.VISIBLE);
        right.setText("我的红包");
        right.setTextSize(15);
        right.setOnClickListener(this);

        radar = (DiYIDiImageView) findViewById(R.id.radar_scan);
        invite = (TextView) findViewById(R.id.invite);

        View linearLayout = findViewById(R.id.ll_bg);
        linearLayout.setBackgroundResource(R.drawable.bg_radar);

        radar.setOnClickListener(this);
        invite.setOnClickListener(this);

        //为了适配，以px为单位获取图片资源
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.icon_radar_00);
        // The radar height comes from the first frame's size. Width and height are halved with int
        // division (721 becomes 360), then scaled so the width fills the screen. For a 720x600
        // frame on a 1080 px screen: width 360, height 300, scale 3.0, height 900 px.
        float width = decodeResource.getWidth() / 2;
        float height = decodeResource.getHeight() / 2;
        float scale = (float) DensityUtil.getScreenWidth(this) / width;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) (height * scale);
        Log.d("onWindowFocusChanged", "width : " + width + "height: " + height + "scaleWidth:" + scale + "height :" + layoutParams.height);
        radar.setLayoutParams(layoutParams);
        radar.setBackgroundResource(R.drawable.animation_list_radar);
        // The bitmap was decoded only to read its dimensions, so it is recycled right away.
        decodeResource.recycle();
    }

    /**
     * Returns the radar to idle: the animation stops on frame 0, the countdown is cancelled and
     * the radar is enabled again for the next tap.
     */
    private void stopScan() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            radar.setEnabled(true);
        }
    }

    /**
     * Called from the countdown's onFinish. The request runs on the application context and
     * carries the tag that onPause cancels.
     */
    private void scanBonus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", PreferenceUtils.getString(this, "token", ""));
        params.put("latitude", PreferenceUtils.getString(this, "latitude"));
        params.put("longitude", PreferenceUtils.getString(this, "longitude"));
        params.put("api_version", "3.771");

        String url = Constants.URL_EVI_CAR_API2_VAUE + "/bonus/nearby_search/";
        HttpBase.doTaskPostToString(MyApplication.getInstance(), url, params, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object result) {
                // The sound ends as soon as any reply arrives, whether it succeeds or fails.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                L.v();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String data = jsonObject.getString("data");
                    // A data value of "0" means no bonus is nearby. Any other value causes the
                    // whole response to be parsed again into StoreList.
                    if ("0".equals(data)) { //没有红包显示邀请
                        startActivity(LimitActivity.actionView(NearByBonusActivity.this));
                    } else {
                        //解析实体
                        Gson gson = new Gson();
                        StoreList storeList = gson.fromJson(result.toString(), StoreList.class);
                        if (null != storeList && storeList.data != null && storeList.data.size() > 0) {
                            // stopScan is not needed here, because opening the next screen pauses
                            // this one and onPause resets the radar.
                            startActivity(ScanBonusResultActivity.actionView(NearByBonusActivity.this, storeList));
                        } else {
                            // A missing or empty list resets the radar without leaving this
                            // screen.
                            stopScan();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopScan();
                }
            }

            @Override
            public void onFail(String error) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                L.v();
                ToastUtil.showToast(error);
                stopScan();
                // The error text decides what happens next. An exhausted scan quota offers the
                // share dialog, a network error opens LimitActivity, and any other error only
                // shows the toast.
                if ("红包扫描次数不足".equals(error)) {
                   showShareDialog();
                } else if("网络异常，请重试".equals(error)){
                    startActivity(LimitActivity.actionView(NearByBonusActivity.this));
                }
            }
        }, NEAR_BY_BOUNS_ACTIVITY);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.radar_scan:
                //统计
                MobclickAgent.onEvent(this, "pocket_scan_button");
                // Guests are sent to login without scanning; the sound, animation and countdown
                // start only for logged-in users.
                if (!UserService.isLogin(this)) {
                    gotoActivity(this, LoginActivity.class, false);
                } else {
                    initSound();
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                    // Depends on onWindowFocusChanged having run first, since that is where
                    // animationDrawable is assigned.
                    animationDrawable.start();
                    countDownTimer.start();
                }
                break;
            case R.id.invite:
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                //统计
                MobclickAgent.onEvent(this, "pocket_my_pocket");
                // Opens the user's own bonus list, or the login screen when there is no session.
                if (UserService.isLogin(this)) {
                    gotoActivity(this, MyBonusActivity.class, false);
                } else {
                    gotoActivity(this, LoginActivity.class, false);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen resets the radar, frees the player and cancels any scan request still
        // in flight, so its callbacks are not delivered to a paused screen.
        stopScan();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        VolleySingleton.getRequestQueue(MyApplication.getInstance())
                .cancelAll(NEAR_BY_BOUNS_ACTIVITY);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        // Cancelling the timer stops a pending onFinish from starting a scan after the activity is
        // gone.
        countDownTimer.cancel();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The background set from animation_list_radar in initViews is cast to AnimationDrawable.
        // Stopping it on every focus change keeps the radar still until the next tap.
        animationDrawable = ((AnimationDrawable) radar.getBackground());
        animationDrawable.stop();
    }

    /**
     * Created on first use and reused by later share prompts.
     */
    TextViewDialog dialog;

    public void showShareDialog() {
        if (dialog == null) {
            dialog = new TextViewDialog(this);
        }
        // The tip says today's single scan has been used and that sharing is needed to scan again.
        // The buttons are cancel and share, with share as the positive button.
        dialog.setTip("您今天的1次扫描机会已经用完，需要分享后才可以扫描。", "取消", "分享");
        dialog.setPositiveColor(R.color.red);
        dialog.setCallback(new TextViewDialog.Callback() {
            @Override
            public void confirm() {
                //统计
                MobclickAgent.onEvent(NearByBonusActivity.this, "pocket_share");
                dialog.dismiss();
                // Passes the share title, the bonus H5 page URL and a line inviting the reader to
                // try the store bonus radar.
                showWXSharePopWindow("您有一个红包未领取",Constants.URL_H5_BONUS_BAOFENG, "门店红包雷达扫描领取，快来试下手气");
            }

            @Override
            public void cancel() {
                dialog.dismiss();
                //统计
                MobclickAgent.onEvent(NearByBonusActivity.this, "pocket_cancel");
            }
        });

        dialog.show();
    }

    /**
     * 分享弹窗
     */
    private void showWXSharePopWindow(String content, String url, String txt) {
        // Created lazily and then reused; each call resets its data and listener.
        if (null == sharePopuWindow) {
            sharePopuWindow = new SharePopuWindow(this);
        }
        sharePopuWindow.setShowQRCode(false);
        sharePopuWindow.setData(content, txt, url, R.drawable.item_bg_bonus);
        sharePopuWindow.setmListener(new SharePopuWindow.ShareListener() {
            @Override
            public void onShareStart(SHARE_MEDIA platform) {
                //统计
                if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    MobclickAgent.onEvent(NearByBonusActivity.this, "pocket_share_moments");
                } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    MobclickAgent.onEvent(NearByBonusActivity.this, "pocket_share_wechat");
                } else if (platform.equals(SHARE_MEDIA.QQ)) {
                    MobclickAgent.onEvent(NearByBonusActivity.this, "pocket_share_QQ_friends");
                } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                    MobclickAgent.onEvent(NearByBonusActivity.this, "pocket_share_QQ_space");
                }
                // The quota recovery request goes out when a share starts, before any success
                // callback.
                recoverCount();
            }

            @Override
            public void onShareSuccess() {

            }
        });
        sharePopuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * GETs the post-share recovery endpoint with the token. Both callbacks ignore the result, so
     * the user finds out whether a scan was restored only by tapping again.
     */
    public void recoverCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", PreferenceUtils.getString(this, "token", ""));
        String url = Constants.URL_EVI_CAR_API2_VAUE + "/bonus/after_share_nearby_search/";
        HttpBase.doTaskGetToString(MyApplication.getInstance(), url, params, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
