/*
 * Shows write-off records in a ViewPager that holds one WrieoffRecordFragment, under a start and
 * end date range. Tapping either date area stores which end is being edited in selectTimeType and
 * opens a date-only picker with limits drawn from the other end and the current time. onDateSet
 * stores the chosen millis and its yyyy-MM-dd text, updates the label, and calls onRefresh on the
 * visible fragment. The public getStartTime and getEndTime let callers read the current range
 * strings. The screen loads nothing itself and registers no broadcast receiver.
 */
package com.bridevio.icar.mvp.ui.activity.writeoff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.WrieoffRecordActivityContact;
import com.bridevio.icar.mvp.presenter.presenter.WrieoffRecordActivityPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.fragment.WrieoffRecordFragment;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.ui.activity.base.pages.ViewPagerAdapter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.system_utils.TimeUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.List;

public class WrieoffRecordActivity extends BaseActivity<WrieoffRecordActivityContact.presenter> implements ViewPager.OnPageChangeListener, OnDateSetListener, WrieoffRecordActivityContact.view {

    private LinearLayout mLlWrieoffRecordStartTime;
    private TextView mTvWrieoffRecordStartTime;
    private ImageView mImgWrieoffRecordStartTime;
    private LinearLayout mLlWrieoffRecordEndTime;
    private TextView mTvWrieoffRecordEndTime;
    private ImageView mImgWrieoffRecordEndTime;
    private ViewPager mVpWrieoffRecord;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Zero until initView parses 2014-01-01 into millis. After that it is the lower limit for both
     * pickers.
     */
    private long YEARS_2014 = 0L;
    private long ONE_DAY = 86400000L;
    private final int START_TIME_TYPE = 1;
    private final int END_TIME_TYPE = 2;
    private List<Fragment> list = new ArrayList<>();


    private String startTime = "";
    private String endTime = "";
    /**
     * Zero means "not chosen yet". The click handlers then use the current time or YEARS_2014 in
     * its place.
     */
    private long startTimeStamp = 0L;
    private long endTimeStamp = 0L;
    /**
     * Read by onDateSet to decide which end of the range the picked date goes to.
     */
    private int selectTimeType = START_TIME_TYPE;//选中的类型标志符
    /**
     * Kept in step by onPageSelected. onDateSet refreshes the fragment at this index.
     */
    private int currentPosition = 0;//当前显示的fragment下标


    /**
     * Opens the screen only when FastClick.isFastClick() returns true.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, WrieoffRecordActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public WrieoffRecordActivityContact.presenter initPresenter() {
        return new WrieoffRecordActivityPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "核销记录";
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mLlWrieoffRecordStartTime = (LinearLayout) findViewById(R.id.ll_wrieoff_record_start_time);
        mTvWrieoffRecordStartTime = (TextView) findViewById(R.id.tv_wrieoff_record_start_time);
        mImgWrieoffRecordStartTime = (ImageView) findViewById(R.id.img_wrieoff_record_start_time);
        mLlWrieoffRecordEndTime = (LinearLayout) findViewById(R.id.ll_wrieoff_record_end_time);
        mTvWrieoffRecordEndTime = (TextView) findViewById(R.id.tv_wrieoff_record_end_time);
        mImgWrieoffRecordEndTime = (ImageView) findViewById(R.id.img_wrieoff_record_end_time);
        mVpWrieoffRecord = (ViewPager) findViewById(R.id.vp_wrieoff_record);

        mLlWrieoffRecordStartTime.setOnClickListener(this);
        mLlWrieoffRecordEndTime.setOnClickListener(this);


        // Cleared before adding, so the pager always gets exactly one fragment, even if initView
        // runs more than once.
        list.clear();
        list.add(WrieoffRecordFragment.newInstance());
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), list);
        mVpWrieoffRecord.setAdapter(mViewPagerAdapter);
        mVpWrieoffRecord.addOnPageChangeListener(this);
        YEARS_2014 = TimeUtil.getStringToLong("2014-01-01", "yyyy-MM-dd");
    }

    /**
     * 时间选择
     *
     * @param minMillis
     * @param maxMillis
     * @param currentMillis
     */
    private void showTimeSelect(long minMillis, long maxMillis, long currentMillis) {
        // Built anew on each tap. The callback is this activity's onDateSet, and only year, month
        // and day can be picked.
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setCancelColorId(R.color.text_gray_05)
                .setSureColorId(R.color.red)
                .setTitleStringId("")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(minMillis)
                .setMaxMillseconds(maxMillis)
                .setCurrentMillseconds(currentMillis)
                .setThemeColor(ContextCompat.getColor(mContext, R.color.bg_gray_031))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(mContext, R.color.text_gray_05))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(mContext, R.color.text_black))
                .setWheelItemTextSize(12)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
    }


    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wrieoff_record_start_time:
                selectTimeType = START_TIME_TYPE;
                // Start picker: the value shown is the saved start, or now if none is set. The
                // range runs from YEARS_2014 up to the saved end, or now if none is set. So once
                // an end is picked, the start cannot pass it.
                long currentMillis = startTimeStamp;
                if (startTimeStamp == 0) {
                    currentMillis = System.currentTimeMillis();
                }
                long minStartMillis = endTimeStamp;
                if (endTimeStamp == 0) {
                    minStartMillis = System.currentTimeMillis();
                }
                showTimeSelect(YEARS_2014, minStartMillis, currentMillis);
                break;
            case R.id.ll_wrieoff_record_end_time:
                selectTimeType = END_TIME_TYPE;
                // End picker: the range runs from the saved start, or YEARS_2014 if none is set,
                // up to the current time. The value shown is the saved end, or now.
                long minEndMillis = startTimeStamp;
                if (startTimeStamp == 0) {
                    minEndMillis = YEARS_2014;
                }
                long endMillis = endTimeStamp;
                if (endTimeStamp == 0) {
                    endMillis = System.currentTimeMillis();
                }
                showTimeSelect(minEndMillis, System.currentTimeMillis(), endMillis);
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_wrieoff_record;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

        if (selectTimeType == START_TIME_TYPE) {
            setStartTimeStamp(millseconds);
        } else {
            setEndTimeStamp(millseconds);
        }
        // Checked against the list size before casting. With one page, only index 0 triggers a
        // refresh.
        if(currentPosition>=0 && currentPosition<list.size()){
            ((WrieoffRecordFragment)(list.get(currentPosition))).onRefresh();
        }

    }

    /**
     * 开始时间
     *
     * @return
     */
    public String getStartTime() {
        // Empty string until a start date is picked. After that it is in yyyy-MM-dd form.
        return startTime;
    }

    /**
     * 结束时间
     *
     * @return
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * Keeps the raw millis for later picker limits and the formatted text for getStartTime and the
     * label. Both are updated together.
     */
    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
        // The day is formatted with the "yyyy-MM-dd" pattern. For example, a pick on 5 March 2020
        // becomes "2020-03-05".
        setStartTime(TimeUtil.getLongToString(startTimeStamp, "yyyy-MM-dd"));
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
        // Same as the start: the millis feed the pickers' limits, and the text feeds getEndTime
        // and the end label.
        setEndTime(TimeUtil.getLongToString(endTimeStamp, "yyyy-MM-dd"));
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
        ViewSetTextUtils.setTextViewText(mTvWrieoffRecordStartTime, startTime);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        ViewSetTextUtils.setTextViewText(mTvWrieoffRecordEndTime, endTime);
    }

    /**
     * Left empty. Records are loaded by the fragment, which onDateSet refreshes.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Returns null, and initIntentFilter returns null too, so this screen listens for no
        // broadcasts.
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }
}
