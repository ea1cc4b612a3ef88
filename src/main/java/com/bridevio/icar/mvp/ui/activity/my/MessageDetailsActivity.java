/*
 * Shows one system notice or system announcement in detail, choosing the presenter and the request
 * by the integer type extra and loading the record by the id extra. On success the subject and
 * formatted time fill the two text views, and the HTML body is wrapped and rendered in the web
 * view. For notices only, the loaded model is kept, and its extension string decides whether a
 * look-up link appears and which screen a tap on it opens. Announcements never show that link,
 * because only the notice callback stores a model.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.BullentinListModel;
import com.bridevio.icar.mvp.data.bean.NoticeListModel;
import com.bridevio.icar.mvp.presenter.contact.BulletinDetailContact;
import com.bridevio.icar.mvp.presenter.contact.NoticeDetailContact;
import com.bridevio.icar.mvp.presenter.presenter.BulletinDetailPresenter;
import com.bridevio.icar.mvp.presenter.presenter.NoticeDetailPresenter;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.car_archives.VehicleInspectionReportActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my.my_activity.MyServicePlanDetailOtherActivity;
import com.bridevio.icar.mvp.ui.view.CustomWebView;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.ViewUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class MessageDetailsActivity extends BaseActivity implements NoticeDetailContact.view, BulletinDetailContact.view {

    private TextView mTvMessageDetailsTitle; //通知详情标题
    private TextView mTvMessageDetailsTime; //通知详情时间
    private AppCompatTextView mTvLookUp; //查看
    private CustomWebView mWvMessageDetailsContent; //通知详情内容

    /**
     * 系统通知
     */
    public static final int SYSTEM_NOTICE = 0;
    /**
     * 系统公告
     */
    public static final int SYSTEM_PROCLAMATION = 1;
    /**
     * Set from the type extra in both initPresenter and initView. Any value other than
     * SYSTEM_NOTICE takes the announcement path, so type 1 and type 5 behave alike.
     */
    private int pageType = 0; //0系统通知 1系统公告
    private NoticeListModel mNoticeListModel;
    
    /**
     * Starts empty so the look-up link is hidden until a notice arrives; updateUI and onClick
     * overwrite it from the model.
     */
    private String mExtension = ""; //扩展参数

    private String messageId = ""; //id

    /**
     * 包年包月到期提醒
     */
    private static final String PACKAGE_EXPIRE = "package_expire";
    /**
     *电子版车检报告
     */
    private static final String YC_CAR_REPORT = "yc_car_report";
    /**
     * 远程诊断月账单通知
     */
    private static final String YC_MONTHLY_BILL = "yc_monthly_bill";
    

    /**
     * Opens the detail screen only when FastClick.isFastClick() returns true. The id and type
     * travel as extras that initView and initPresenter read back.
     */
    public static void start(Context mContext, String id, int type){
        if (FastClick.isFastClick()){
            Intent intent_message_details = new Intent(mContext, MessageDetailsActivity.class);
            intent_message_details.putExtra("id",id);
            intent_message_details.putExtra("type",type);
            mContext.startActivity(intent_message_details);
        }
    }

    /**
     * Reads the type here too, so the choice of presenter does not depend on initView having run.
     * loadData casts presenter by the same test, so the two branches must stay in step.
     */
    @Override
    public BasePresenter initPresenter() {
        //获取type之后进行类型判断
        pageType = getIntent().getIntExtra("type", SYSTEM_NOTICE);
        if (pageType == SYSTEM_NOTICE){
            //0系统通知
            return new NoticeDetailPresenter(this);
        }else {
            //1系统公告
            return new BulletinDetailPresenter(this);
        }
    }

    @Override
    protected String getTitleText() {
        return "通知详情";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_message_details;
    }

    /**
     * Requests by messageId, which initView fills from the id extra. The cast holds only because
     * initPresenter chose the presenter class with this same pageType test.
     */
    @Override
    protected void loadData() {
        if (pageType == SYSTEM_NOTICE){
            //0系统通知
            ((NoticeDetailPresenter)presenter).getNoticeDetail(messageId);
        }else {
            //1系统公告
            ((BulletinDetailPresenter)presenter).getBulletinDetail(messageId);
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
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this,true);
        //获取type之后进行类型判断
        pageType = getIntent().getIntExtra("type", SYSTEM_NOTICE);
        messageId = getIntent().getStringExtra("id");
        mTvMessageDetailsTitle = (TextView) findViewById(R.id.tv_message_details_title);
        mTvMessageDetailsTime = (TextView) findViewById(R.id.tv_message_details_time);
        mTvLookUp = (AppCompatTextView) findViewById(R.id.tv_look_up);
        mWvMessageDetailsContent = (CustomWebView) findViewById(R.id.wv_message_details_content);

        ViewUtil.addUnderLineBySpanLength(mTvLookUp,0);

        showLookUp();

        mTvLookUp.setOnClickListener(this);
    }

    /**
     * Visible only for notices with a non-empty extension. In initView mExtension is still empty,
     * so the link starts hidden; updateUI calls this again once data has loaded.
     */
    private void showLookUp() {
        //仅系统通知且有扩展参数时展示
        mTvLookUp.setVisibility((pageType == SYSTEM_NOTICE && !TextUtils.isEmpty(mExtension)) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            //查看
            case R.id.tv_look_up:
                // Nothing to open until getNoticeDetailSuccess has stored a model.
                if (!ObjectUtils.isNotEmpty(mNoticeListModel)) return;
                // The extension picks the destination. package_expire opens the service plan
                // detail and yc_car_report opens the inspection report, both with the model's iid.
                // yc_monthly_bill opens car details with the car number, year and month, and any
                // other value does nothing.
                mExtension= mNoticeListModel.getExtension();
                String extensionId = mNoticeListModel.getIid();
                String carNo = mNoticeListModel.getCar_no();
                String carYear = mNoticeListModel.getYear();
                String carMonth = mNoticeListModel.getMonth();
                //包年包月到期提醒
                if (PACKAGE_EXPIRE.equals(mExtension)){
                    MyServicePlanDetailOtherActivity.start(mContext,extensionId);
                }
                //电子版车检报告
                else if (YC_CAR_REPORT.equals(mExtension)){
                    VehicleInspectionReportActivity.start(mContext,extensionId);
                }
                //远程诊断月账单通知
                else if (YC_MONTHLY_BILL.equals(mExtension)){
                    CarDetailsActivity.start(mContext,"",carNo,0,carYear,carMonth);
                }

                break;
        }
    }

    /**
     * 设置Web数据内容
     *
     * @param resStr
     */
    private void setWebViewData(String resStr) {
        String data = getJSContent(resStr);
        WebSettings webSettings = mWvMessageDetailsContent.getSettings();
        // JavaScript is turned on so the inline script from getJSContent can run; without it the
        // image width clamp would not apply.
        webSettings.setJavaScriptEnabled(true);
        mWvMessageDetailsContent.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * Wraps the server HTML in a grey-text div and appends a script that sets the maxWidth of
     * every img element to 100%, so wide images shrink to the view width instead of overflowing.
     */
    public String getJSContent(String data) {
        return "<html><body><div id=\"small\" class=\"main\"" + "style=\"color:#676767\" style=\"width:device-width\" type = \"application/x-shockwave-flash\">" + data + "</div><script>var arr = document.getElementsByTagName('img');" + "for(var i = 0; i < arr.length; i++){arr[i].style.maxWidth = '100%';console.log(arr[i])  }" + "</script></body><html>";
    }


    /**
     * Fills only the title, time and body. mNoticeListModel stays null, so the look-up link stays
     * hidden on announcements.
     */
    @Override
    public void getBulletinDetailSuccess(BullentinListModel data) {

        //标题栏
        ViewSetTextUtils.setTextViewText(mTvMessageDetailsTitle,data.getSubject());
        //时间
        ViewSetTextUtils.setTextViewText(mTvMessageDetailsTime,data.getDateline_format());
        //内容
        setWebViewData(data.getContent());

    }

    @Override
    public void getNoticeDetailSuccess(NoticeListModel data) {

        //标题栏
        ViewSetTextUtils.setTextViewText(mTvMessageDetailsTitle,data.getSubject());
        //时间
        ViewSetTextUtils.setTextViewText(mTvMessageDetailsTime,data.getDateline_format());
        //内容
        setWebViewData(data.getContent());

        // Runs after the content is set, so the link is re-evaluated against the loaded extension.
        updateUI(data);

    }

    /**
     * Stores the model for onClick and refreshes link visibility. For example, a notice with
     * extension yc_car_report makes the link visible.
     */
    private void updateUI(NoticeListModel data) {
        mNoticeListModel = data;
        mExtension = data.getExtension();
        showLookUp();
    }

    /**
     * Sends the user to the login screen when the presenter reports they are not logged in.
     */
    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }
}
