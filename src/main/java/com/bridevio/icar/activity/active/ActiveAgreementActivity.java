/*
 * Shows the agreement text for an activity whose ID arrives as an Intent extra. onCreate reads the
 * extras, then calls initView, initData and addListener in that order; initData fetches only when
 * the ID is non-empty. getAgreement sends a GET with the stored token and either fills the name
 * and text or shows the no-data panel with a refresh button. Refresh hides that panel and fetches
 * the same ID again.
 */
package com.bridevio.icar.activity.active;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.active.ActiveDetail;
import com.bridevio.icar.util.Constants;

import java.util.HashMap;

public class ActiveAgreementActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_back;
    private TextView tv_title;
    private TextView tv_close, tv_agreement_name, tv_agreement, tv_nodata;
    private ActiveDetail.ActiveDetailInfo mData;
    private LinearLayout ll_agreement;
    private RelativeLayout ly_nodata;
    private String mId, mTitle;

    private Button btn_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_agreement);
        // Extras are read before initData, which depends on mId.
        mId = getIntent().getStringExtra("activive_id");
        mTitle = getIntent().getStringExtra("active_title");
        initView();
        initData();
        addListener();
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_agreement_name = (TextView) findViewById(R.id.tv_agreement_name);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
        ly_nodata = (RelativeLayout) findViewById(R.id.ly_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        // Default text for the no-data panel; both getAgreement callbacks overwrite it with their
        // own message.
        tv_nodata.setText("网络异常,请刷新再试");
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
    }


    private void initData() {
        tv_title.setText("协议");
        // With an empty ID no request is made and no loading indicator is shown.
        if (!isEmpty(mId)) {
            showLoading();
            getAgreement(mId);
        }
    }

    /**
     * The token comes from PreferenceUtils under "token", and HttpBase maps the reply into
     * ActiveDetail. Both callbacks call hideLoading, matching the showLoading that callers make
     * just before calling this.
     */
    private void getAgreement(String act_id) {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", PreferenceUtils.getString(this, "token"));
        mHashMap.put("act_id", act_id);
        HttpBase.doTaskGet(this, Constants.URL_EVI_CAR_API2_VAUE + "/act/agreement/", mHashMap, ActiveDetail.class, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object response) {
                hideLoading();
                ActiveDetail info = (ActiveDetail) response;
                mData = info.data;
                // A reply without data is treated like an empty result: the content is hidden and
                // refresh is offered.
                if (mData != null) {
                    // Success does not hide ly_nodata itself; the refresh handler hides it before
                    // each retry.
                    ll_agreement.setVisibility(View.VISIBLE);
                    setUI(mData);
                } else {
                    tv_nodata.setText("暂无数据,请点击刷新");
                    ll_agreement.setVisibility(View.GONE);
                    ly_nodata.setVisibility(View.VISIBLE);
                    btn_refresh.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                tv_nodata.setText("网络异常,请刷新再试");
                ll_agreement.setVisibility(View.GONE);
                ly_nodata.setVisibility(View.VISIBLE);
                btn_refresh.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setUI(ActiveDetail.ActiveDetailInfo mData) {
        // Empty fields leave whatever text the view already had.
        if (!isEmpty(mData.agreement_name)) {
            tv_agreement_name.setText(mData.agreement_name);
        }
        if (!isEmpty(mData.agreement)) {
            // Html.fromHtml followed by toString drops the markup and its styling, so only plain
            // text is shown.
            Spanned content = Html.fromHtml(mData.agreement);
            tv_agreement.setText(content.toString());
        }

    }

    private void addListener() {
        btn_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                onBackPressed();
                break;
            }
            case R.id.btn_refresh: {
                // Retries with the same mId that onCreate read.
                ly_nodata.setVisibility(View.GONE);
                showLoading();
                getAgreement(mId);
                break;
            }
            case R.id.tv_close: {
                finish();
                break;
            }
            default:
                break;
        }
    }

}
