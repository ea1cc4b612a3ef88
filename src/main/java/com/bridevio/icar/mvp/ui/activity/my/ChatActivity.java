/*
 * Runs a one-to-one chat screen. It loads a conversation's stored history from ChatDBUtil one page
 * at a time and shows it in a ListView through ChatAdapter. It sends text, image, voice, product
 * and order messages through ChatLocaPresenter and ChatPresenter. Each outgoing message is built
 * by the local presenter, then added to the list and the database, and kept as
 * mLastSendChattingInfo; later upload, send-result and read-receipt callbacks update that one
 * record. Incoming traffic arrives as ChattingSession notifications in update(), which feed
 * mMessagesList and refresh the adapter on the UI thread. While the screen is in front, a
 * three-second poll shows the IM connection state in a banner.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.car.car_im_view_ibrary.activity.PreviewForImActivity;
import com.car.car_im_view_ibrary.adapter.ChatAdapter;
import com.car.car_im_view_ibrary.adapter.OnContentClickListener;
import com.car.car_im_view_ibrary.adapter.OnMessageStateListener;
import com.car.car_im_view_ibrary.bean.CustomerStoreModel;
import com.car.car_im_view_ibrary.presenter.contact.ChatContact;
import com.car.car_im_view_ibrary.presenter.contact.ChatLocaContact;
import com.car.car_im_view_ibrary.presenter.presenter.ChatLocaPresenter;
import com.car.car_im_view_ibrary.presenter.presenter.ChatPresenter;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.utils.FragmentFractoryUtil;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.bridevio.im.db.ChatDBUtil;
import com.bridevio.im.dialog.MsgDialog;
import com.bridevio.im.dialog.OneButtonDialog;
import com.bridevio.im.dialog.TextViewDialog;
import com.bridevio.im.entity.ChatMessage;
import com.bridevio.im.entity.ChattingInfo;
import com.bridevio.im.entity.CommodityData;
import com.bridevio.im.entity.Data;
import com.bridevio.im.entity.OrderData;
import com.bridevio.im.entity.ReadMessage;
import com.bridevio.im.entity.SendReceiveMessage;
import com.bridevio.im.entity.UserInfo;
import com.bridevio.im.enums.SendStatus;
import com.bridevio.im.serivce.IMConnectionManager;
import com.bridevio.im.serivce.IMManager;
import com.bridevio.im.serivce.IMStatusMonitorService;
import com.bridevio.im.session.ChattingSession;
import com.bridevio.im.session.ChattingSessionInfo;
import com.bridevio.im.util.VibratorAndSoundUtil;
import com.bridevio.im.view.ChatPullToRefreshView;
import com.bridevio.im.view.ChattingFooter;
import com.bridevio.im.view.photoview.ProcessImageView;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.presenter.contact.CallPhoneContact;
import com.welbetix.public_library.mvp.presenter.presenter.CallPhonePresenter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.utils.upload_file.RetrofitCallback;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.app_utils.ActivityManager;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.FilePathUtil;
import com.example.mvplibrary.utils.image_utils.matisse.GifSizeFilter;
import com.example.mvplibrary.utils.image_utils.matisse.Glide4Engine;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Serves as the view for three presenters (ChatPresenter, ChatLocaPresenter, CallPhonePresenter).
 * It also listens to the footer, the adapter, the dialogs, the MediaPlayer, the ChattingSession
 * observable and IMConnectionManager's network events, so most of its public methods are callbacks
 * from those sources rather than entry points.
 */
public class ChatActivity extends BaseActivity<ChatContact.presenter> implements ChatPullToRefreshView.OnHeaderRefreshListener, Observer, ChattingFooter.OnChattingFooterLinstener, View.OnClickListener, OnMessageStateListener
        , OnContentClickListener, MsgDialog.IDialogOnclickInterface, AdapterView.OnItemClickListener,
        OneButtonDialog.ResendDialogInterface, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        CallPhoneContact.view, ChatLocaContact.view, ChatContact.view, IMConnectionManager.NetEventHandler {

    // 聊天商品点击
    public static final String GOODS_DETAIL = "goods_detail";
    // 聊天订单点击
    public static final String ORDER_DETAIL = "order_detail";

    // 店铺首页点击
    public static final String STORE_HOME = "store_home";

    // 消息中心点击
    public static final String MESSAGE_CENTER = "message_center";

    // 登录跳转
    public static final String LOGIN = "login";

    //RequestCode
    private static final int REQUEST_PHOTOGRAPH = 0x0001;

    private ChatPullToRefreshView layout_refresh;
    private ListView mLvChat;
    private ImageView img_back, img_right_call, img_right_shop;
    private TextView tv_title, chatting_del_txt;
    private LinearLayout ll_cancle, chat_layout_del, rl_goto_bottom, ll_opera_more;
    private ChattingFooter mChattingFooter;
    private TextView tv_quit_multi, tv_goto_bottom;
    private LinearLayout layout_notice;
    private ImageButton btn_notice_hide;

    /**
     * Row offset passed to ChatDBUtil for the next history page: startChat sets it to 0 for the
     * newest page and onHeaderRefresh recomputes it before each older page.
     */
    private int START_POINT = 0;
    /**
     * Page size in rows for every history query, both the first load and each pull-to-refresh.
     */
    private int COUNT = 20;

    private UserInfo mMyUser;
    private UserInfo mChatUser; 			//对话人
    /**
     * Built in startChat as my client id followed by the other party's, so "a1" and "b2" give
     * "a1b2". receiveMsg accepts a message only when its to-id followed by its from-id yields the
     * same string.
     */
    private String mUniqueid;           //聊天ID
    private ChatAdapter mChatAdapter;
    /**
     * True only between onResume and onPause; it decides whether an incoming message is
     * acknowledged as read at once and whether messages for other chats vibrate.
     */
    private boolean mIsFront = false;
    /**
     * Presenter callbacks (status update, delete, batch delete, send error) replace this field
     * with the list they return, so code must read the field each time rather than keep an earlier
     * reference.
     */
    private List<ChatMessage> mMessagesList = new ArrayList<>(); //显示消息列表

    /**
     * Row index of the last long-pressed message; the delete, copy and enter-multi-select actions
     * of msgDialog all act on this row.
     */
    private int longClickPosition;                //长按显示删除菜单的位置
    /**
     * Shared static counter behind notification PendingIntents; getStartIntent advances it and
     * startChat resets it to 0.
     */
    public static int REQUESTCODE_IM_NOTIFICATION = 3912;

    /**
     * Created with this activity at construction and reused for the camera, storage and phone
     * permission requests.
     */
    private final RxPermissions rxPermissions = new RxPermissions(this);
    /**
     * Scroll position saved before the adapter is reset or the mode changes, restored by
     * scrolToPosition; -1 after a restore means nothing is saved.
     */
    private int firstVisiblePosition;
    /**
     * Pixel offset of the first visible child's top at the time firstVisiblePosition was saved;
     * passed to setSelectionFromTop on restore.
     */
    private int fromTop;
    /**
     * Maps list row index to message id for rows ticked in multi-select mode. It is created in
     * showBulkDelView(true) and set back to null on exit, so it is read only while the ListView is
     * in CHOICE_MODE_MULTIPLE.
     */
    private SparseArray<String> selectItem;
    private CallPhonePresenter mCallPhonePresenter;
    private ChatLocaPresenter mChatLocaPresenter;
    /**
     * Product passed by startForGoodsDetail; handed to the adapter and used by sendProductMessage.
     */
    private CommodityData mCommodityData;
    /**
     * Order passed by startForOrderDetail; sendOrderMessage sends it once, after the first
     * successful text, image or voice send.
     */
    private OrderData mOrderData;
    private String mTypeContact;
    private Dialog mDialog;
    private MsgDialog msgDialog;
    private ConstraintLayout mClChatDisconConnect;
    private TextView mTvChatReConnect;
    private TextView mTvChatReConnectLoading;
    /**
     * Makes sendOrderMessage fire at most once per activity instance: the first call that finds
     * order data clears it.
     */
    private boolean mIsFirstMessage = true;
    /**
     * Chooses capture-only mode when the picker opens: true from the camera button, false from the
     * album button.
     */
    private boolean isCamera = false;
    private TextViewDialog mDelMsgDialog;
    /**
     * Subscription of the connection-state poll; null means the poll is not running, which lets
     * startTimeDisposable and stopTimeDisposable be called repeatedly.
     */
    private Disposable mDisposable;
    private AudioManager mAudioManager;
    // The device's audio settings before this screen changed them; onDestroy puts them back.
    private int mOldAudioMode;
    private boolean mOldSpeakerphoneOn;
    private int mOldCallVolume;

    /**
     * Opens the chat with a fresh Intent and no product or order extras.
     */
    public static void start(Context context, UserInfo myUserInfo, UserInfo otheryUserInfo, String typeContact) {
        start(context, new Intent(), myUserInfo, otheryUserInfo, typeContact);
    }

    /**
     * Adds the product under "goods_model" and tags the launch as GOODS_DETAIL, so startChat
     * appends the notice row and the adapter receives the product.
     */
    public static void startForGoodsDetail(Context context, UserInfo myUserInfo, UserInfo otheryUserInfo, CommodityData commodityData) {
        Intent intent = new Intent();
        intent.putExtra("goods_model", commodityData);
        start(context, intent, myUserInfo, otheryUserInfo, GOODS_DETAIL);
    }

    /**
     * Adds the order under "order_model" and tags the launch as ORDER_DETAIL; the order card is
     * sent later by sendOrderMessage.
     */
    public static void startForOrderDetail(Context context, UserInfo myUserInfo, UserInfo otheryUserInfo, OrderData orderData) {
        Intent intent = new Intent();
        intent.putExtra("order_model", orderData);
        start(context, intent, myUserInfo, otheryUserInfo, ORDER_DETAIL);
    }

    /**
     * Fills the caller's intent with the two users and the contact type, keeping any extras it
     * already holds; the activity is started only when FastClick.isFastClick() returns true.
     */
    public static void start(Context context, Intent intent, UserInfo myUserInfo, UserInfo otheryUserInfo, String typeContact) {
        if (FastClick.isFastClick()) {
            intent.setClassName(context, ChatActivity.class.getName());
            intent.putExtra("user_info", myUserInfo);
            intent.putExtra("other_party_user_info", otheryUserInfo);
            intent.putExtra("type_contact", typeContact);
            context.startActivity(intent);
        }
    }

    /**
     * Builds the PendingIntent for a chat notification, always tagged MESSAGE_CENTER so no notice
     * row is appended.
     */
    public static PendingIntent getStartIntent(Context context, UserInfo myUserInfo, UserInfo otheryUserInfo) {
        int requestCode;
        // Each call takes the next request code, e.g. 3912 becomes 3913; at Integer.MAX_VALUE the
        // counter wraps to 0 instead of overflowing.
        if (REQUESTCODE_IM_NOTIFICATION < Integer.MAX_VALUE) {
            REQUESTCODE_IM_NOTIFICATION++;
            requestCode = REQUESTCODE_IM_NOTIFICATION;
        } else {
            REQUESTCODE_IM_NOTIFICATION = 0;
            requestCode = 0;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("user_info", myUserInfo);
        intent.putExtra("other_party_user_info", otheryUserInfo);
        intent.putExtra("type_contact", MESSAGE_CENTER);
        // SINGLE_TOP with CLEAR_TOP delivers the tap to an existing chat on top through
        // onNewIntent, which reloads the conversation from the new extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // PendingIntents whose intents differ only in extras count as the same intent, so the
        // changing request code keeps one notification's FLAG_UPDATE_CURRENT from overwriting
        // another's users.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public ChatContact.presenter initPresenter() {
        return new ChatPresenter(this);
    }

    /**
     * Reuses this instance for a new launch: startChat rebuilds the users, list and adapter from
     * the new extras, then loadData fetches the store info again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startChat(intent);
        loadData();
    }

    @Override
    protected void initView() {
        L.i("initView");
        setSwipeBackEnable(false);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mCallPhonePresenter = new CallPhonePresenter(this);
        mCallPhonePresenter.setContext(mContext);
        mChatLocaPresenter = new ChatLocaPresenter(this);
        mChatLocaPresenter.setContext(mContext);
        initViews();
        startChat(getIntent());
    }


    /**
     * Binds every view and listener, creates the two dialogs and the MediaPlayer, and snapshots
     * the audio settings. It must run before startChat, which writes to tv_title and mLvChat.
     */
    protected void initViews() {
        setClickSpaceHideKeyboard(false);
        layout_refresh = findViewById(R.id.layout_refresh);
        mClChatDisconConnect = findViewById(R.id.cl_chat_discon_connect);
        mTvChatReConnectLoading = findViewById(R.id.tv_chat_re_connect_loading);
        mTvChatReConnect = findViewById(R.id.tv_chat_re_connect);
        mLvChat = findViewById(R.id.chat_clv_list);
        mLvChat.setOnItemClickListener(this);
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        mChattingFooter = findViewById(R.id.nav_footer);
        mChattingFooter.setOnChattingFooterLinstener(this);
        img_right_call = findViewById(R.id.img_right_call);
        img_right_call.setOnClickListener(this);
        img_right_shop = findViewById(R.id.img_right_shop);
        img_right_shop.setOnClickListener(this);
        tv_quit_multi = findViewById(R.id.tv_quit_multi);
        tv_quit_multi.setOnClickListener(this);
        chat_layout_del = findViewById(R.id.chat_layout_del);
        chat_layout_del.setOnClickListener(this);
        ll_opera_more = findViewById(R.id.ll_opera_more);
        ll_cancle = findViewById(R.id.ll_cancle);
        ll_cancle.setOnClickListener(this);
        chatting_del_txt = findViewById(R.id.chatting_del_txt);
        layout_notice = findViewById(R.id.layout_notice);
        btn_notice_hide = findViewById(R.id.btn_notice_hide);
        btn_notice_hide.setOnClickListener(this);
        mTvChatReConnect.setOnClickListener(this);

        //长按消息操作对话框
        msgDialog = new MsgDialog(this, R.style.MyDialogStyle);
        msgDialog.setCanceledOnTouchOutside(true);

        //批量删除消息
        mDelMsgDialog = new TextViewDialog(this);
        mDelMsgDialog.setTip("确定删除？", "取消", "确认");
        // Confirming runs the batch delete of the rows in selectItem; cancelling only closes the
        // dialog and stays in multi-select mode.
        mDelMsgDialog.setCallback(new TextViewDialog.Callback() {
            @Override
            public void confirm() {
                buklDeleteMsg();
            }

            @Override
            public void cancel() {
                mDelMsgDialog.dismiss();
            }
        });

        // 设置Header刷新监听
        layout_refresh.setOnHeaderRefreshListener(this);
        // 设置上拉刷新模式为禁用刷新
        layout_refresh.setEnablePullBottom(false);
        img_back.setOnClickListener(this);
        rl_goto_bottom = findViewById(R.id.rl_goto_bottom);
        tv_goto_bottom = findViewById(R.id.tv_goto_bottom);
        isShowGotobottom(false);
        rl_goto_bottom.setOnClickListener(this);

        //滚动停止时判断是否显示回到底部
        mLvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // The last item is on screen when first + visible reaches the total, e.g.
                        // 10 + 8 >= 18 hides the button, while 5 + 8 < 18 shows it.
                        if (_firstVisibleItem + _visibleItemCount >= _totalItemCount) {
                            isShowGotobottom(false);
                        } else {
                            isShowGotobottom(true);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                _firstVisibleItem = firstVisibleItem;
                _visibleItemCount = visibleItemCount;
                _totalItemCount = totalItemCount;
            }
        });

        //初始化音频
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Read before changeToReceiver or changeToSpeaker runs, so the values saved here are the
        // device's own settings.
        mOldAudioMode = mAudioManager.getMode();
        mOldSpeakerphoneOn = mAudioManager.isSpeakerphoneOn();
        mOldCallVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        //配置听音模式
        if (SPUtils.getBoolean(CommonParams.TELEPHONE_RECEIVER, false)) {
            changeToReceiver();
        } else {
            changeToSpeaker();
        }

    }

    /**
     * 开始对话
     *
     * @param intent
     */
    private void startChat(Intent intent) {
        // Resets the notification request-code counter whenever a chat opens.
        REQUESTCODE_IM_NOTIFICATION = 0;
        /**
         * 自己用户详情
         */
        mMyUser = (UserInfo) intent.getSerializableExtra("user_info");
        /**
         * 回话用户详情
         */
        mChatUser = (UserInfo) intent.getSerializableExtra("other_party_user_info");
        /**
         * 来自详情页面标识
         */
        mTypeContact = intent.getStringExtra("type_contact");
        /**
         * 商品详情
         */
        mCommodityData = (CommodityData) intent.getSerializableExtra("goods_model");
        mOrderData = (OrderData) intent.getSerializableExtra("order_model");

        // If the user is not logged in, this clears session data, closes every activity and opens
        // the login screen with the chat partner.
        checkLogin();

        //设置回话用户昵称
        ViewSetTextUtils.setTextViewText(tv_title, mChatUser.getName());

        L.i("聊天：" + mChatUser.toString());

        //定义聊天ID
        mUniqueid = mMyUser.getClient_id() + mChatUser.getClient_id();

        // Both user objects carry the same conversation key; onResume and receiveMsg pass
        // mChatUser's key to reSetUnread.
        mMyUser.setUniqueid(mUniqueid);
        mChatUser.setUniqueid(mUniqueid);

        //获取聊天给列表
        START_POINT = 0;
        // Offset 0 loads the newest COUNT stored rows.
        mMessagesList = ChatDBUtil.getScrollMessageOfChattingInfo(START_POINT, COUNT, mUniqueid);

        // Maps the contact type to a case number; an unknown type stays -1 and, like
        // MESSAGE_CENTER, appends nothing.
        int type = -1;
        switch (mTypeContact) {
            case GOODS_DETAIL:
                type = 0;
                break;
            case STORE_HOME:
                type = 2;
                break;
            case MESSAGE_CENTER:
                type = 3;
                break;
            case ORDER_DETAIL:
                type = 1;
                break;
        }
        // Launches from a product, an order or the store home append one notice row built by the
        // presenter. It lives only in the list, which is why onHeaderRefresh leaves it out of the
        // row offset.
        switch (type) {
            case 0:
                mMessagesList.add(getNoticeMessage());
                break;
            case 1:
                mMessagesList.add(getNoticeMessage());
                break;
            case 2:
                mMessagesList.add(getNoticeMessage());
                break;
            case 3:
                break;
        }


        // java.util.Observable adds an observer only once, so a repeat call from onNewIntent does
        // not double the notifications; onDestroy removes it.
        ChattingSession.getinstance().addObserver(this);
        IMConnectionManager.getInstance(getApplicationContext()).addNetEventListener(this);

        //适配器
        mChatAdapter = new ChatAdapter(mContext);
        mChatAdapter.setChatStateInterface(this);
        mChatAdapter.setOnContentClickListener(this);
        mChatAdapter.setLayoutInflater(getLayoutInflater());
        mChatAdapter.setChatUser(mChatUser);
        mChatAdapter.update(mMessagesList);
        if (mCommodityData != null) {
            mChatAdapter.setCommodityData(mCommodityData);
        }
        mChatAdapter.setListView(mLvChat);
        mLvChat.setAdapter(mChatAdapter);
        // Refreshes the adapter and posts a scroll to the newest message.
        UpdateMessagesList();
        // Tells other screens to recount unread messages, since opening this chat clears its
        // unread count.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_chat_unread"));

    }

    /**
     * 检查是否登录
     */
    private void checkLogin() {
        if (!UserServiceUtil.isLogin()) {
            LogoutHelper.clearData();
            FragmentFractoryUtil.cleanFragmentMap();
            ActivityManager.getAppInstance().finishAllActivity();
            LoginActivity.startForChat(mContext, mChatUser);
            finish();
        }
    }

    @Override
    protected void loadData() {
        if (mChatUser != null) {
            presenter.getStoreCustomer(mChatUser.getSstore_id() + "");
        }
    }

    /**
     * 更新进度
     *
     * @param loaded
     * @param total
     */
    private void updateProgress(long loaded, long total) {
        long id = mLastSendChattingInfo.getDate();
        ChatDBUtil.updateFileProgress(String.valueOf(id), loaded, total);
        int no = -1;
        for (int i = 0; i < mMessagesList.size(); i++) {
            if (id == mMessagesList.get(i).getDate()) {
                mMessagesList.get(i).setCurrentSize(loaded);
                mMessagesList.get(i).setTotalSize(total);
                no = i;
            }
        }

        // Only a visible row has a child view: with the row at index 25 and the first visible row
        // at 20, child 5 is updated; rows above the screen give a negative index and are skipped.
        if (no - mLvChat.getFirstVisiblePosition() >= 0) {
            try {
                View mView = mLvChat.getChildAt(no - mLvChat.getFirstVisiblePosition());
                if (mView == null) {
                    return;
                }
                // Percent from bytes, e.g. 512 of 2048 gives 25. A zero total throws
                // ArithmeticException inside the try, and values outside 0–100 are ignored.
                int progress = (int) (loaded * 100 / total);
                if (progress < 0 || progress > 100) {
                    return;
                }
                // A row whose layout has no image view (a text row, for instance) returns here
                // without changes.
                ProcessImageView pm = mView.findViewById(R.id.message_iv_msgimage);
                if (pm == null) {
                    return;
                }
                pm.setVisibility(View.VISIBLE);
                pm.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 收到消息
     *
     * @param message
     */
    private void receiveMsg(SendReceiveMessage message) {
        // Keeps only messages for this conversation. A message for another chat just vibrates when
        // this screen is in front, unless it is an order message.
        if (!TextUtils.equals(mUniqueid, message.getTo_client_id() + message.getFrom_client_id())) {
            if (mIsFront && message.getType() != ChatMessage.TYPE_ORDER) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VibratorAndSoundUtil.showVibrator(mContext);
                    }
                });

            }
            return;
        }
        if (mMyUser == null || mChatUser == null) {
            return;
        }
        // A read receipt goes out at once only when the screen is in front; otherwise onResume
        // acknowledges the newest received message later.
        if (mIsFront) {
            sendReadMessageAck(message.getMessage_id());
            ChatDBUtil.reSetUnread(mChatUser.getUniqueid());
        }
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setStatus(SendStatus.SendSuccessfully);
        chatMessage.setTo_client_id(message.getTo_client_id());
        chatMessage.setContent(message.getData().getContent());
        chatMessage.setAvater(message.getFrom_client_avater());
        chatMessage.setDate(message.getDate());
        chatMessage.setMessage_id(message.getMessage_id());
        chatMessage.setUniqueID(mUniqueid);
        chatMessage.setType(message.getType());
        // Media, product and order rows store a bracketed placeholder as their content and keep
        // the payload in its own field; a notice row takes the partner's name.
        switch (chatMessage.getType()) {
            case ChatMessage.TYPE_IMAGE:
                chatMessage.setContent("[图片]");
                chatMessage.setImgurl(message.getData().getImage_url());
                break;
            case ChatMessage.TYPE_VOICE:
                chatMessage.setContent("[语音]");
                chatMessage.setVoiceurl(message.getData().getVoice_url());
                chatMessage.setVoiceDuration(message.getData().getVoice_duration());
                break;
            case ChatMessage.TYPE_COMMODITY:
                chatMessage.setContent("[商品]");
                chatMessage.setCommodity_data(message.getData().getCommodity_data());
                break;
            case ChatMessage.MIDDLE_NOTICE:
                chatMessage.setChat_nick_name(mChatUser.getName());
                break;
            case ChatMessage.TYPE_ORDER:
                chatMessage.setContent("[订单]");
                chatMessage.setOrder_data(message.getData().getOrder_data());
                break;
        }

        // The message is appended to the end and shown below the rest; the adapter refresh runs on
        // the UI thread because this method may be called from the notifying thread.
        mMessagesList.add(chatMessage);

        ChattingInfo chattingInfo = new ChattingInfo();
        chattingInfo.setStatus(SendStatus.SendSuccessfully);
        chattingInfo.setMessage_id(message.getMessage_id());
        chattingInfo.setSendName(mChatUser.getName());
        chattingInfo.setFrom_client_id(mChatUser.getClient_id());
        chattingInfo.setTo_client_id(mMyUser.getClient_id());
        chattingInfo.setDate(message.getDate());
        chattingInfo.setContent(message.getData().getContent());
        chattingInfo.setType(message.getType());
        chattingInfo.setUniqueId(mUniqueid);
        chattingInfo.setAvater(mChatUser.getAvater());
        chattingInfo.setImgurl(message.getData().getImage_url());
        chattingInfo.setVoiceurl(message.getData().getVoice_url());
        chattingInfo.setVoiceDuration(message.getData().getVoice_duration());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onlyUpdateMessagesList(false);
            }
        });

        // If the last row is not on screen, the counter on the go-to-bottom button rises by one
        // instead of scrolling away from what the user is reading.
        if (_totalItemCount > _firstVisibleItem + _visibleItemCount) {
            unReadCount++;
            isShowGotobottom(true);
        } else {
            isShowGotobottom(false);
        }
    }

    @Override
    public void update(Observable observable, Object object) {
        if (object == null || !(object instanceof ChattingSessionInfo)) {
            return;
        }
        ChattingSessionInfo chattingSessionInfo = (ChattingSessionInfo) object;
        switch (chattingSessionInfo.getAction()) {
            // Chat messages are handled only after mChatUser is set and when the payload is a
            // SendReceiveMessage.
            case 3005: {
                // 处理聊天消息
                if (mChatUser == null) {
                    break;
                }
                if (chattingSessionInfo.getData() == null) {
                    break;
                }
                if (!(chattingSessionInfo.getData() instanceof SendReceiveMessage)) {
                    break;
                }
                try {
                    SendReceiveMessage smsg = (SendReceiveMessage) chattingSessionInfo.getData();
                    receiveMsg(smsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Only the most recent outgoing message is tracked, so a failure response always marks
            // mLastSendChattingInfo. The presenter then returns a new list through
            // sendMessageErrorComplete, which offers a resend.
            case 3006: {
                // 处理发送消息失败的回应
                if (mLastSendChattingInfo != null) {
                    mLastSendChattingInfo.setStatus(SendStatus.SendFailure);
                    mChatLocaPresenter.sendMessageError(mLastSendChattingInfo, mMessagesList);
                }
            }
            break;
            case 3007:
                // 处理发送消息成功的回应
                // 服务器已经接收到消息
                if (mLastSendChattingInfo != null) {
                    // UnRead means accepted by the server but not yet read; onAckMessageReceived
                    // later moves it to AlreadyRead.
                    mLastSendChattingInfo.setStatus(SendStatus.UnRead);
                    // 数据库更新
                    ChatDBUtil.updateChattingStatus(mLastSendChattingInfo.getMessage_id(), mLastSendChattingInfo.getStatus().getCode());
                    mChatLocaPresenter.updateChattingStatus(mLastSendChattingInfo, mMessagesList);
                }
                break;
            case 3009:
                // 处理被踢下线的消息
                // 单聊界面不做处理
            {
                Log.i("[BRIDEVIO_CHAT]", "OB_IMManager_onKickOut");
            }
            break;
            case 3011:
                // 处理消息已读的回应
                if (chattingSessionInfo.getData() == null) {
                    break;
                }
                if (!(chattingSessionInfo.getData() instanceof ReadMessage)) {
                    break;
                }
                try {
                    ReadMessage rmsg = (ReadMessage) chattingSessionInfo.getData();
                    onAckMessageReceived(rmsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onHeaderRefresh(ChatPullToRefreshView view) {
        // 加载更早的消息
        // Older history is paged by offset: the offset is the number of stored rows already in the
        // list, so with 20 rows and the notice row shown the next page of COUNT rows starts at 20.
        START_POINT = mMessagesList.size() - (mMessagesList.contains(mNoticeMessage) ? 1 : 0);
        // Older rows come from the database only, never from the server.
        List<ChatMessage> newmessage = ChatDBUtil.getScrollMessageOfChattingInfo(START_POINT, COUNT, mUniqueid);
        // When no older rows remain, the refresh indicator closes and the list jumps to the top.
        if (newmessage.size() == 0) {
            layout_refresh.onHeaderRefreshComplete();
            setListViewSelection(0, 0);
            return;
        }
        // Older rows go in front, so every existing row index shifts up by the number of rows
        // loaded.
        mMessagesList.addAll(0, newmessage);
        // Selecting the second-to-last newly loaded row leaves the boundary with the previous
        // content in view, e.g. 20 loaded rows select index 18.
        if (newmessage.size() >= 2) {
            setListViewSelection(newmessage.size() - 2, 0);
        } else {
            setListViewSelection(newmessage.size() - 1, 0);
        }
        // Checked rows in multi-select are keyed by index, so each key moves by the number of rows
        // loaded; with 20 loaded, a ticked row 3 becomes 23. All old checks are cleared first so
        // none stay on the wrong rows.
        if (mLvChat.getChoiceMode() == AbsListView.CHOICE_MODE_MULTIPLE) {
            SparseArray<String> trueSelect = new SparseArray<>();
            for (int i = 0; i < selectItem.size(); i++) {
                int key = selectItem.keyAt(i);
                mLvChat.setItemChecked(key, false);
                String value = selectItem.valueAt(i);
                trueSelect.put(key + newmessage.size(), value);
            }
            selectItem = trueSelect;
            for (int i = 0; i < selectItem.size(); i++) {
                int key = selectItem.keyAt(i);
                mLvChat.setItemChecked(key, true);
            }
        }
        onlyUpdateMessagesList(false);
        layout_refresh.onHeaderRefreshComplete();
    }

    /**
     * Posted to the ListView so the selection runs after the adapter's new data has been laid out.
     */
    private void setListViewSelection(final int position, final int from) {
        mLvChat.post(new Runnable() {
            @Override
            public void run() {
                mLvChat.setSelectionFromTop(position, from);
            }
        });
    }

    @Override
    public void OnSendTextMessageRequest(CharSequence msg) {
        if (!TextUtils.isEmpty(msg.toString())) {//发送消息到服务器
            sendTextMessage(msg.toString());
        }
    }

    /**
     * Posted so it runs after the pending adapter refresh; it also hides the go-to-bottom button,
     * which resets the unread counter.
     */
    private void scrollMyListViewToBottom() {
        // 默认在最下面显示消息
        mLvChat.post(new Runnable() {
            @Override
            public void run() {
                mLvChat.setSelection(mChatAdapter.getCount() - 1);
                isShowGotobottom(false);
            }
        });
    }

    @Override
    public void OnEditting() {
        scrollMyListViewToBottom();
    }

    /**
     * Last values reported by the scroll listener; receiveMsg and the idle handler use them to
     * tell whether the last row is on screen.
     */
    private int _firstVisibleItem;
    private int _visibleItemCount;
    private int _totalItemCount;

    /**
     * Pushes the current mMessagesList into the adapter on the UI thread; with true it also
     * scrolls to the bottom.
     */
    public void onlyUpdateMessagesList(final boolean scrollLifeData) {
        runOnUiThread(new Runnable() {
            public void run() {
                mChatAdapter.update(mMessagesList);
                mChatAdapter.notifyDataSetChanged();
                if (scrollLifeData) scrollMyListViewToBottom();
            }
        });
    }

    /**
     * Refresh that always scrolls to the newest message.
     */
    public void UpdateMessagesList() {
        onlyUpdateMessagesList(true);
    }

    public void setLvSelection(int post) {
        mLvChat.setSelection(post);
    }

    /**
     * Copy of the row being resent, kept after it has been removed from the list and the database.
     */
    private ChatMessage mTempChatMessage;

    @Override
    public void onReSend(int position) {//重新发送
        mTempChatMessage = mMessagesList.get(position);
        //从数据库删除后重新发送
        ChatDBUtil.deleteChattingInfo(mTempChatMessage.getMessage_id());
        mMessagesList.remove(position);
        mLvChat.setSelection(mMessagesList.size());
        switch (mTempChatMessage.getType()) {
            case ChatMessage.TYPE_TEXT:
                sendTextMessage(mTempChatMessage.getContent());
                break;
            case ChatMessage.TYPE_IMAGE:
                sendPhoto(mTempChatMessage.getImgurl());
                break;
            case ChatMessage.TYPE_VOICE:
                sendVoice(mTempChatMessage.getVoiceurl(), mTempChatMessage.getVoiceDuration());
                break;
            case ChatMessage.TYPE_COMMODITY:
                mChatLocaPresenter.structureProductMessage(mTempChatMessage.getCommodity_data(), mMyUser, mChatUser);
                break;
        }
    }

    private MediaPlayer mMediaPlayer;

    @Override
    public void onPlaySound(int position) {
        //当前音量
        int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //当前铃声模式
        int currentRingMode = mAudioManager.getRingerMode();

        // Only shows a hint when the music volume is zero or the ringer is not normal; playback
        // still goes ahead.
        if (streamVolume == 0 || currentRingMode != AudioManager.RINGER_MODE_NORMAL) {
            T.showShort("请将手机音量调大后播放");
        }
        Log.i("streamVolume", streamVolume + "");

        if (mChatAdapter.getIsStaring() != -1) {
            if (mChatAdapter.getIsStaring() == position) {
                mMediaPlayer.pause();
                mChatAdapter.endVoice();
                onlyUpdateMessagesList(false);
                return;
            }
        }
        mChatAdapter.startVoice(position);
        onlyUpdateMessagesList(false);
        mMediaPlayer.reset();
        try {
            File file = new File(mMessagesList.get(position).getVoiceurl());
            FileInputStream fis = new FileInputStream(file);
            // The stream is closed right after setDataSource returns, which MediaPlayer allows
            // because it keeps its own handle to the data.
            try {
                mMediaPlayer.setDataSource(fis.getFD());
            } finally {
                fis.close();
            }
            // Synchronous prepare on a local file; the prepared callback starts playback.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mChatAdapter.endVoice();
            onlyUpdateMessagesList(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            EditText txt = mChattingFooter.findViewById(R.id.chatting_content_et);
            // Only the footer's text field counts as focus; focus on any other view gives null and
            // nothing is hidden.
            View v = getCurrentFocus() == null ? null : (getCurrentFocus().equals(txt) ? txt : null);
            if (isShouldHideInput(v, ev)) {
                hideKeyboard();
                mChattingFooter.hideAll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据触摸点位置判定隐藏时机
     *
     * @param v
     * @param ev
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int top = l[1];

            return !(ev.getRawY() > top);
        }
        return false;
    }

    @Override
    public void clickGoods(String goods_type, String goods_id, String spu_id) {
        //多选模式下不响应
        if (mLvChat.getChoiceMode() == AbsListView.CHOICE_MODE_MULTIPLE) {
            return;
        }
        // Closes any product page already open before starting the new one.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("finish_goods_detail"));
        GoodsDetailsActivity.start(mContext, mChatUser.getSstore_id(), 0, goods_type, goods_id, spu_id, "");
    }

    @Override
    public void onDownloadVoice(String voiceUrl, int id, int postion) {
        presenter.downloadVoice(voiceUrl, id, postion);
    }

    /**
     * Upload kinds for getUserImageToken; any value other than UPLOAD_IMAGE is treated as voice.
     */
    public static final int UPLOAD_IMAGE = 1;
    public static final int UPLOAD_VOICE = 2;

    @Override
    public void OnImageRequest() {//从相册选择
        isCamera = false;
        selectImage();
    }

    @Override
    public void OnCameraRequest() {//照相机
        isCamera = true;
        selectImage();
    }

    /**
     * 选择图片
     */
    private void selectImage() {

        // readable holds the CAMERA check, not a read-storage check.
        boolean writable = (mContext.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
        boolean readable = (mContext.checkCallingOrSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED);

        if (writable && readable) {
            //相机和存储权限已授予
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {

                            Matisse.from(ChatActivity.this)
                                    .choose(MimeType.ofImage())
                                    .countable(true)
                                    .maxSelectable(1)
                                    .gridExpectedSize(DensityUtils.dp2px(mContext, 120))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .capture(true)
                                    .onlyCapture(isCamera)
                                    .captureStrategy(new CaptureStrategy(false, FilePathUtil.getMatisseAuthority(), FilePathUtil.getMatisseDirectory()))
                                    .imageEngine(new Glide4Engine())
                                    .addFilter(new GifSizeFilter(1, 1, 10 * Filter.K * Filter.K))
                                    .thumbnailScale(0.85f)
                                    .theme(R.style.Matisse_Zhihu)
                                    .forResult(REQUEST_PHOTOGRAPH);

                        } else {
                            T.showShort(getString(R.string.get_power_refuse));
                        }
                    });

        } else {
            // Cancelling this dialog does nothing, so the picker is not opened.
            new DialogBuilder(mContext)
                    .setTouchOutside(false)
                    .title("温馨提示")
                    .setCancelable(false)
                    .message("授权某车养车拍照以及存储权限，方便您发送图片，" + "APP彻底关闭的时候不会进行文件存储操作")
                    .sureText("去授权")
                    .cancelText("取消")
                    .setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(aBoolean -> {
                                        if (aBoolean) {

                                            Matisse.from(ChatActivity.this)
                                                    .choose(MimeType.ofImage())
                                                    .countable(true)
                                                    .maxSelectable(1)
                                                    .gridExpectedSize(DensityUtils.dp2px(mContext, 120))
                                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                                    .capture(true)
                                                    .onlyCapture(isCamera)
                                                    .captureStrategy(new CaptureStrategy(false, FilePathUtil.getMatisseAuthority(), FilePathUtil.getMatisseDirectory()))
                                                    .imageEngine(new Glide4Engine())
                                                    .addFilter(new GifSizeFilter(1, 1, 10 * Filter.K * Filter.K))
                                                    .thumbnailScale(0.85f)
                                                    .theme(R.style.Matisse_Zhihu)
                                                    .forResult(REQUEST_PHOTOGRAPH);
                                        } else {
                                            T.showShort(getString(R.string.get_power_refuse));
                                        }
                                    });
                        }
                    })
                    .setCancelOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .build()
                    .show();
        }

    }

    /**
     * Recorded voice goes out as a voice message with its length in seconds; the file name is not
     * used.
     */
    @Override
    public void OnVoiceFinish(int second, String path, String name) {//发送语音
        sendVoice(path, second);
    }

    private List<String> imgPaths = new ArrayList<String>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_PHOTOGRAPH) {
            imgPaths = Matisse.obtainPathResult(data);
            if (imgPaths.size() > 0) {
                luban(imgPaths.get(0));
            }
        }
    }

    /**
     * Compresses the chosen image before sending. Files under the ignoreBy threshold, empty paths
     * and GIFs are not compressed, and when compression fails the original file is sent so the
     * message still goes out.
     */
    private void luban(String fileOriginUrl) {
        Luban.with(this)
                .load(fileOriginUrl)
                .ignoreBy(100)
                // 设置压缩后文件存储位置
                .setTargetDir(FilePathUtil.getImageCompressSavePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The loading dialog opened in onStart is closed on both outcomes before
                        // sending.
                        dismissLoadingDialog();
                        // 发送压缩后的图片
                        sendPhoto(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // 压缩失败时发送原图
                        sendPhoto(fileOriginUrl);
                    }
                }).launch();
    }

    @Override
    public void onImageClick(int position) {
        int type = mChatAdapter.getItemViewType(position);
        if (type == 1 || type == 6) {
            List<String> imgUrls = new ArrayList<String>();
            ChatMessage cMessage = mChatAdapter.getItem(position);
            imgUrls.add(cMessage.getImgurl());
            PreviewForImActivity.start(mContext, imgUrls, 0);
        }
    }

    /**
     * 滚动到指定位置
     */
    private void scrolToPosition() {
        if (mMessagesList.size() > 0 && firstVisiblePosition >= 0 && firstVisiblePosition < mMessagesList.size()) {
            mLvChat.post(new Runnable() {
                @Override
                public void run() {
                    mLvChat.setSelectionFromTop(firstVisiblePosition, fromTop);
                    firstVisiblePosition = -1;
                    fromTop = 0;
                }
            });
        } else {
            scrollMyListViewToBottom();
        }
    }

    @Override
    public void onContentLongClick(int position) {
        //记录当前滚动位置
        longClickPosition = position;
        firstVisiblePosition = mLvChat.getFirstVisiblePosition();
        View view = mLvChat.getChildAt(0);
        fromTop = (view == null) ? 0 : view.getTop();

        msgDialog.show();
        int type = mChatAdapter.getItemViewType(position);
        //设置PopWindow是否显示复制文字
        if (type == 0 || type == 5) {
            msgDialog.setIfCopyShow(true);
        } else {
            msgDialog.setIfCopyShow(false);
        }
        if (type == 3 || type == 7) {
            msgDialog.setIfPlayerDialogShow(true);
        } else {
            msgDialog.setIfPlayerDialogShow(false);
        }
    }

    @Override
    public void onSendUrl() {
        sendProductMessage();
    }

    @Override
    public void delOnclick() {

        DialogBuilder builder = new DialogBuilder(mContext)
                .message("是否删除该条消息?")
                .sureText("确定")
                .cancelText("取消")
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChatLocaPresenter.onDeleteMessage(mMessagesList, mMessagesList.get(longClickPosition).getMessage_id(), longClickPosition);
                    }
                });

        mDialog = builder.setCancelable(false)
                .setTouchOutside(false)
                .build();
        mDialog.show();

        msgDialog.dismiss();
    }

    @Override
    public void copyOnclick() {
        ChatMessage chatMessage = mMessagesList.get(longClickPosition);

        ClipboardManager cmb = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("TextMessage",
                chatMessage.getContent());
        cmb.setPrimaryClip(clip);
        msgDialog.dismiss();
    }

    @Override
    public void moreOnclick() {
        showBulkDelView(true);
        msgDialog.dismiss();
    }

    /**
     * Normal mode with the speakerphone on plays clips through the loudspeaker; it does nothing
     * before the AudioManager is set.
     */
    public void changeToSpeaker() {
        if (mAudioManager == null) {
            return;
        }
        // 设置音频播放模式
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(true);
    }

    /**
     * Communication mode with the speakerphone off routes audio to the earpiece. Speakerphone is
     * turned off before the mode changes.
     */
    public void changeToReceiver() {
        if (mAudioManager == null) {
            return;
        }
        // 设置音频播放模式
        mAudioManager.setSpeakerphoneOn(false);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        // Raises the call stream to its maximum; onDestroy restores the volume saved in initViews.
        int maxVol = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVol, 0);
    }

    @Override
    public void playerOnclick() {
        //默认不设置值则认为是扬声器播发模式
        boolean is_receiver = SPUtils.getBoolean(CommonParams.TELEPHONE_RECEIVER, false);
        if (is_receiver) {//听筒
            changeToSpeaker();
            SPUtils.putBoolean(CommonParams.TELEPHONE_RECEIVER, false);
            T.showShort("当前为扬声器播发模式");
        } else {
            changeToReceiver();
            SPUtils.putBoolean(CommonParams.TELEPHONE_RECEIVER, true);
            T.showShort("当前为听筒播发模式");
        }
        msgDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (mLvChat.getChoiceMode() == AbsListView.CHOICE_MODE_MULTIPLE) {
            if (mLvChat.isItemChecked(position)) {
                selectItem.put(position, mChatAdapter.getItem(position).getMessage_id());
            } else {
                selectItem.remove(position);
            }

            // Saves the scroll so that leaving multi-select or a batch delete returns to this
            // view.
            firstVisiblePosition = mLvChat.getFirstVisiblePosition();
            View top = mLvChat.getChildAt(0);
            fromTop = (top == null) ? 0 : top.getTop();
            // Left-side view types (0–4 and 12) and right-side types (5–11 and 13) keep their
            // checkbox in different containers; the checkbox is set from the ListView's checked
            // state. Other types have no checkbox.
            switch (mChatAdapter.getItemViewType(position)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 12:
                    try {
                        View layout_container = view.findViewById(R.id.left_message_layout_contentcontainer);
                        CheckBox imageView = layout_container.findViewById(R.id.message_check_btn);
                        imageView.setChecked(mLvChat.isItemChecked(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 13:
                    try {
                        View layout_container = view.findViewById(R.id.right_message_layout_contentcontainer);
                        CheckBox imageView = layout_container.findViewById(R.id.message_check_btn);
                        imageView.setChecked(mLvChat.isItemChecked(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Delete is enabled only while at least one row is ticked.
            chat_layout_del.setEnabled(selectItem.size() == 0 ? false : true);
        }

    }

    /**
     * 聊天批量删除
     */
    private void showBulkDelView(boolean show) {
        if (show) {
            selectItem = new SparseArray<>();

            img_back.setVisibility(View.INVISIBLE);
            tv_quit_multi.setVisibility(View.VISIBLE);

            ll_opera_more.setVisibility(View.VISIBLE);
            chat_layout_del.setEnabled(true);
            mChattingFooter.setVisibility(View.GONE);
            // 设置多选模式
            mLvChat.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            // 条目选中效果
            mLvChat.setItemChecked(longClickPosition, true);
            // Selection starts with the long-pressed row, keyed by its index like every later
            // tick.
            selectItem.put(longClickPosition, mChatAdapter.getItem(longClickPosition).getMessage_id());
            img_right_call.setVisibility(View.GONE);
            img_right_shop.setVisibility(View.GONE);
        } else {
            // Dropping the map ends multi-select state; the code that reads selectItem checks the
            // choice mode first.
            selectItem = null;
            mLvChat.clearChoices();
            // 单选模式
            mLvChat.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
            tv_quit_multi.setVisibility(View.INVISIBLE);
            img_back.setVisibility(View.VISIBLE);

            ll_opera_more.setVisibility(View.GONE);
            mChattingFooter.setVisibility(View.VISIBLE);

            img_right_call.setVisibility(View.VISIBLE);
            img_right_shop.setVisibility(View.VISIBLE);
        }
        // Both switches change the layout, so the saved row and offset are restored afterwards.
        scrolToPosition();
    }

    /**
     * 删除消息
     */
    private void buklDeleteMsg() {
        if (selectItem.size() == 0) {
            return;
        }
        int no = mMessagesList.size() - selectItem.size();
        mChatLocaPresenter.onBatchDeleteMessage(selectItem, no, mUniqueid);
    }

    /**
     * Marks the last outgoing message as failed; the presenter's answer comes back through
     * sendMessageErrorComplete, which offers a resend.
     */
    private void sendImgFail() {
        if (mLastSendChattingInfo != null) {
            mLastSendChattingInfo.setStatus(SendStatus.SendFailure);
            mChatLocaPresenter.sendMessageError(mLastSendChattingInfo, mMessagesList);
        }
    }

    /**
     * Upload token type 1 is for images and 2 for everything else, so the voice path's 3 becomes
     * 2. A logged-out user gets no token request, and the message is marked as failed.
     */
    private void getUserImageToken(int type, String fileOriginUrl, int second) {
        if (UserServiceUtil.isLogin()) {
            if (type == UPLOAD_IMAGE) {
                presenter.getImUploadToken(1, fileOriginUrl, second);
            } else {
                presenter.getImUploadToken(2, fileOriginUrl, second);
            }
        } else {
            sendImgFail();
        }
    }

    @Override
    public void reSendDialog(int id) {
        onReSend(id);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mChatAdapter.endVoice();
        onlyUpdateMessagesList(false);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mMediaPlayer.start();
    }

    /**
     * The one outgoing message whose server response, upload or read receipt is pending. Each new
     * send replaces it, so responses for earlier sends update whichever message is current.
     */
    private ChattingInfo mLastSendChattingInfo;

    /**
     * 消息确认
     *
     * @param msg
     */
    private void onAckMessageReceived(ReadMessage msg) {
        if (mLastSendChattingInfo != null && TextUtils.equals(msg.getMessage_id(), mLastSendChattingInfo.getMessage_id())) {
            mLastSendChattingInfo.setStatus(SendStatus.AlreadyRead);
        }

        for (int i = mMessagesList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(mMessagesList.get(i).getMessage_id(), msg.getMessage_id())) {
                for (int j = i; j >= 0; j--) {
                    SendStatus status = mMessagesList.get(j).getStatus();
                    if (status == SendStatus.UnRead) {
                        mMessagesList.get(j).setStatus(SendStatus.AlreadyRead);
                    }
                }
                UpdateMessagesList();
                return;
            }
        }
    }

    /**
     * 发送已读消息回执
     *
     * @param message_id
     */
    private void sendReadMessageAck(String message_id) {
        ReadMessage readMessage = new ReadMessage();
        readMessage.setFrom_client_id(mMyUser.getClient_id());
        readMessage.setTo_client_id(mChatUser.getClient_id());
        readMessage.setMessage_id(message_id);
        readMessage.setDate(System.currentTimeMillis());

        IMManager.getInstance().sendReadMessageAck(readMessage);
    }

    /**
     * 发送图片
     *
     * @param fileOriginUrl
     */
    void sendPhoto(String fileOriginUrl) {
        mChatLocaPresenter.structureImageMessage(fileOriginUrl, mMyUser, mChatUser);
    }

    /**
     * 发送语音
     *
     * @param fileOriginUrl
     */
    private void sendVoice(String fileOriginUrl, int last_time) {
        mChatLocaPresenter.structureVoiceMessage(fileOriginUrl, last_time, mMyUser, mChatUser);
    }

    /**
     * 发送文本信息
     *
     * @param msg
     */
    public void sendTextMessage(String msg) {
        mChatLocaPresenter.structureTextMessage(msg, mMyUser, mChatUser);
    }

    /**
     * 发送商品信息
     */
    public void sendProductMessage() {
        mChatLocaPresenter.structureProductMessage(mCommodityData, mMyUser, mChatUser);
    }

    /**
     * 发送订单信息
     */
    public void sendOrderMessage() {
        if (mOrderData != null && mIsFirstMessage) {
            mIsFirstMessage = false;
            mChatLocaPresenter.sendOrderMessage(mOrderData, mMyUser, mChatUser);
        }
    }


    /**
     * Shared end of every outgoing build. The row is appended and shown, becomes
     * mLastSendChattingInfo for the following callbacks, and is stored with the chat partner in
     * the database.
     */
    private void sendMessageSuccess(ChatMessage chatMessage, ChattingInfo chattingInfo) {
        mMessagesList.add(chatMessage);
        UpdateMessagesList();
        mLastSendChattingInfo = chattingInfo;
        ChatDBUtil.addChattingInfo(chattingInfo);
        ChatDBUtil.addUserInfo(mChatUser);
        mLvChat.setSelection(mMessagesList.size());
    }


    /**
     * The notice row appended in startChat; onHeaderRefresh uses this reference to leave it out of
     * the history offset.
     */
    private ChatMessage mNoticeMessage;

    private ChatMessage getNoticeMessage() {
        mNoticeMessage = mChatLocaPresenter.getNoticeMessage(mMyUser, mChatUser, ChatMessage.MIDDLE_NOTICE);
        return mNoticeMessage;
    }

    /**
     * New messages that arrived while the last row was off screen; shown on the go-to-bottom
     * button and reset to 0 when the button hides.
     */
    private int unReadCount;
    /**
     * Null until the store request succeeds; the call and shop buttons and goBack check for that.
     */
    private CustomerStoreModel mCustomerStoreModel;

    @Override
    public void updateChattingStatusSuccess(List<ChatMessage> newMessage) {
        mMessagesList = newMessage;
        UpdateMessagesList();
    }

    @Override
    public void onDeleteMessageComplete(List<ChatMessage> newMessage) {
        mMessagesList = newMessage;
        onSuccess();
    }

    @Override
    public void onBatchDeleteMessageComplete(List<ChatMessage> newMessage) {
        mMessagesList = newMessage;
        onBatchDeleteMessageSuccess();
    }

    @Override
    public void structureTextMessageComplete(ChatMessage chatMessage, ChattingInfo chattingInfo) {
        sendMessageSuccess(chatMessage, chattingInfo);
        sendOrderMessage();
    }

    @Override
    public void structureProductMessageComplete(ChatMessage chatMessage, ChattingInfo chattingInfo) {
        sendMessageSuccess(chatMessage, chattingInfo);
    }

    @Override
    public void sendOrderMessageComplete() {

    }

    @Override
    public void structureVoiceMessageComplete(ChatMessage chatMessage, ChattingInfo chattingInfo, String fileOriginUrl, int last_time) {
        sendMessageSuccess(chatMessage, chattingInfo);
        getUserImageToken(3, fileOriginUrl, last_time);
    }

    @Override
    public void structureImageMessageComplete(ChatMessage chatMessage, ChattingInfo chattingInfo, String fileOriginUrl) {
        sendMessageSuccess(chatMessage, chattingInfo);
        getUserImageToken(UPLOAD_IMAGE, fileOriginUrl, 0);
    }

    @Override
    public void sendMessageErrorComplete(List<ChatMessage> newMessage) {
        mMessagesList = newMessage;
        int id = mMessagesList.size() - 1;
        UpdateMessagesList();
        OneButtonDialog oneButtonDialog = new OneButtonDialog(id, mContext, R.style.MyDialogStyle);
        oneButtonDialog.setInter(this);
        oneButtonDialog.show();
    }

    @Override
    public void getImUploadTokenSuccess(int type, String token, String fileOriginUrl, int second) {
        switch (type) {
            case 1:
                presenter.imUploadImage(token, fileOriginUrl, callback);
                break;
            case 2:
                presenter.imUploadVoice(token, fileOriginUrl, second, callback);
                break;
        }
    }


    @Override
    public void getImUploadTokenFail() {
        sendImgFail();
    }

    @Override
    public void imUploadImageSuccess(String imgurl) {
        if (mLastSendChattingInfo != null) {
            SendReceiveMessage mSendReceiveMessage = mChatLocaPresenter.getSendSendReceiveMessage(mMyUser, mChatUser);
            mSendReceiveMessage.setMessage_id(mLastSendChattingInfo.getMessage_id());
            mSendReceiveMessage.setDate(mLastSendChattingInfo.getDate());
            mSendReceiveMessage.setType(ChatMessage.TYPE_IMAGE);
            Data data = new Data();
            data.setContent("[图片]");
            data.setImage_url(imgurl);
            mSendReceiveMessage.setData(data);
            sendOrderMessage();
            mLastSendChattingInfo.setStatus(SendStatus.UnRead);
            ChatDBUtil.updateChattingStatus(mLastSendChattingInfo.getMessage_id(), mLastSendChattingInfo.getStatus().getCode());
            IMManager.getInstance().sendTextMessage(mSendReceiveMessage);
        }
    }

    @Override
    public void imUploadImageFail() {
        sendImgFail();
    }

    @Override
    public void imUploadVoiceSuccess(String voiceUrl, int second) {
        if (mLastSendChattingInfo != null) {
            SendReceiveMessage mSendReceiveMessage = mChatLocaPresenter.getSendSendReceiveMessage(mMyUser, mChatUser);
            mSendReceiveMessage.setMessage_id(mLastSendChattingInfo.getMessage_id());
            mSendReceiveMessage.setDate(mLastSendChattingInfo.getDate());
            mSendReceiveMessage.setType(ChatMessage.TYPE_VOICE);
            Data data = new Data();
            data.setContent("[语音]");
            data.setVoice_url(voiceUrl);
            data.setVoice_duration(second);
            mSendReceiveMessage.setData(data);
            IMManager.getInstance().sendTextMessage(mSendReceiveMessage);
            sendOrderMessage();
            mLastSendChattingInfo.setStatus(SendStatus.UnRead);
            ChatDBUtil.updateChattingStatus(mLastSendChattingInfo.getMessage_id(), mLastSendChattingInfo.getStatus().getCode());
        }
    }

    @Override
    public void imUploadVoiceFail() {
        sendImgFail();
    }

    @Override
    public void downloadVoiceSuccess(String fileUrl, int id, int postion) {
        if (postion < mMessagesList.size()) {
            mMessagesList.get(postion).setVoiceurl(fileUrl);
            onlyUpdateMessagesList(false);
        }
        ChatDBUtil.updateVoice(fileUrl, id);
    }

    @Override
    public void downloadVoiceFail() {

    }

    @Override
    public void getStoreCustomerSuccess(CustomerStoreModel customerStoreModel) {
        mCustomerStoreModel = customerStoreModel;
    }

    /**
     * Shared upload callback for images and voice; only progress is handled, since completion
     * comes through the presenter's success and failure methods.
     */
    RetrofitCallback<String> callback = new RetrofitCallback<String>() {

        @Override
        public void onLoading(long total, long progress) {
            super.onLoading(total, progress);
            ChatActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateProgress(progress, total);
                }
            });

        }

        @Override
        public void onSuccess(Call<String> call, Response<String> response) {

        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {

        }
    };


    @Override
    public void setMax(long max) {

    }

    @Override
    public void downProgress(int progress) {

    }

    /**
     * After a batch delete, saves the scroll, rebinds the adapter and leaves multi-select. The
     * restore posted by showBulkDelView is queued after the bottom scroll from UpdateMessagesList,
     * so the saved position is the one that holds.
     */
    protected void onBatchDeleteMessageSuccess() {
        //记录当前滚动位置
        firstVisiblePosition = mLvChat.getFirstVisiblePosition();
        View view = mLvChat.getChildAt(0);
        fromTop = (view == null) ? 0 : view.getTop();

        mChatAdapter.update(mMessagesList);
        mLvChat.setAdapter(mChatAdapter);
        UpdateMessagesList();
        showBulkDelView(false);
    }

    /**
     * Rebinding the adapter resets the ListView to the top, so the scroll saved at long-press is
     * restored afterwards.
     */
    protected void onSuccess() {
        mChatAdapter.update(mMessagesList);
        mLvChat.setAdapter(mChatAdapter);
        scrolToPosition();
        if (msgDialog != null) {
            msgDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideKeyboard();
            if (mChattingFooter.isShow()) {
                mChattingFooter.hideAll();
            }
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A chat opened with type LOGIN records the store ids and starts MainActivity before
     * finishing; every other type just finishes.
     */
    private void goBack() {
        if (TextUtils.equals(mTypeContact, LOGIN)) {
            if (mCustomerStoreModel != null) {
                WechatStoreIdUtil.setWechatSstoreId(mCustomerStoreModel.getWechat_sstore_id());
            }
            WechatStoreIdUtil.setSstoreId(mChatUser.getSstore_id());
            MainActivity.start(mContext);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_goto_bottom) {
            isShowGotobottom(false);
            scrollMyListViewToBottom();
        } else if (id == R.id.img_back) {
            goBack();
        } else if (id == R.id.img_right_call) {
            if (mCustomerStoreModel != null) {
                mCallPhonePresenter.callPhone(mContext, mCustomerStoreModel.getMobile_phone(), rxPermissions);
            } else {
                T.showShort("没有获取到门店电话");
            }
        } else if (id == R.id.img_right_shop) {
            // Leaves the shop button idle until store data has arrived and both store ids differ
            // from their initial values.
            if (mCustomerStoreModel == null || mCustomerStoreModel.getWechat_sstore_id() == WechatStoreIdUtil.INIT_WECHAT_STORE_ID_DATA || mChatUser.getSstore_id() == WechatStoreIdUtil.INIT_SSTORE_ID_DATA) {
                return;
            }
            // Switches the current store and broadcasts the change only when it differs from the
            // stored one.
            if (mCustomerStoreModel.getWechat_sstore_id() != WechatStoreIdUtil.getWechatSstoreId()) {
                WechatStoreIdUtil.setWechatSstoreId(mCustomerStoreModel.getWechat_sstore_id());
                WechatStoreIdUtil.setSstoreId(mChatUser.getSstore_id());

                Intent intent = new Intent("select_store_go_my_store");
                intent.putExtra("wehcat_sstore_id", mCustomerStoreModel.getWechat_sstore_id());
                intent.putExtra("sstore_id", mChatUser.getSstore_id());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
            // Always asks the main screen to show tab 1, then starts it at that index and closes
            // the chat.
            Intent intent = new Intent("go_main_page_appoint_tab");
            intent.putExtra("show_index", 1);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            MainActivity.start(mContext, 1, null);
            finish();
        } else if (id == R.id.tv_quit_multi) {
            showBulkDelView(false);
        } else if (id == R.id.chat_layout_del) {
            mDelMsgDialog.show();
        } else if (id == R.id.ll_cancle) {
            showBulkDelView(false);
        } else if (id == R.id.btn_notice_hide) {
            layout_notice.setVisibility(View.GONE);
        } else if (id == R.id.tv_chat_re_connect) {
            // Sets the IM state to 4 before reconnecting, so the poll shows the reconnect banner
            // and repeats the reconnect on each tick until the state changes.
            IMManager.getInstance().setmIMState(4);
            IMManager.getInstance().reConnect();
            T.showShort("正在尝试重新连接，请稍候...");
        }
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "finish_chat":
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_chat");
        return intentFilter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsFront = true;
        startTimeDisposable();
        if (mMyUser == null || mChatUser == null) {
            return;
        }
        ChatMessage chatMessage = ChatDBUtil.getLastReceiverMessage(mUniqueid, mMyUser.getClient_id(), mChatUser.getClient_id());
        if (chatMessage != null && !TextUtils.isEmpty(chatMessage.getMessage_id())) {
            sendReadMessageAck(chatMessage.getMessage_id());
        }
        ChatDBUtil.reSetUnread(mChatUser.getUniqueid());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsFront = false;
        stopTimeDisposable();
        Contants.isNeedStartService = true;
    }

    @Override
    protected void onDestroy() {
        ChattingSession.getinstance().deleteObserver(this);
        if (mCallPhonePresenter != null) {
            mCallPhonePresenter.detach();
        }
        if (mChatLocaPresenter != null) {
            mChatLocaPresenter.detach();
        }

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (msgDialog != null) {
            msgDialog.dismiss();
        }
        stopTimeDisposable();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mAudioManager != null) {
            mAudioManager.setMode(mOldAudioMode);
            mAudioManager.setSpeakerphoneOn(mOldSpeakerphoneOn);
            mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mOldCallVolume, 0);
        }
        IMConnectionManager.getInstance(getApplicationContext()).removeNetEventListener(this);
        super.onDestroy();
    }


    /**
     * May be called from any thread (receiveMsg, scroll callbacks), so the view change is posted
     * to the UI thread.
     */
    private void isShowGotobottom(boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _isShowGotobottom(isShow);
            }
        });

    }

    /**
     * With 5 unread the button reads 5 plus the new-message text, above 99 it reads "99+", and
     * with none it offers a plain return to the bottom. Hiding resets the counter.
     */
    private void _isShowGotobottom(boolean isShow) {
        if (isShow) {
            if (unReadCount > 0) {
                tv_goto_bottom.setText((unReadCount > 99 ? "99+" : unReadCount) + getString(R.string.new_message));
            } else {
                tv_goto_bottom.setText("回到底部");
            }
            rl_goto_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_goto_bottom.setVisibility(View.GONE);
            unReadCount = 0;
        }
    }

    /**
     * Shows the connection banner with the given text and disables the footer's input; the
     * reconnect button is shown only when asked.
     */
    private void setChatReConnectLoading(String msg, boolean isShowReConnect) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mClChatDisconConnect.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(mTvChatReConnectLoading, msg);
                mChattingFooter.isConnentSuccess(false);
                if (isShowReConnect) {
                    mTvChatReConnect.setVisibility(View.VISIBLE);
                } else {
                    mTvChatReConnect.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the banner and sets the footer's enabled state from the connection result.
     */
    private void hideChatReConnectLoading(boolean isConenctSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mClChatDisconConnect.setVisibility(View.GONE);
                mChattingFooter.isConnentSuccess(isConenctSuccess);
            }
        });
    }

    /**
     * Starts the connection poll once; a second call while it runs does nothing. interval runs on
     * an RxJava background scheduler, so each UI change goes through the runOnUiThread helpers.
     */
    public void startTimeDisposable() {
        if (mDisposable == null) {
            // 每3秒检查一次连接状态
            mDisposable = Flowable.interval(0, 3, TimeUnit.SECONDS)
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // A logged-out user stops the status service and ends this poll.
                            if (!UserServiceUtil.isLogin()) {
                                IMStatusMonitorService.stopService(mContext);
                                stopTimeDisposable();
                                return;
                            }
                            if (Contants.isNeedStartService) {
                                Contants.isNeedStartService = false;
                            }
                            // States 1 and 5 hide the banner, with input enabled only for 1.
                            // States 2 and 4 show the banner and call reConnect on every tick,
                            // states 3 and 6 only show a waiting text, and state 7 adds the manual
                            // reconnect button.
                            switch (IMManager.getInstance().getmIMState()) {
                                case 1:
                                    hideChatReConnectLoading(true);
                                    break;
                                case 2:
                                    setChatReConnectLoading(getString(R.string.failed_to_connect_to_customer_service_trying_to_connect_again), false);
                                    IMManager.getInstance().reConnect();
                                    break;
                                case 3:
                                    setChatReConnectLoading(getString(R.string.connecting_to_customer_service_please_wait), false);
                                    break;
                                case 4:
                                    setChatReConnectLoading(getString(R.string.disconnected_from_customer_service_trying_to_reconnection), false);
                                    IMManager.getInstance().reConnect();
                                    break;
                                case 5:
                                    hideChatReConnectLoading(false);
                                    break;
                                case 6:
                                    setChatReConnectLoading(getString(R.string.connecting_to_customer_service_please_wait), false);
                                    break;
                                case 7:
                                    setChatReConnectLoading(getString(R.string.you_have_been_kicked_off_the_line_please_log_in_again), true);
                                    break;
                            }
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * Safe to call more than once; clearing the field lets startTimeDisposable subscribe again.
     */
    public void stopTimeDisposable() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }


    @Override
    public void netConnect() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void netDisConnect() {
        mDialog = new DialogBuilder(mContext)
                .message("您的网络出了点问题，请检查后重新尝试！")
                .sureText("打开设置")
                .cancelText("取消")
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent wifiSettingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");//打开无线网络设置界面
                        startActivity(wifiSettingsIntent);
                    }
                })
                .build();
        mDialog.show();
    }

    @Override
    public void unLogin() {

    }

    @Override
    public void callPhoneSuccess() {

    }

}
