/*
 * Displays the conditions for cancelling an account and lets the user continue only after ticking
 * an agreement checkbox. initView wires the views and binds a CancelAccountAdapter to the shared
 * mListCancelDatas list. It then asks CancelAccountPresenter for the conditions, which arrive in
 * getCancelAccountConditionRequestEvent and refill that list. The checkbox sets isSelect, and
 * refreshBtnUI copies that state onto the confirm button. Confirming opens a dialog whose positive
 * button moves on to CancelSmsSureOneActivity, while the agreement text opens a web page.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CancelAccountModel;
import com.bridevio.icar.mvp.presenter.contact.CancelAccountContact;
import com.bridevio.icar.mvp.presenter.presenter.CancelAccountPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my.my_activity.CancelSmsSureOneActivity;
import com.bridevio.icar.mvp.ui.activity.other.CurrencyWebViewActivity;
import com.bridevio.icar.mvp.ui.adapter.CancelAccountAdapter;
import com.bridevio.icar.mvp.ui.dialog.CancelAccountDialog;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.debug_util.ToastUtil;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class CancelAccountActivity extends BaseActivity<CancelAccountContact.presenter> implements CancelAccountContact.view, CompoundButton.OnCheckedChangeListener {
    //这个界面展示注销账号条件
    CheckBox iv_select;
    LinearLayout fluidLayout;
    TextView tvAgreeMent;
    TextView tv_cancel;
    TextView tvSure;

    /**
     * The adapter is handed mListCancelDatas itself, and later updates change that same list in
     * place.
     */
    CancelAccountAdapter mAdapter;
    List<CancelAccountModel> mListCancelDatas = new ArrayList<>();
    ListView mListView;


    /**
     * Starts only when FastClick.isFastClick() returns true.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, CancelAccountActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_cancel_account;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }


    /**
     * Runs when the contract reports the user is not logged in; it opens LoginActivity without
     * finishing this screen.
     */
    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public CancelAccountContact.presenter initPresenter() {
        return new CancelAccountPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "申请注销账号";
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        iv_select = (CheckBox) findViewById(R.id.iv_select);
        fluidLayout = (LinearLayout) findViewById(R.id.layoutAgree);
        tvAgreeMent = (TextView) findViewById(R.id.tv_agreement);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        mListView = (ListView) findViewById(R.id.listView);
        tvAgreeMent.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // The null check keeps a single adapter if initView runs again. The adapter starts on the
        // still-empty list and is filled when the presenter responds.
        if (mAdapter == null) {
            mAdapter = new CancelAccountAdapter();
            mAdapter.setLayoutInflater(getLayoutInflater());
            mAdapter.update(mListCancelDatas);
        }
        mListView.setAdapter(mAdapter);
        iv_select.setOnCheckedChangeListener(this);
        // Confirm starts disabled; the checkbox listener is the only code that turns it back on,
        // through refreshBtnUI.
        tvSure.setEnabled(false);
        // The request is sent after the adapter is attached, so rows can be shown as soon as the
        // response arrives.
        presenter.getCancelAccountConditionRequest();
    }

    /**
     * Copy of the checkbox state; false until the user ticks it.
     */
    private boolean isSelect = false;

    /**
     * Copies isSelect onto the confirm button: true gives an enabled button with a green
     * background and white text, false a disabled one with a gray background and #666666 text.
     */
    private void refreshBtnUI() {
        tvSure.setEnabled(isSelect);
        tvSure.setBackgroundResource(isSelect ? R.drawable.btn_green_min_radius : R.drawable.bg_gray);
        tvSure.setTextColor(Color.parseColor(isSelect ? "#FFFFFF" : "#666666"));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_agreement) {
            //注销协议
            CurrencyWebViewActivity.start(this, "https://www.agreement.example/archives/10368.html");
        } else if (viewId == R.id.tv_sure) {
            // isSelect is checked again on click; when it is false, a toast says no condition is
            // met and no dialog opens.
            if (isSelect) {
                showCancelAccountDialog();
            } else {
                ToastUtil.show("暂无满足条件，无法注销账号", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Builds a cancel/confirm dialog that also closes on an outside touch. Only the positive
     * button acts: it starts the SMS confirmation screen and does not finish this one.
     */
    private void showCancelAccountDialog() {
        CancelAccountDialog dialog = new CancelAccountDialog(mContext, "注销账号"
                , "确认注销，柒车将在10个工作日内处理您的申请并删除账号信息。注销成功后，手机号、第三方授权将被释放，再次登录将会创建一个新的账号"
                , "取消", "确认注销");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setIDialogOnclickInterface(new CancelAccountDialog.IDialogOnclickInterface() {
            @Override //接口的实现逻辑
            public void OnPositiveClick() {
                //调转到发送短信码界面
                CancelSmsSureOneActivity.start(mContext);
            }

            @Override
            public void OnNegativeClick() {

            }
        });
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isSelect = isChecked;
        refreshBtnUI();
    }

    @Override
    public void getCancelAccountConditionRequestEvent(List<CancelAccountModel> data) {
        // Clears and then refills the list the adapter already holds; notifyDataSetChanged then
        // redraws the ListView with the new rows.
        mListCancelDatas.clear();
        mListCancelDatas.addAll(data);
        mAdapter.update(mListCancelDatas);
        mAdapter.notifyDataSetChanged();
    }

}
