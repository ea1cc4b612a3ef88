/*
 * Logs a user in either with phone number plus SMS code or through WeChat authorization, then
 * routes them according to the jump type they arrived with. `start` writes the jump type and
 * optional chat partner into the intent, and `findView` reads them back. Text watchers and the
 * agreement checkbox keep the login and get-code buttons enabled only when input allows. Both
 * login paths converge on `checkCancelAccount`, which may pause for a dialog before
 * `loginSuccessGo` persists the user, starts IM services, navigates and broadcasts
 * "login_success". WeChat results arrive as local broadcasts handled by the receiver from
 * `initBroadcastReceiver`.
 */
package com.bridevio.icar.mvp.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.car.car_im_view_ibrary.service.ImService;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.LoginContact;
import com.bridevio.icar.mvp.presenter.presenter.LoginPresenter;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesActivity;
import com.bridevio.icar.mvp.ui.activity.my.ChatActivity;
import com.bridevio.icar.mvp.ui.activity.my.XieYiActivity;
import com.bridevio.icar.mvp.utils.FragmentFractoryUtil;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.WechatOperationUtil;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.bridevio.im.db.ChatDBUtil;
import com.bridevio.im.entity.UserInfo;
import com.bridevio.im.serivce.IMStatusMonitorService;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.GetCodeBaseActivity;
import com.welbetix.public_library.mvp.utils.EditTextCheckUtil;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.app_utils.ActivityManager;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.debug_util.ToastUtil;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends GetCodeBaseActivity<LoginContact.presenter> implements LoginContact.view {

    public static final int GO_MAIN = 0;//登陆成功后跳转Main
    public static final int GO_CAR_ARCHIVES = 1;//登陆成功后跳转车辆建档
    public static final int DOT_GO_ONLY_FINISH = 2;//登陆成功后不跳转
    public static final int GO_CHAT_ACTIVITY = 3;//登录成功进入聊天界面
    public static final int REQUESTCODE_IM_NOTIFICATION = 3911;
    private TextView mTvLoginAgreement;
    private TextView mTvLoginStart;
    private EditText mEtLoginCode;
    private ImageView mImgLoginClose;
    private CheckBox ivSelect;
    private ImageView mImgLoginWechat;
    private TextView mTvLoginRegistration;
    private TextView mTvLoginPrivacy;
    private IWXAPI api;
    /**
     * Selects the branch taken in `loginSuccessGo`; it stays `GO_MAIN` when the intent has no
     * "jump_type" extra.
     */
    private int jumpType = 0;
    /**
     * Only read by the `GO_CHAT_ACTIVITY` branch, where it is passed to `ChatActivity` as the
     * other participant; it is null for every other launch path.
     */
    private UserInfo otherPartyUserInfo;

    public static void start(Context context) {
        start(context, GO_MAIN);
    }

    public static void start(Context context, int jumpType) {
        start(context, jumpType, null);
    }

    public static void startForChat(Context context, UserInfo otherPartyUserInfo) {
        start(context, GO_CHAT_ACTIVITY, otherPartyUserInfo);
    }

    /**
     * The "bind_phone_next" broadcast goes out before the new screen starts. A `LoginActivity`
     * that is already open listens for that action and finishes, so the new instance replaces it
     * instead of stacking on top.
     */
    public static void start(Context context, int jumpType, UserInfo otherPartyUserInfo) {
        if (FastClick.startLogin()) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("bind_phone_next"));
            Intent intent = new Intent(context, LoginActivity.class);
            if (otherPartyUserInfo != null) {
                intent.putExtra("other_party_user_info", otherPartyUserInfo);
            }
            intent.putExtra("jump_type", jumpType);
            context.startActivity(intent);
        }
    }

    @Override
    protected String getTitleText() {
        return "登录";
    }

    @Override
    public LoginContact.presenter initCodePresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void findView() {
        // Intent extras are read first so the routing state is ready before any login callback can
        // fire.
        jumpType = getIntent().getIntExtra("jump_type", GO_MAIN);
        otherPartyUserInfo = (UserInfo) getIntent().getSerializableExtra("other_party_user_info");
        // The entry animation pairs with the exit animation applied in the overridden `finish`.
        overridePendingTransition(R.anim.login_in_anim, R.anim.login_silent_anim);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // `mEtPhone` and `mTvGetCode` are base-class fields, which the inherited `getCode` and
        // countdown logic rely on.
        mEtPhone = findViewById(R.id.et_login_phone);
        mTvGetCode = findViewById(R.id.tv_login_get_code);
        mImgLoginClose = findViewById(R.id.img_login_close);
        mEtLoginCode = findViewById(R.id.et_login_code);
        mTvLoginAgreement = findViewById(R.id.tv_login_agreement);
        mTvLoginStart = findViewById(R.id.tv_login_start);
        mImgLoginWechat = findViewById(R.id.img_login_wechat);
        mTvLoginRegistration = findViewById(R.id.tv_login_registration);
        mTvLoginPrivacy = findViewById(R.id.tv_login_privacy);
        ivSelect = findViewById(R.id.iv_select);
        mTvLoginRegistration.setOnClickListener(this);
        mTvLoginPrivacy.setOnClickListener(this);
        mImgLoginClose.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvLoginStart.setOnClickListener(this);
        mImgLoginWechat.setOnClickListener(this);
        setEditTextInputFilter(mEtLoginCode);
        mEtPhone.addTextChangedListener(phoneWatcher);
        mEtLoginCode.addTextChangedListener(codeWatcher);
        ObjectUtils.isEmpty(UserServiceUtil.getToken());
        // Toggling the agreement re-evaluates the login button, because agreement is one of its
        // three enabling conditions.
        ivSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                codeCheckInput();
            }
        });
        // Runs once on empty fields, so both the login button and the get-code button start in
        // their disabled look.
        phoneCheckInput();
    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_login_close:
                finish();
                break;
            case R.id.img_login_wechat:
                // WeChat login needs both an installed WeChat app and the agreement checkbox
                // ticked. The loading dialog shown here is dismissed on the "wechat_empower_error"
                // broadcast.
                if (WechatOperationUtil.isWeixinAvilible()) {
                    if (ivSelect.isChecked()) {
                        showLoadingDialog();
                        sendWeChat();
                    } else {
                        T.showShort("请同意协议后再试!");
                    }

                } else {
                    T.showShort("您还没有安装微信，请先安装微信");
                }
                break;
            case R.id.tv_login_get_code:
                // Throttled so repeated taps cannot fire several SMS requests while one is in
                // flight.
                if (FastClick.isFastInNetworkClick()) {
                    getCode(mEtPhone);
                }
                break;
            case R.id.tv_login_start:
                if (EditTextCheckUtil.checkPhoneAndCode(mContext, mEtPhone, mEtLoginCode, true)) {
                    // The trailing "0" is the same value `startGetCodeRequest` passes to
                    // `sendSms`, keeping the code request and the login call consistent.
                    codePresenter.login(mEtPhone.getText().toString(), mEtLoginCode.getText().toString(), "0");
                }
                break;
            case R.id.tv_login_registration:
                XieYiActivity.start(mContext, "", AssistUtils.yonghuxieyi, false);
                break;
            case R.id.tv_login_privacy:
                XieYiActivity.start(mContext, "", AssistUtils.yinsizhengce, false);
                break;
        }
    }

    /**
     * The login button becomes clickable only when the phone field is non-empty, the code field is
     * non-empty and the agreement is checked. Padding is set again after each background change
     * because `setBackgroundResource` replaces the view's padding with the drawable's own.
     */
    private void codeCheckInput() {
        if (!TextUtils.isEmpty(mEtPhone.getText().toString()) && !TextUtils.isEmpty(mEtLoginCode.getText().toString()) && ivSelect.isChecked()) {
            mTvLoginStart.setClickable(true);
            mTvLoginStart.setBackgroundResource(R.drawable.gradient_red_to_red_no_line_radius_20dp);
            mTvLoginStart.setPadding(0, DensityUtils.dp2px(mContext, 10), 0, DensityUtils.dp2px(mContext, 10));
        } else {
            mTvLoginStart.setClickable(false);
            mTvLoginStart.setBackgroundResource(R.drawable.rectangle_gray04_no_line_radius_20dp);
            mTvLoginStart.setPadding(0, DensityUtils.dp2px(mContext, 10), 0, DensityUtils.dp2px(mContext, 10));
        }
    }


    /**
     * Updates the login button first, then the get-code button. The get-code styling is left
     * untouched while `isLocking()` is true, so typing during a running countdown does not
     * re-enable it early.
     */
    private void phoneCheckInput() {
        codeCheckInput();
        if (!isLocking()) {
            if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                clickable = false;
                mTvGetCode.setBackgroundResource(doNotClickBackgroundResource);
                mTvGetCode.setTextColor(ContextCompat.getColor(mContext, doNotClickColorId));
            } else {
                clickable = true;
                mTvGetCode.setBackgroundResource(backgroundResource);
                mTvGetCode.setTextColor(ContextCompat.getColor(mContext, colorId));
            }
        }
    }

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            phoneCheckInput();
        }
    };

    //获取验证码
    @Override
    protected void startGetCodeRequest(String phone) {
        codePresenter.sendSms(phone, "0");
    }

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            codeCheckInput();
        }
    };

    /**
     * The API object is created once and reused. The `SendAuth` request asks for the
     * "snsapi_userinfo" scope, and the outcome comes back to this screen as a "wechat_login"
     * broadcast carrying the code, or as "wechat_empower_error".
     */
    private void sendWeChat() {
        if (api == null)
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login";
        api.sendReq(req);
    }

    @Override
    public void wechatLoginSuccess(UserModel user) {
        // WeChat and SMS login both go through the same cancellation check before anything is
        // persisted.
        checkCancelAccount(user);
    }

    @Override
    public void wechatLoginGoBindPhone(String openid) {
        // Reached when the WeChat account has no bound phone; the openid is handed on so binding
        // can complete the login.
        BindPhoneActivity.start(mContext, openid);
    }

    @Override
    public void loginSuccess(UserModel user) {
        checkCancelAccount(user);
    }


    @Override
    public void waiveCancelAccountSuccess(UserModel user) {
        ToastUtil.showShort("登录成功");
        loginSuccessGo(user);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.login_silent_anim, R.anim.login_out_anim);
    }

    /**
     * "1" marks an account with a pending cancellation request, and `"1".equals` also treats a
     * null value as no request. The dialog cannot be dismissed by back or an outside tap. "知道了"
     * only closes it, so nothing is saved and the user stays logged out. "放弃注销" asks the presenter
     * to withdraw the request, and its success callback continues into `loginSuccessGo`.
     */
    private void checkCancelAccount(final UserModel user) {
        if ("1".equals(user.getIf_exist_cancel_account())) { // 账号有注销申请
            new DialogBuilder(this)
                    .title("您的账号已提交注销申请")
                    .message("如您想放弃注销流程，请点击“放弃注销”，如确定注销此账号，点击“知道了”后可通过其他账号进行登录")
                    .cancelText("知道了")
                    .sureText("放弃注销")
                    .setCancelable(false)
                    .setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            codePresenter.waiveCancelAccount(user);
                        }
                    })
                    .build()
                    .show();
        } else {
            loginSuccessGo(user);
        }
    }

    private void loginSuccessGo(UserModel user) {
        // 持久化存储用户信息
        UserServiceUtil.setUser(user);
        // 持久化存储用户token信息
        UserServiceUtil.setToken(user.getToken());

        // Any exception from starting IM is dropped here, so navigation and the "login_success"
        // broadcast still happen.
        try {
            // 启动IM后台服务
            ImService.startImService(mContext);
            ChatDBUtil.initDBUtil(mContext);
            IMStatusMonitorService.start(getApplicationContext());
        } catch (Exception e) {
        }
        // `GO_MAIN` clears the WeChat store id and cached fragments and finishes every activity
        // before opening `MainActivity`. The car-archives and finish-only branches instead fill
        // the store id from the user. An unrecognized value matches no case: this screen stays
        // open, but the broadcast below is still sent.
        switch (jumpType) {
            case GO_MAIN:
                WechatStoreIdUtil.clearData();
                FragmentFractoryUtil.cleanFragmentMap();
                ActivityManager.getAppInstance().finishAllActivity();
                MainActivity.start(mContext);
                finish();
                break;
            case GO_CAR_ARCHIVES:
                setWehcatSstoreId();
                // Tells other screens listening for "update_i_car" to refresh now that a user is
                // logged in.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_i_car"));
                CarArchivesActivity.start(mContext, false);
                finish();
                break;
            case DOT_GO_ONLY_FINISH:
                setWehcatSstoreId();
                finish();
                break;
            case GO_CHAT_ACTIVITY:
                UserInfo currentUserInfo = new UserInfo();
                currentUserInfo.setClient_id(UserServiceUtil.getClient_id());
                // Accounts without a WeChat unionid show their phone number through
                // `getHidePhoneNumber`; WeChat-linked accounts show their name.
                String name = TextUtils.isEmpty(UserServiceUtil.getUser().getUnionid()) ?
                        StringOperationUtil.getHidePhoneNumber(UserServiceUtil.getUser().getMobile()) : UserServiceUtil.getUser().getName();
                currentUserInfo.setName(name);
                currentUserInfo.setAvater(UserServiceUtil.getUser().getWechat_avatar());
                currentUserInfo.setIcar_id(UserServiceUtil.getUser().getIcar_id());
                ChatActivity.start(mContext, currentUserInfo, otherPartyUserInfo, "login");
                finish();
                break;
        }
        // Sent after every branch, so listeners learn about the login whatever destination was
        // chosen.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("login_success"));
    }

    private void setWehcatSstoreId() {
        // The user's WeChat store id is copied only when `WechatStoreIdUtil.isTrue()` is false, so
        // an already set store id is never overwritten.
        if (!WechatStoreIdUtil.isTrue()) {
            WechatStoreIdUtil.setWechatSstoreId(UserServiceUtil.getUser().getWechat_sstore_id());
        }
    }

    @Override
    public void sendSmsSuccess(String data) {
        // Hands control to the base class, which starts its code countdown and lock handling.
        getCodeSuccess();
    }

    @Override
    public void unLogin() {

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Handles the actions registered in `initIntentFilter`. "bind_phone_next" is also what
        // `start` sends, which is how an older instance closes itself. "wechat_login" forwards the
        // authorization code to the presenter.
        return new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "bind_phone_next":
                    case "finish_login_activity":
                        finish();
                        break;
                    case "wechat_empower_error":
                        dismissLoadingDialog();
                        T.showShort("微信登录失败");
                        break;
                    case "wechat_login":
                        if (intent != null) {
                            String code = intent.getStringExtra("code");
                            codePresenter.wechatLogin(code);
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // The actions listed here must match the cases in the receiver; an action missing from the
        // filter never reaches it.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("bind_phone_next");
        mIntentFilter.addAction("finish_login_activity");
        mIntentFilter.addAction("wechat_login");
        mIntentFilter.addAction("wechat_empower_error");
        return mIntentFilter;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_login;
    }
}
