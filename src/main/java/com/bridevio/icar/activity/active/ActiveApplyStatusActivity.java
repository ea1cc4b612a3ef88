/*
 * Shows the review progress of an activity application as a three-step indicator, using an
 * activity id, a title and a type passed in the launching Intent. onCreate binds the views, sends
 * a GET request for the application status when an id is present, and attaches click handlers. The
 * response either drives setUI, which recolours the steps for the returned status, or switches the
 * screen to a no-data panel whose refresh button repeats the same request. The two back buttons
 * call Sessions before leaving, and mType decides where the lower one goes.
 */
package com.bridevio.icar.activity.active;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.active.ActiveDetail;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ViewUtil;

import java.util.HashMap;

/*
* 活动申请结果页面
*
* */
public class ActiveApplyStatusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Icons and labels for the three progress steps, with the two connector views drawn between
     * them.
     */
    private ImageView iv_aplly,iv_apllying,iv_aplly_result;
    private TextView tv_aplly,tv_apllying,tv_aplly_result;
    private View iv_aplly_view1,iv_aplly_view2;
    private TextView tv_comit_status,tv_explanation,tv_title;
    private Button btn_back,btn_back_active;
    private String mId,mTitle;
    private int mType;
     RelativeLayout ly_nodata;
     TextView tv_nodata;
     Button btn_refresh;
     LinearLayout ll_apply_status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_apply_status);
        // The extra keys must match the sender's spelling exactly. mType falls back to 0 when the
        // extra is absent, which sends the lower back button to ActiveAppliedActivity.
        mId = getIntent().getStringExtra("activive_id");
        mTitle = getIntent().getStringExtra("active_title");
        mType = getIntent().getIntExtra("activive_tpye",0);
        // The order matters: views must be bound before initData and addListener use them, or the
        // fields would still be null.
        initView();
        initData();
        addListener();
    }
    private void initView(){
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ly_nodata = (RelativeLayout) findViewById(R.id.ly_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        tv_aplly = (TextView) findViewById(R.id.tv_aplly);
        tv_apllying = (TextView) findViewById(R.id.tv_apllying);
        tv_aplly_result = (TextView) findViewById(R.id.tv_aplly_result);
        tv_comit_status = (TextView) findViewById(R.id.tv_comit_status);
        tv_explanation = (TextView) findViewById(R.id.tv_explanation);
        iv_aplly = (ImageView) findViewById(R.id.iv_aplly);
        iv_apllying = (ImageView) findViewById(R.id.iv_apllying);
        iv_aplly_result = (ImageView) findViewById(R.id.iv_aplly_result);
        iv_aplly_view1 = findViewById(R.id.iv_aplly_view1);
        iv_aplly_view2 = findViewById(R.id.iv_aplly_view2);
        btn_back_active = (Button) findViewById(R.id.btn_back_active);
        ll_apply_status = (LinearLayout) findViewById(R.id.ll_apply_status);
    }
    private void initData(){
        // Only the presence of mTitle is checked. The heading itself is always the same fixed
        // text.
        if (!isEmpty(mTitle)){
            tv_title.setText("申请结果");
        }
        // With an empty id, no request is sent and no loading indicator is shown, so the screen
        // keeps its layout defaults.
        if (!isEmpty(mId)){
            showLoading();
            getStatus(mId);
        }
    }
    private void addListener(){
        btn_back.setOnClickListener(this);
        btn_back_active.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
    }
    /*
    * 活动申请结果
    * */
    private void getStatus(String id) {
        HashMap<String, String> params = new HashMap<>();
        // The request carries the stored login token and the activity id as GET parameters.
        params.put("token", PreferenceUtils.getString(this,"token"));
        params.put("act_id", id);
        HttpBase.doTaskGet(this, Constants.URL_EVI_CAR_API2_VAUE + "/act/apply_info",
                params, ActiveDetail.class, new HttpBase.OnResult() {
                    @Override
                    public void onSuccess(Object o) {
                        ActiveDetail status = (ActiveDetail)o;
                        ActiveDetail.ActiveDetailInfo item = status.data;
                        // A successful response with no data is shown like a failure, but with a
                        // different message. The status panel is hidden and the refresh button is
                        // offered.
                        if (item == null) {
                            hideLoading();
                            tv_nodata.setText("暂无数据,请点击刷新");
                            ly_nodata.setVisibility(View.VISIBLE);
                            btn_refresh.setVisibility(View.VISIBLE);
                            ll_apply_status.setVisibility(View.GONE);
                            return;
                        }
                        setUI(item);
                    }
                    @Override
                    public void onFail(String rs) {
                        hideLoading();
                        tv_nodata.setText("网络异常,请刷新再试");
                        ly_nodata.setVisibility(View.VISIBLE);
                        btn_refresh.setVisibility(View.VISIBLE);
                        ll_apply_status.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * Maps the status string onto the three steps. For "1" (submitted), step one is finished, the
     * first connector is green, step two is highlighted green as the current step, and step three
     * and its connector stay gray. For "2" and "3", every step is black and both connectors are
     * green. These two differ only in the heading, the icon beside it and the server note shown as
     * the explanation.
     */
    private void setUI(ActiveDetail.ActiveDetailInfo status){
        ll_apply_status.setVisibility(View.VISIBLE);
        // Calling equals on the literal keeps a null status from throwing. A null or unknown
        // status matches no branch, so the panel appears with its layout defaults.
        if ("1".equals(status.status)){
            iv_aplly.setImageResource(R.drawable.icon_active_aplly_result);
            tv_aplly.setTextColor(getResources().getColor(R.color.light_black));
            iv_aplly_view1.setBackgroundResource(R.color.light_green);
            iv_apllying.setImageResource(R.drawable.icon_active_apllying);
            tv_apllying.setTextColor(getResources().getColor(R.color.light_green));
            iv_aplly_view2.setBackgroundResource(R.color.light_gray);
            iv_aplly_result.setImageResource(R.drawable.icon_active_aplly_third);
            tv_aplly_result.setTextColor(getResources().getColor(R.color.light_gray));
            tv_comit_status.setText("提交成功!");
            tv_explanation.setText("您的申请已提交成功，请耐心等待枫车审核");
            ViewUtil.setTextDrawable(ActiveApplyStatusActivity.this,tv_comit_status,R.drawable.icon_aplly_pass,0);
        }else if ("2".equals(status.status)){
            iv_aplly.setImageResource(R.drawable.icon_active_aplly_result);
            tv_aplly.setTextColor(getResources().getColor(R.color.light_black));
            iv_aplly_view1.setBackgroundResource(R.color.light_green);
            iv_apllying.setImageResource(R.drawable.icon_active_aplly_result);
            tv_apllying.setTextColor(getResources().getColor(R.color.light_black));
            iv_aplly_view2.setBackgroundResource(R.color.light_green);
            iv_aplly_result.setImageResource(R.drawable.icon_active_aplly_result);
            tv_aplly_result.setTextColor(getResources().getColor(R.color.light_black));
            tv_comit_status.setText("恭喜您，审核通过!");
            tv_explanation.setText(status.note);
            ViewUtil.setTextDrawable(ActiveApplyStatusActivity.this,tv_comit_status,R.drawable.icon_aplly_pass,0);
        }else if ("3".equals(status.status)){
            iv_aplly.setImageResource(R.drawable.icon_active_aplly_result);
            tv_aplly.setTextColor(getResources().getColor(R.color.light_black));
            iv_aplly_view1.setBackgroundResource(R.color.light_green);
            iv_apllying.setImageResource(R.drawable.icon_active_aplly_result);
            tv_apllying.setTextColor(getResources().getColor(R.color.light_black));
            iv_aplly_view2.setBackgroundResource(R.color.light_green);
            iv_aplly_result.setImageResource(R.drawable.icon_active_aplly_result);
            tv_aplly_result.setTextColor(getResources().getColor(R.color.light_black));
            tv_comit_status.setText("很抱歉，审核未通过!");
            tv_explanation.setText(status.note);
            ViewUtil.setTextDrawable(ActiveApplyStatusActivity.this,tv_comit_status,R.drawable.icon_aplly_no_pass,0);
        }
        // This runs for every status, including one that matched no branch, so the loading
        // indicator is always cleared after a response.
        hideLoading();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // A type of 1 returns to ActiveHomeActivity, and any other value goes to
            // ActiveAppliedActivity. Both use the BaseActivity navigation helper with the flag set
            // to true.
            case R.id.btn_back_active:
                if(1==mType){
                    gotoActivityWithFinishOtherAll(ActiveApplyStatusActivity.this,ActiveHomeActivity.class,true);
                }else{
                    gotoActivityWithFinishOtherAll(ActiveApplyStatusActivity.this,ActiveAppliedActivity.class,true);
                }

                // Both back paths call Sessions.getinstance().GetActiveDetail(), here after
                // navigation has been started.
                Sessions.getinstance().GetActiveDetail();
                break;
            case R.id.btn_back:
                Sessions.getinstance().GetActiveDetail();
                onBackPressed();
                break;
            // Hides the no-data panel and repeats the request with the same mId. The panel is
            // shown again if that request also fails or returns no data.
            case R.id.btn_refresh:
                showLoading();
                ly_nodata.setVisibility(View.GONE);
                getStatus(mId);
                break;
        }
    }

}
