/*
 * Shows the result of a completed write-off, taken from a ConfirmWriteoffModel passed in the
 * "model" extra. initView reads the model, binds the views, makes this activity the click listener
 * of the two buttons and fills the fields through setData. The screen has no presenter and loads
 * nothing, so everything shown comes from the extra. One button opens the write-off record list.
 * The other sends a back-home broadcast, closes all activities except MainActivity and finishes
 * this one.
 */
package com.bridevio.icar.mvp.ui.activity.writeoff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ConfirmWriteoffModel;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.app_utils.ActivityManager;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 核销成功界面
 */
public class WrieoffSuccessActivity extends BaseActivity {
    /**核销总费用*/
    private TextView mTvWrieoffTotal;
    /**核销时间*/
    private TextView mTvWrieoffTime;
    /**核销单号*/
    private TextView mTvWrieoffSuccessNo;
    /**交易类型*/
    private TextView mTvWrieoffSuccessTransactionType;
    /**核销记录*/
    private TextView mTvWrieoffSuccessShowRecord;
    /**返回首页按钮*/
    private TextView mTvWrieoffSuccessBackMain;

    /**
     * Model passed in the intent. It is null if the extra was missing, and then setData leaves
     * every field unset.
     */
    private ConfirmWriteoffModel mConfirmWriteoffModel;

    /**
     * The model goes into the intent as a Serializable extra, which initView casts back. Launching
     * is skipped when FastClick.isFastClick() returns false.
     */
    public static void start(Context context, ConfirmWriteoffModel model) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, WrieoffSuccessActivity.class);
            intent.putExtra("model",model);
            context.startActivity(intent);
        }
    }
    /**
     * No presenter is created, so this screen never requests data.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "核销成功";
    }

    @Override
    protected void initView() {
        mConfirmWriteoffModel = (ConfirmWriteoffModel) getIntent().getSerializableExtra("model");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTvWrieoffTotal = findViewById(R.id.tv_wrieoff_total);

        mTvWrieoffTime = findViewById(R.id.tv_wrieoff_time);
        mTvWrieoffSuccessNo = findViewById(R.id.tv_wrieoff_success_no);
        mTvWrieoffSuccessTransactionType = findViewById(R.id.tv_wrieoff_success_transaction_type);

        mTvWrieoffSuccessShowRecord = findViewById(R.id.tv_wrieoff_success_show_record);
        mTvWrieoffSuccessBackMain = findViewById(R.id.tv_wrieoff_success_back_main);

        // Both buttons route to onClick below, which dispatches on the view id.
        mTvWrieoffSuccessShowRecord.setOnClickListener(this);
        mTvWrieoffSuccessBackMain.setOnClickListener(this);

        setData();
    }

    @Override
    protected void loadData() {

    }

    private void setData(){
        if(mConfirmWriteoffModel != null){
            //总费用固定显示0.00
            ViewSetTextUtils.setTextViewInt(mTvWrieoffTotal,"0.00");
            ViewSetTextUtils.setTextViewText(mTvWrieoffTime,mConfirmWriteoffModel.getDatetime());
            // Appending "" turns the log id into a string for the text setter.
            ViewSetTextUtils.setTextViewText(mTvWrieoffSuccessNo,mConfirmWriteoffModel.getLog_id()+"");
            // The transaction type is a fixed label, not read from the model.
            ViewSetTextUtils.setTextViewText(mTvWrieoffSuccessTransactionType,"活动核销");
        }
    }

    @Override
    public void unLogin() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_wrieoff_success_show_record:
                //核销记录
                WrieoffRecordActivity.start(mContext);
                break;
            case R.id.tv_wrieoff_success_back_main:
                //返回首页
                //发送返回首页广播
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("wrieoff_success_back_home"));
                //关闭首页以外的页面
                ActivityManager.getAppInstance().finishBesidesActivity(MainActivity.class);
                // finish ends this screen explicitly after the back-home broadcast and the bulk
                // close. The action string "wrieoff_success_back_home" must match the filter of
                // any receiver that is meant to react to it.
                finish();
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_wrieoff_success;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }
}
