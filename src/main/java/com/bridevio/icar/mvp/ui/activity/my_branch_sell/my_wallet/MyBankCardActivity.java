/*
 * Shows the user's saved bank card as read-only text and links to its change log and to the edit
 * screen. loadData asks BankCardPresenter for the account, and distributionGetBankAccountSuccess
 * stores the model and copies its fields into six TextViews. The same fetch runs again when an
 * "update_bank_card" broadcast arrives; EditBankCardActivity sends that broadcast after a
 * successful save, so this screen refreshes after editing. The edit button passes the stored model
 * along with the title string that EditBankCardActivity treats as edit mode.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.AreaModel;
import com.bridevio.icar.mvp.data.bean.BankCardModificationRecordModel;
import com.bridevio.icar.mvp.data.bean.MyBankCardModel;
import com.bridevio.icar.mvp.data.bean.OpenAccountBankModel;
import com.bridevio.icar.mvp.presenter.contact.BankCardContact;
import com.bridevio.icar.mvp.presenter.presenter.BankCardPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

public class MyBankCardActivity extends BaseActivity<BankCardContact.presenter> implements View.OnClickListener, BankCardContact.view {
    /**
     * Bind View
     */
    FrameLayout mFlBaseTitleRight;
    TextView mTvBaseTitleRight;

    private TextView tvModifyBankCard;
    private TextView tvCardholder;
    private TextView tvBankCardNumber;
    private TextView tvBankName;
    private TextView tvPhoneNumber;
    private TextView tvSubBranchName;
    private TextView tvArea;
    /**
     * Holds the last fetched card and is null until the first response. Before that, the edit
     * button passes null, and EditBankCardActivity then skips its pre-fill.
     */
    MyBankCardModel mMyBankCardModel;


    /**
     * 启动当前Activity
     *
     * @param context
     */
    public static void start(Context context) {
        // The screen is launched only when FastClick.isFastClick() returns true; otherwise the
        // call does nothing.
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, MyBankCardActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public BankCardContact.presenter initPresenter() {
        return new BankCardPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "\u6211\u7684\u94f6\u884c\u5361";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mFlBaseTitleRight = findViewById(R.id.fl_base_title_right);

        /*************右边*******************/
        //标题右边显示按钮
        mTvBaseTitleRight = findViewById(R.id.tv_base_title_right);
        // The right-hand title view is made visible and styled. Its size comes from
        // getDimensionPixelSize and is applied with COMPLEX_UNIT_PX, so it is not scaled a second
        // time.
        mTvBaseTitleRight.setVisibility(View.VISIBLE);
        mTvBaseTitleRight.setText("\u4fee\u6539\u8bb0\u5f55");
        mTvBaseTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        mTvBaseTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_mid));
        // The listener is set on the surrounding FrameLayout, not on the TextView, which is why
        // onClick matches fl_base_title_right.
        mFlBaseTitleRight.setOnClickListener(this);

        //持卡人
        tvCardholder = (TextView) findViewById(R.id.tv_cardholder);
        //银行卡号
        tvBankCardNumber = (TextView) findViewById(R.id.tv_bank_card_number);
        //开户银行
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        //手机号码
        tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        //开户支行名称
        tvSubBranchName = (TextView) findViewById(R.id.tv_sub_branch_name);
        //地区
        tvArea = (TextView) findViewById(R.id.tv_area);
        //修改银行卡
        tvModifyBankCard = (TextView) findViewById(R.id.tv_modify_bank_card);
        tvModifyBankCard.setOnClickListener(this);


    }

    @Override
    protected void loadData() {
        // The first fetch; its result comes back in distributionGetBankAccountSuccess, which fills
        // the views.
        presenter.distributionGetBankAccountPresenter();
    }

    /**
     * 设置ui
     */
    private void setUiData() {
        // Reads mMyBankCardModel directly, so it must run after the model has been assigned, as it
        // is in the success callback.
        ViewSetTextUtils.setTextViewText(tvCardholder, mMyBankCardModel.getName());
        ViewSetTextUtils.setTextViewText(tvBankCardNumber, mMyBankCardModel.getCard_id());
        ViewSetTextUtils.setTextViewText(tvBankName, mMyBankCardModel.getOpening_bank_name());
        ViewSetTextUtils.setTextViewText(tvSubBranchName, mMyBankCardModel.getSub_bank_name());
        ViewSetTextUtils.setTextViewText(tvArea, mMyBankCardModel.getRegion_name());
        ViewSetTextUtils.setTextViewText(tvPhoneNumber, mMyBankCardModel.getMobile());

    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "update_bank_card"://修改银行卡
                    // Re-fetches the card whenever the edit screen reports a save, so the fields
                    // show the new values.
                    presenter.distributionGetBankAccountPresenter();
                    break;
            }
        }
    };

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return receiver;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_bank_card");
        return filter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_base_title_right://修改记录
                BankCardModificationRecordActivity.start
                        (this);
                break;
            case R.id.tv_modify_bank_card://修改银行卡
                EditBankCardActivity.start
                        (this, "\u4fee\u6539\u94f6\u884c\u5361\u4fe1\u606f", mMyBankCardModel);
                break;
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void distributionGetBankAccountSuccess(MyBankCardModel myBankCardModel) {
        // The model is stored before setUiData runs, because setUiData reads the field and not the
        // parameter.
        this.mMyBankCardModel = myBankCardModel;

        setUiData();
    }

    @Override
    public void distributionGetBankAccountChangeLogSuccess(BankCardModificationRecordModel myBankCardModel) {

    }

    @Override
    public void distributionSaveBankAccountSuccess(String string) {

    }

    @Override
    public void commonBankListSuccess(List<OpenAccountBankModel> bankList) {

    }
    @Override
    public void commonGetRegionPresenterSuccess(List<AreaModel> areaList) {

    }
}
