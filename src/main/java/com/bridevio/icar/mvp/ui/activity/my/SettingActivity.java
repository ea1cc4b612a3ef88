/*
 * Runs the settings screen. It shows the app name and version, the cache size, the bound phone and
 * WeChat state, and rows for agreements, cancelling the account, switching the server environment
 * and logging in or out. initView binds every row to this activity's onClick and fills the labels,
 * and loadData asks the presenter for version info. Presenter results come back through the
 * SettingContact.view callbacks, and WeChat authorisation comes back as local broadcasts. The
 * update path runs onClick, then checkUpdatePermission, then startDownloadApkCheck, then a
 * permission request, then DownloadApkUtil, and onActivityResult resumes it after the system
 * settings screen returns.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.SettingContact;
import com.bridevio.icar.mvp.presenter.presenter.SettingPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.other.CurrencyWebViewActivity;
import com.bridevio.icar.mvp.ui.dialog.ChangBindWechatDialog;
import com.bridevio.icar.mvp.utils.BaseUrlAmbientUtil;
import com.bridevio.icar.mvp.utils.DownloadApkUtil;
import com.bridevio.icar.mvp.utils.InstallApkUtil;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.PermissionUtil;
import com.bridevio.icar.mvp.utils.WechatOperationUtil;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.bean.VersionModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.popup.popup_window.ListPopupWindowBuilder;
import com.example.mvplibrary.utils.cache_management.CacheManagement;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.debug_util.ToastUtil;
import com.example.mvplibrary.utils.system_utils.AppUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every row and as the view half of the SettingContact pair, so
 * presenter calls such as logoutSuccess land on this instance.
 */
public class SettingActivity extends BaseActivity<SettingContact.presenter> implements SettingContact.view {


    private RelativeLayout mRlSettingSwitchAmbient, mRlSettingBindPhone,
            mRlSettingCacheClear, mRlSettingUpdate, mRlSettingBindWx, mRlCancelAccount;

    private TextView mTvSettingLogout, mTvSettingAppName, mTvSettingNew, mTvSettingCache,
            mTvSettingPhone, mTvSettingBindWx, mTvSettingSwitchAmbient, tvICP;
    private ImageView mImgSettingUpdate;
    private LinearLayout mLlSettingLoginShow;
    private RelativeLayout rlSettingPrivacyProtocol;
    private RelativeLayout rlSettingUserProtocol;
    private RelativeLayout rl_fuwuxieyi;
    private RelativeLayout rl_personal_info_collection_checklist;
    private RelativeLayout rl_list_of_third_party_info_sharing;
    /**
     * Launches the screen only when FastClick.isFastClick() returns true; on false the call does
     * nothing.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            context.startActivity(new Intent(context, SettingActivity.class));
        }
    }

    @Override
    public SettingContact.presenter initPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "设置";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void loadData() {
        // The version result arrives later in checkUpdateSuccess. Until then mVersionModel stays
        // null and tapping the update row reports that the app is already up to date.
        presenter.checkUpdate();
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mRlCancelAccount = findViewById(R.id.rl_cancel_account);
        rlSettingUserProtocol = findViewById(R.id.rl_setting_user_protocol);
        rlSettingPrivacyProtocol = findViewById(R.id.rl_setting_privacy_protocol);
        mRlSettingCacheClear = findViewById(R.id.rl_setting_cache_clear);
        mTvSettingCache = findViewById(R.id.tv_setting_cache);
        mRlSettingUpdate = findViewById(R.id.rl_setting_update);
        mTvSettingNew = findViewById(R.id.tv_setting_new);
        mImgSettingUpdate = findViewById(R.id.img_setting_update);
        mRlSettingBindPhone = findViewById(R.id.rl_setting_bind_phone);
        mTvSettingPhone = findViewById(R.id.tv_setting_phone);
        mTvSettingAppName = findViewById(R.id.tv_setting_app_name);
        mRlSettingBindWx = findViewById(R.id.rl_setting_bind_wx);
        mTvSettingBindWx = findViewById(R.id.tv_setting_bind_wx);
        mTvSettingLogout = findViewById(R.id.tv_setting_logout);
        mLlSettingLoginShow = findViewById(R.id.ll_setting_login_show);
        mRlSettingSwitchAmbient = findViewById(R.id.rl_setting_switch_ambient);
        mTvSettingSwitchAmbient = findViewById(R.id.tv_setting_switch_ambient);
        tvICP = findViewById(R.id.tvICP);
        rl_fuwuxieyi = findViewById(R.id.rl_fuwuxieyi);
        rl_personal_info_collection_checklist = findViewById(R.id.rl_personal_info_collection_checklist);
        rl_list_of_third_party_info_sharing = findViewById(R.id.rl_list_of_third_party_info_sharing);

        rlSettingUserProtocol.setOnClickListener(this);
        rlSettingPrivacyProtocol.setOnClickListener(this);
        mRlSettingCacheClear.setOnClickListener(this);
        mRlSettingUpdate.setOnClickListener(this);
        mRlSettingBindPhone.setOnClickListener(this);
        mRlSettingBindWx.setOnClickListener(this);
        mTvSettingLogout.setOnClickListener(this);
        mRlSettingSwitchAmbient.setOnClickListener(this);
        rl_fuwuxieyi.setOnClickListener(this);
        rl_personal_info_collection_checklist.setOnClickListener(this);
        rl_list_of_third_party_info_sharing.setOnClickListener(this);
        mRlCancelAccount.setOnClickListener(this);
        tvICP.setOnClickListener(this);
        // Runs after every listener is attached. setView must fill cacheSize before the
        // cache-clear branch compares it, and initAmbient fills ambientList, which the environment
        // popup uses.
        setView();
        setData();
        initAmbient();
    }

    /**
     * ambientList is loaded only when switching is allowed; otherwise it stays an empty list and
     * the row is hidden, so the popup cannot be opened.
     */
    private void initAmbient() {
        if (BaseUrlAmbientUtil.isCanSwitchAmbient()) {
            mRlSettingSwitchAmbient.setVisibility(View.VISIBLE);
            ambientList = BaseUrlAmbientUtil.getAmbientTextList(getApplicationContext());
            setSwitchAmbientText();
        } else {
            mRlSettingSwitchAmbient.setVisibility(View.GONE);
        }
    }

    private void setSwitchAmbientText() {
        ViewSetTextUtils.setTextViewText(mTvSettingSwitchAmbient, BaseUrlAmbientUtil.getSwitchAmbientShowText(getApplicationContext()));
    }

    /**
     * Stores the cache size string in cacheSize as well as showing it, because the clear-cache
     * branch and its dialog message read that field.
     */
    private void setView() {
        ViewSetTextUtils.setTextViewText(mTvSettingAppName, AppUtils.getAppName(mContext), "V", AppUtils.getVersionName(mContext));
        cacheSize = CacheManagement.getCacheSize(mContext);
        ViewSetTextUtils.setTextViewText(mTvSettingCache, cacheSize);
    }

    /**
     * Rebuilt from UserServiceUtil on every call, so it is rerun after logout and after user-info
     * or phone-change broadcasts. Logged in, it shows the login-only block, a masked phone number,
     * and a WeChat label that depends on whether the unionid is non-empty. Logged out, it hides
     * that block and turns the logout text into a red login prompt.
     */
    private void setData() {
        if (UserServiceUtil.isLogin()) {
            mLlSettingLoginShow.setVisibility(View.VISIBLE);
            mTvSettingLogout.setText("退出登录");
            mTvSettingLogout.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            ViewSetTextUtils.setTextViewText(mTvSettingPhone, StringOperationUtil.getHidePhoneNumber(UserServiceUtil.getUser().getMobile()));
            if (!TextUtils.isEmpty(UserServiceUtil.getUser().getUnionid())) {
                mTvSettingBindWx.setText("已绑定");
            } else {
                mTvSettingBindWx.setText("未绑定");
            }
        } else {
            mLlSettingLoginShow.setVisibility(View.GONE);
            mTvSettingLogout.setText("我要登录");
            mTvSettingLogout.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches purely on the clicked view id, so a view added in initView needs both a
        // listener and a case here.
        switch (view.getId()) {
            case R.id.rl_cancel_account:
                if (UserServiceUtil.isLogin()) {
                    CancelAccountActivity.start(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.rl_setting_user_protocol:
                XieYiActivity.start(mContext, "", AssistUtils.yonghuxieyi, false);
                break;
            case R.id.rl_setting_privacy_protocol:
                XieYiActivity.start(mContext, "", AssistUtils.yinsizhengce, true);
                break;
            case R.id.rl_setting_cache_clear:
                // Only the exact string "0" counts as an empty cache. The field starts as "0" and
                // is replaced with the text from CacheManagement.getCacheSize.
                if (TextUtils.equals(cacheSize, "0")) {
                    T.showShort("没有必要清除");
                    return;
                }
                Dialog dialog = new DialogBuilder(mContext).setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing runs inside the click handler. On success the size is read
                        // again, so the label and the next "0" comparison reflect what is left.
                        showLoadingDialog("清理中...", true);
                        if (CacheManagement.ClearCache(mContext)) {
                            cacheSize = CacheManagement.getCacheSize(mContext);
                            ViewSetTextUtils.setTextViewText(mTvSettingCache, cacheSize);
                            dismissLoadingDialog();
                            T.showShort("清理成功！");
                        } else {
                            dismissLoadingDialog();
                            T.showShort("清理失败！");
                        }
                    }
                })
                        .message("共有" + cacheSize + "数据缓存，确定要清除缓存吗?")
                        .sureText("确定")
                        .cancelText("取消")
                        .build();
                dialog.show();
                break;
            case R.id.rl_setting_update:
                // An update is offered only when the server level is strictly greater than the
                // local version code. For example, level 42 against version code 42 shows the
                // up-to-date toast, while 43 enters the permission path. A null model, meaning the
                // check has not returned, is also treated as up to date.
                if (mVersionModel == null || mVersionModel.getLevel() <= AppUtils.getVersionCode(mContext)) {
                    T.showShort("已经是最新版本了！");
                } else {
                    checkUpdatePermission();
                }
                break;
            case R.id.rl_setting_bind_phone:
                // A user who already has a phone number first sees a confirmation dialog before
                // CheckPhoneFirstActivity. Without a number it opens directly.
                if (!TextUtils.isEmpty(UserServiceUtil.getUser().getMobile())) {
                    Dialog tipDialog = new DialogBuilder(mContext).cancelText("取消修改").sureText("继续修改").message("修改绑定手机后，云驰平台的账号会同步修改。（登录密码不变）").title("提示").setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CheckPhoneFirstActivity.start(mContext);
                        }
                    }).build();
                    tipDialog.show();
                } else {
                    CheckPhoneFirstActivity.start(mContext);
                }
                break;
            case R.id.rl_setting_bind_wx:
                // A non-empty unionid means WeChat is already bound. In that case the user
                // confirms, then passes ChangBindWechatDialog's check against the stored mobile,
                // and only verificationPassed calls sendWeChat. An unbound account starts
                // authorisation immediately. The receiver later repeats the same unionid test to
                // pick change or bind.
                if (!TextUtils.isEmpty(UserServiceUtil.getUser().getUnionid())) {
                    mChangWechatDialog = new DialogBuilder(mContext).cancelText("取消").sureText("确定").message("换绑微信成功后，该账号在云驰旗下所有客户端绑定的微信将全部更换为新绑定微信。您确定要执行此操作吗？").setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mChangBindWechatDialog = new ChangBindWechatDialog(SettingActivity.this).setChangBindWechatInterface(new ChangBindWechatDialog.ChangBindWechatInterface() {
                                @Override
                                public void verificationPassed() {
                                    sendWeChat();
                                }
                            });
                            mChangBindWechatDialog.show(UserServiceUtil.getUser().getMobile());
                        }
                    }).build();
                    mChangWechatDialog.show();
                } else {
                    sendWeChat();
                }
                break;
            case R.id.tv_setting_logout:
                // Logout goes through the presenter, and the rest happens in logoutSuccess. When
                // already logged out, the labels are refreshed before the login screen opens.
                if (UserServiceUtil.isLogin()) {
                    presenter.logout();
                } else {
                    setData();
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.rl_setting_switch_ambient:
                // A new popup is built on each click and kept in a field so onDestroy can dismiss
                // it. The position clicked is passed straight to switchAmbient, so it indexes
                // ambientList. The label updates at once, and the follow-up dialog offers
                // LogoutHelper.close.
                mSwitchAmbientPopupWindow = new ListPopupWindowBuilder(this)
                        .setLiatData(ambientList)
                        .setmOnItemClickListener(new ListPopupWindowBuilder.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                BaseUrlAmbientUtil.switchAmbient(position);
                                setSwitchAmbientText();
                                new DialogBuilder(mContext)
                                        .message(mContext.getString(R.string.switch_ambient_quit_tip))
                                        .sureText(mContext.getString(R.string.switch_ambient_sure))
                                        .cancelText(mContext.getString(R.string.switch_ambient_cancel))
                                        .setSureOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                LogoutHelper.close(mContext);
                                            }
                                        }).build().show();
                            }
                        }).build();
                mSwitchAmbientPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

                break;
            case R.id.rl_fuwuxieyi:
                XieYiActivity.start(mContext, "", AssistUtils.mendian_fuwu_xiangmu_xieyi, true);
                break;
            case R.id.rl_personal_info_collection_checklist:
                XieYiActivity.start(mContext, "", AssistUtils.personal_info_collection_checklist, true);
                break;
            case R.id.rl_list_of_third_party_info_sharing:
                XieYiActivity.start(mContext, "", AssistUtils.list_of_third_party_info_sharing, true);
                break;
            case R.id.tvICP:
                // Opens a fixed public web page in the shared web view activity.
                CurrencyWebViewActivity.start(mContext, "https://beian.miit.gov.cn/#/home");
                break;
        }
    }

    /**
     * 检查应用更新权限
     */
    private void checkUpdatePermission() {
        // On Android 11 and later, downloading needs all-files access. Without it, a
        // non-cancelable dialog sends the user to this package's system setting under
        // REQUEST_MANAGE_FILES_ACCESS, and onActivityResult continues if access was granted.
        // Pressing cancel only shows a toast, and the update stops there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {  // 如果在安卓11或之上
            if (!Environment.isExternalStorageManager()) { //如果没有获取到，弹框提示用户权限
                Dialog dialog = new DialogBuilder(mContext).setTouchOutside(false).title("温馨提示").setCancelable(false).message("授权云驰养车允许访问以管理所有文件权限，方便您下载安装包并更新版本，APP彻底关闭的时候不会进行文件存储操作").sureText("去授权").cancelText("取消").setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_MANAGE_FILES_ACCESS);
                    }
                }).setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.showShort("权限拒绝");
                    }
                }).build();
                dialog.show();
            } else {
                startDownloadApkCheck();
            }
        } else {
            startDownloadApkCheck();
        }
    }

    /**
     * Must differ from GET_UNKNOWN_APP_SOURCES (875), because onActivityResult tells the two
     * results apart only by this value.
     */
    private static final int REQUEST_MANAGE_FILES_ACCESS = 2;

    /**
     * 权限检查
     */
    private void startDownloadApkCheck() {
        // On Android 13 and later the storage runtime permissions are skipped and the download
        // starts straight away. Request code 875 is passed so the unknown-sources result returns
        // to onActivityResult. Below 13, an ungranted state first shows the explanation dialog,
        // while a granted state goes straight to the request, which then resolves at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mDownloadApkUtil = new DownloadApkUtil(SettingActivity.this, mVersionModel, GET_UNKNOWN_APP_SOURCES);
        } else {
            if (!PermissionUtil.isReadAndWritePermissionGrantedAndroid13Below(mContext)) {
                showAuthPermissionDialog();
            } else {
                requestReadWritePermission();
            }
        }
    }

    /**
     * The explanation dialog can only be closed with its buttons. "去授权" continues to the runtime
     * request, and "取消" shows the refusal toast and ends the update attempt.
     */
    private void showAuthPermissionDialog() {
        Dialog dialog = new DialogBuilder(mContext).setTouchOutside(false).title("温馨提示").setCancelable(false).message("授权云驰养车存储权限,方便您更新新版本应用，APP彻底关闭的时候不会进行文件存储操作").sureText("去授权").cancelText("取消").setSureOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestReadWritePermission();
            }
        }).setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                T.showShort(mContext.getString(R.string.get_power_refuse));
            }
        }).build();
        dialog.show();
    }

    /***
     * 下载权限申请
     */
    private void requestReadWritePermission() {
        // The version check is repeated here, so on Android 13 and later this method does nothing.
        // RxPermissions emits true only when both read and write are granted; a partial grant
        // counts as refused.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(b -> {
                if (b) {
                    mDownloadApkUtil = new DownloadApkUtil(SettingActivity.this, mVersionModel, GET_UNKNOWN_APP_SOURCES);
                } else {
                    T.showShort(mContext.getString(R.string.get_power_refuse));
                }
            });
        }
    }

    /**
     * 安装apk的请求码
     */
    private final int GET_UNKNOWN_APP_SOURCES = 875;
    /**
     * 权限配置
     */
    private final RxPermissions rxPermissions = new RxPermissions(this);
    /**
     * 下载APK工具类
     */
    private DownloadApkUtil mDownloadApkUtil;
    /**
     * Set only by checkUpdateSuccess. It is read by the update click and handed to
     * DownloadApkUtil.
     */
    private VersionModel mVersionModel;
    /**
     * 缓存大小
     */
    private String cacheSize = "0";
    /**
     * 切换ambient弹框显示列表数据
     */
    private List<String> ambientList = new ArrayList<>();
    /**
     * 切换ambient PopupWindow
     */
    private CommonPopupWindow mSwitchAmbientPopupWindow;

    /**
     * Kept so onDestroy can dismiss the change-WeChat confirmation if it is still showing.
     */
    private Dialog mChangWechatDialog;
    /**
     * Kept so onDestroy can call its onDestroy after a verification was started.
     */
    private ChangBindWechatDialog mChangBindWechatDialog;


    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Each case matches an action added in initIntentFilter.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    // The "code" extra is the WeChat authorisation code. Whether the stored user
                    // already has a unionid decides between changing and first binding, and both
                    // send the stored mobile with the code.
                    case "wechat_bind":
                        if (intent != null) {
                            String code = intent.getStringExtra("code");
                            if (!TextUtils.isEmpty(UserServiceUtil.getUser().getUnionid())) {
                                presenter.changeBindWechat(UserServiceUtil.getUser().getMobile(), code);
                            } else {
                                presenter.bindWechat(UserServiceUtil.getUser().getMobile(), code);
                            }
                        }
                        break;
                    case "wechat_empower_error":
                        // Closes the loading dialog that sendWeChat opened when authorisation
                        // fails.
                        dismissLoadingDialog();
                        break;
                    case "get_user_info":
                        // The user object may have changed, so the phone and WeChat labels are
                        // rebuilt.
                        setData();
                        break;
                    case "modify_phone_result":
                        setData();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // An action missing here never reaches onReceive, so this list and the switch above must
        // be kept in step.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wechat_bind");
        intentFilter.addAction("wechat_empower_error");
        intentFilter.addAction("get_user_info");
        intentFilter.addAction("modify_phone_result");
        return intentFilter;
    }

    /**
     * 微信 api
     */
    private IWXAPI api;

    /**
     * 唤起微信
     */
    private void sendWeChat() {
        // The IWXAPI is created on first use and reused afterwards. The loading dialog shown here
        // is closed by the "wechat_empower_error" broadcast. The state value tags this request as
        // a bind, and the "snsapi_userinfo" scope asks for user-info authorisation.
        if (WechatOperationUtil.isWeixinAvilible()) {
            showLoadingDialog();
            if (api == null) {
                api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_bind";
            api.sendReq(req);
        } else {
            T.showShort("您还没有安装微信，请先安装微信");
        }
    }

    @Override
    public void checkUpdateSuccess(VersionModel versionModel) {
        mVersionModel = versionModel;
        // Uses the same strict comparison as the update click, so the red dot and the click result
        // always agree.
        if (mVersionModel.getLevel() > AppUtils.getVersionCode(mContext)) {
            mImgSettingUpdate.setVisibility(View.VISIBLE);
        } else {
            mImgSettingUpdate.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeBindWechatSuccess(UserModel userModel) {
        // Stores the returned user so that later unionid checks in onClick and the receiver see
        // the account as bound.
        UserServiceUtil.setUser(userModel);
        mTvSettingBindWx.setText("已绑定");
    }

    @Override
    public void bindWechatSuccess(UserModel userModel) {
        UserServiceUtil.setUser(userModel);
        mTvSettingBindWx.setText("已绑定");
    }

    @Override
    public void logoutSuccess() {
        // First tells other components through the "logout" local broadcast, then clears the
        // session through LogoutHelper. After that, setData redraws this screen as logged out
        // before the login screen opens.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("logout"));
        LogoutHelper.logout(mContext, false);
        setData();
        LoginActivity.start(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 875 triggers installation whatever the result code. Request 2 resumes only on
        // Android 11 and later with all-files access now granted, and it re-enters
        // startDownloadApkCheck, skipping the all-files dialog. A denial ends silently.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            InstallApkUtil.installApk(mContext);
        } else if (requestCode == REQUEST_MANAGE_FILES_ACCESS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Environment.isExternalStorageManager()) {
            startDownloadApkCheck();
        }
    }

    @Override
    public void unLogin() {
        // Called when the presenter reports that the user is not logged in; it only opens the
        // login screen.
        LoginActivity.start(mContext);
    }

    @Override
    protected void onDestroy() {
        // Releases the downloader, the popup and both WeChat dialogs before super.onDestroy, so
        // none of them outlives the activity window.
        if (mDownloadApkUtil != null) {
            mDownloadApkUtil.onDestroy();
        }
        if (mSwitchAmbientPopupWindow != null && mSwitchAmbientPopupWindow.isShowing()) {
            mSwitchAmbientPopupWindow.dismiss();
        }
        if (mChangWechatDialog != null && mChangWechatDialog.isShowing()) {
            mChangWechatDialog.dismiss();
        }
        if (mChangBindWechatDialog != null) {
            mChangBindWechatDialog.onDestroy();
        }
        super.onDestroy();
    }
}
