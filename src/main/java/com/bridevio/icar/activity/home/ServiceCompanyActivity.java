/*
 * Shows the details of one service provider, identified by an id passed in the launching intent
 * along with a logo URL. onCreate reads those extras, binds views, wires clicks, starts the detail
 * request and then builds a bottom action sheet, all in one pass, so the sheet exists before any
 * click can run. A response with errcode 0 fills the content area. Any other response, or a failed
 * request, swaps in a no-data panel whose refresh button repeats the request. A phone number made
 * only of digits leads through a confirm dialog to the dialer, and the more button opens the sheet
 * that leads to the report or about screens.
 */
package com.bridevio.icar.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.dialog.LoadingDialog;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.AboutUsActivity;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.ServiceCompanyInfo;
import com.bridevio.icar.entry.ThirdCompanyInfoResult;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ServiceCompanyActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_back;
    private Button btn_refresh;

    private TextView tv_servicename;
    private TextView tv_servicecompny;
    private TextView tv_servicephone;
    private TextView tv_introdution;
    private TextView tv_title;
    private RelativeLayout ly_nodata;
    private TextView tv_nodata;


    private LinearLayout ll_content;
    private ImageButton btn_right_more;//右上角的更多按钮
    private ImageView iv_logo;
    private Dialog dialog;
    public final static String LOGO = "logo";
    public final static String ID = "id";
    private String logo;
    private String id;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws, so this
        // call has to stay ahead of the layout inflation.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home_servicecompany);
        init();
        initView();
        initEvent();
        initData();
        initDialog();
    }

    private void init() {
        // Either extra is null when the launcher did not supply it; id is sent as the request
        // parameter and logo is used for the image instead of any URL in the response.
        logo = getIntent().getStringExtra(LOGO);
        id = getIntent().getStringExtra(ID);
    }


    private void initView() {
        tv_servicename = (TextView) findViewById(R.id.tv_servicename);
        tv_servicecompny = (TextView) findViewById(R.id.tv_servicecompny);
        tv_servicephone = (TextView) findViewById(R.id.tv_servicephone);
        tv_introdution = (TextView) findViewById(R.id.tv_introdution);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_right_more = (ImageButton) findViewById(R.id.btn_right_more);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ly_nodata = (RelativeLayout) findViewById(R.id.ly_nodata);
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        tv_nodata= (TextView) findViewById(R.id.tv_nodata);
        btn_right_more.setVisibility(View.VISIBLE);//右上角的更多按钮,给予显示
        tv_title.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        btn_right_more.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        tv_servicephone.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
    }

    private void initData() {
        getServiceCompanyInfo();
    }

    /**
     * 功能描述：
     *  获取服务商详情
     */
    private void getServiceCompanyInfo() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // The session token saved in preferences goes with every request, including retries from
        // the refresh button.
        params.put("token", PreferenceUtils.getString(this, "token"));
        HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/third_party/info", params, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object rs) {
                dismissLoaing();
                // The callback result is cast to String and parsed as the whole response envelope,
                // whose errcode and data fields drive the branches below.
                ThirdCompanyInfoResult companyInfoResult = new Gson().fromJson((String) rs, ThirdCompanyInfoResult.class);
                // Even with errcode 0, data may be null; upadteUi handles that case separately
                // with a refresh-less empty panel.
                if (companyInfoResult.errcode == 0) {
//                    服务商信息获取成功
                    upadteUi(companyInfoResult.data);

                } else {
                    // Showing the refresh button here lets the user call getServiceCompanyInfo
                    // again through onClick.
                    ll_content.setVisibility(View.GONE);
                    ly_nodata.setVisibility(View.VISIBLE);
                    btn_refresh.setVisibility(View.VISIBLE);
                    tv_nodata.setText("网络异常请重新刷新");
                }
            }

            @Override
            public void onFail(String rs) {
                dismissLoaing();
                ToastUtil.showToast(rs);
                ll_content.setVisibility(View.GONE);
                ly_nodata.setVisibility(View.VISIBLE);
                btn_refresh.setVisibility(View.VISIBLE);
                tv_nodata.setText("网络异常请重新刷新");
            }
        });
    }

    /**
     * 功能描述：根据服务商详情接口刷新ui
     *  
     * @param data 服务商详情对象
     */
    private void upadteUi(ServiceCompanyInfo data) {
        // A null payload counts as "no content" rather than a network error, so the else branch
        // hides refresh instead of offering a retry.
        if(data!=null){
            ly_nodata.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        tv_title.setText(data.title);
        tv_servicecompny.setText(data.company);
        // The same title fills both the header and the name field.
        tv_servicename.setText(data.title);
        if (!TextUtils.isEmpty(data.content)) {
            tv_introdution.setText(data.content);
        } else {
            tv_introdution.setText("暂无简介");
        }
        // The "暂无" placeholder contains no digits, so a tap on the phone field does nothing when
        // no number was returned.
        if (!TextUtils.isEmpty(data.tel)) {
            tv_servicephone.setText(data.tel);
        } else {
            tv_servicephone.setText("暂无");
        }
        // The image comes from the logo extra, and the default provider drawable is shown when it
        // cannot be loaded.
        MyImageLoader.getLoaer(context).displayImage(logo, iv_logo, MyImageLoader.userIcon(R.drawable.ic_service_default));//默认服务商图片
        }else{

            ly_nodata.setVisibility(View.VISIBLE);
            btn_refresh.setVisibility(View.GONE);
            tv_nodata.setText("暂无数据");
        }

    }

    private void initDialog() {
        // The sheet items use this activity as their listener, so their ids are handled in onClick
        // alongside the screen's own buttons.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View dialog_view = View.inflate(context, R.layout.dialog_frombottom, null);
        TextView tv_report = (TextView) dialog_view.findViewById(R.id.tv_report);
        TextView tv_thirdparty = (TextView) dialog_view.findViewById(R.id.tv_thirdparty);

        TextView tv_cancel = (TextView) dialog_view.findViewById(R.id.tv_cancel);

        tv_report.setOnClickListener(this);
        tv_thirdparty.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        dialog.setContentView(dialog_view);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with full width and wrapped height makes the dialog appear as a sheet
        // along the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void showLoading() {
        // The loading dialog is created once and reused, so repeated refreshes do not stack new
        // dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, null, false);
        }
        loadingDialog.show();
    }

    //关闭loading动画
    public void dismissLoaing() {
        // The isShowing check lets this run safely from both callbacks, even when the dialog was
        // never shown or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_refresh:
//                重新请求数据
                getServiceCompanyInfo();
                break;
            case R.id.tv_servicephone:
                // Only an all-digit number opens the prompt; for example "4008001234" passes,
                // while "400-800-1234" or the placeholder text does not.
                if (TextUtils.isDigitsOnly(tv_servicephone.getText().toString().trim())) {
                    // A new prompt dialog is built on every tap, so no state carries over between
                    // taps.
                    final TextViewDialog mAirplaneDialog = new TextViewDialog(this);
                    mAirplaneDialog.setTip(Html.fromHtml("<font color='#808080'>是否联系</font>" +
                            "<font color='#3366cc'>"+tv_servicephone.getText().toString().trim()+"</font>"), "取消", "确定");
                    mAirplaneDialog.setCallback(new TextViewDialog.Callback() {
                        @Override
                        public void confirm() {
                            // Dismissing before starting the dialer keeps the prompt from staying
                            // on screen when the user returns.
                            mAirplaneDialog.dismiss();  // 这里不能忘了dismiss掉
                            // ACTION_DIAL opens the dialer with the number and needs no permission.
                            // The number is read again from the view at confirm time.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_servicephone.getText().toString().trim()));
                            startActivity(intent);
                        }

                        @Override
                        public void cancel() {
                            mAirplaneDialog.dismiss();
                        }
                    });
                    mAirplaneDialog.show();

                }
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_thirdparty:
                // Each sheet action closes the sheet after starting navigation, so it is gone on
                // return.
                gotoActivity(this,AboutUsActivity.class,false);
                dialog.dismiss();
                break;
            case R.id.tv_report:
//               跳转到举报界面
                Bundle b = new Bundle();
                // The report screen receives the provider id under the key "ID", which differs
                // from this class's own ID constant.
                b.putString("ID", id);
                gotoActivityWithData(this, ReportComplainWebViewActivity.class, b, false);
                dialog.dismiss();
                break;
            case R.id.btn_right_more:
                // The sheet built in initDialog is reused on every tap of the more button.
                dialog.show();
                break;
            default:
                break;
        }
    }
}
