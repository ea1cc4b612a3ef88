/*
 * Shows a message screen with two fixed header rows (types 0 and 1) above a list of chat contacts
 * read from local storage. The header rows take their read state and preview text from
 * recyclerPresenter's unread summary, while mChatMessageLocaPresenter fills the contact list
 * through loadLocaDataSuccess or gotANewMessageSuccess, both ending in setNewData. initView
 * registers the activity as a ChattingSession observer and an IMConnectionManager net listener,
 * and onDestroy removes both. Between onResume and onPause a 3-second RxJava poll reads the IM
 * state and shows or hides the NetWarnView banner in the header.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MessageCentreAllModel;
import com.bridevio.icar.mvp.data.bean.MessageCentreModel;
import com.bridevio.icar.mvp.presenter.contact.ChatMessageLocaContact;
import com.bridevio.icar.mvp.presenter.contact.MessageCentreContact;
import com.bridevio.icar.mvp.presenter.presenter.ChatMessageLocaPresenter;
import com.bridevio.icar.mvp.presenter.presenter.MessageCentrePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.ChatMessageAdapter;
import com.bridevio.icar.mvp.ui.adapter.MessageCentreAdapter;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.im.db.ChatDBUtil;
import com.bridevio.im.entity.ChatMessage;
import com.bridevio.im.entity.SendReceiveMessage;
import com.bridevio.im.entity.UserInfo;
import com.bridevio.im.serivce.IMConnectionManager;
import com.bridevio.im.serivce.IMManager;
import com.bridevio.im.serivce.IMStatusMonitorService;
import com.bridevio.im.session.ChattingSession;
import com.bridevio.im.session.ChattingSessionInfo;
import com.bridevio.im.util.VibratorAndSoundUtil;
import com.bridevio.im.view.NetWarnView;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

/**
 * @describe 消息中心
 */
public class MessageCentreActivity extends BaseRecyclerActivity<MessageCentreContact.presenter> implements MessageCentreContact.view, ChatMessageLocaContact.view, IMConnectionManager.NetEventHandler, Observer {


    /**
     * Request code for MessageListActivity; onActivityResult matches it to fetch the unread
     * summary again.
     */
    private final int START_MESSAGE_LIST = 877;
    private RecyclerView mRvMessageCenterOther;
    private ChatMessageLocaPresenter mChatMessageLocaPresenter;
    /**
     * Null until the first loadLocaDataSuccess or gotANewMessageSuccess; click handlers index it
     * by adapter position, which matches because setNewData hands this same list to the adapter.
     */
    private List<UserInfo> mUsersList;
    private MessageCentreAdapter mMessageCentreAdapter;
    private ChatMessageAdapter mChatMessageAdapter;
    private NetWarnView mViewNet;
    /**
     * Non-null while the IM status poll is running; startTimeDisposable checks it so a second
     * timer is never created.
     */
    private Disposable mDisposable;

    /**
     * Opens the screen only when FastClick.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent starter = new Intent(context, MessageCentreActivity.class);
            context.startActivity(starter);
        }
    }


    /**
     * Null here and in initIntentFilter, so no broadcast receiver or filter is handed to the base
     * class.
     */
    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_base_recycler_wihte_title;
    }

    @Override
    protected void initView() {
        // These options are set before super.initView() runs the base setup; setNewData further
        // down uses mMessageCentreAdapter, which getHeadView creates, so the header must already
        // be built by then.
        setDivider(true);
        setLoadMoreRequested(false);
        setShowListNull(false);
        setLoadMoreEndGone(true);
        super.initView();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);//沉浸式状态栏

        // Adds 10dp top padding to the main list, leaving space below the header.
        getRecyclerView().setPadding(0, DensityUtils.dp2px(mContext, 10), 0, 0);
        // Second presenter for local chat data; loadData, the click handlers and update() all use
        // it for contact loading.
        mChatMessageLocaPresenter = new ChatMessageLocaPresenter(this);
        mChatMessageLocaPresenter.setContext(mContext);
        // The right title button reads "设置" and its container routes clicks to onClick, which
        // opens MessageSettingActivity.
        tv_base_title_right.setVisibility(View.VISIBLE);
        ViewSetTextUtils.setTextViewText(tv_base_title_right, "设置");
        fl_base_title_right.setOnClickListener(this);

        // Builds exactly two rows: index 0 is type 0 and index 1 is type 1;
        // getLatestUnreadMessageSuccess updates them by index and header clicks route them by
        // type.
        storeList.clear();
        for (int i = 0; i < 2; i++) {
            MessageCentreModel mMessageCentreModel = new MessageCentreModel();
            switch (i) {
                case 0:
                    mMessageCentreModel.setTitle("系统通知");
                    mMessageCentreModel.setContent("您还没有任何消息");
                    mMessageCentreModel.setRes(R.mipmap.icon_system_message);
                    mMessageCentreModel.setRead(false);
                    mMessageCentreModel.setType(0);
                    break;
                case 1:
                    mMessageCentreModel.setTitle("系统公告");
                    mMessageCentreModel.setContent("您还没有任何消息");
                    mMessageCentreModel.setRes(R.mipmap.icon_system_notice);
                    mMessageCentreModel.setRead(false);
                    mMessageCentreModel.setType(1);
                    break;
            }
            storeList.add(mMessageCentreModel);
        }
        mMessageCentreAdapter.setNewData(storeList);

        // The result comes back in getLatestUnreadMessageSuccess or getLatestUnreadMessageFail.
        recyclerPresenter.getLatestUnreadMessage();

        imConfigure();

    }

    private void imConfigure() {
        // update() receives session events from here on; onDestroy deletes this observer again.
        ChattingSession.getinstance().addObserver(this);

        IMConnectionManager.getInstance(getApplicationContext()).addNetEventListener(this);

    }

    @Override
    public void initCustomTitleView(View view) {

    }

    @Override
    protected String getTitleText() {
        return "消息中心";
    }

    @Override
    public MessageCentreContact.presenter initRecyclerPresenter() {
        return new MessageCentrePresenter(this);
    }

    /**
     * Backing list for the header adapter; after initView it always holds the two fixed rows.
     */
    private List<MessageCentreModel> storeList = new ArrayList<>();

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Contact adapter; every scroll delta on the main list calls isCloseSwipe on it.
        mChatMessageAdapter = new ChatMessageAdapter();
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mChatMessageAdapter.isCloseSwipe();
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        mChatMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_chat_all:
                        // When not logged in the tap is ignored and the unread count stays as it
                        // is.
                        if (!LogoutHelper.isLogin(mContext)) {
                            return;
                        }
                        // Zeroes the unread count locally and rebinds before the chat opens.
                        mUsersList.get(position).setUnread(0);
                        setNewData();
                        L.i("点击：" + mUsersList.get(position).toString());
                        //保存发送人的信息
                        UserInfo fromUser = new UserInfo();
                        // Sender name is the masked mobile number when the user's unionid is
                        // empty, and the account name otherwise.
                        fromUser.setClient_id(UserServiceUtil.getClient_id());
                        fromUser.setName(TextUtils.isEmpty(UserServiceUtil.getUser().getUnionid()) ?
                                StringOperationUtil.getHidePhoneNumber(UserServiceUtil.getUser().getMobile()) : UserServiceUtil.getUser().getName());
                        fromUser.setAvater(UserServiceUtil.getUser().getWechat_avatar());
                        fromUser.setIcar_id(UserServiceUtil.getUser().getIcar_id());
                        ChatActivity.start(mContext,fromUser,mChatMessageAdapter.getItem(position),"message_center");
                        break;
                    case R.id.tv_chat_delete:
                        // Deletes the contact by uniqueid, then reloads the whole list from
                        // storage; the fresh list arrives in loadLocaDataSuccess.
                        ChatDBUtil.deleteUserInfo(mUsersList.get(position).getUniqueid());//从数据库中删除这个联系人

                        mChatMessageLocaPresenter.loadLocaData();

                        break;
                }
            }
        });

        return mChatMessageAdapter;
    }

    @Override
    protected View getHeadView() {
        // The header holds the nested RecyclerView for the two fixed rows and the network warning
        // banner.
        View mRootView = LayoutInflater.from(mContext).inflate(R.layout.head_message_center, null);
        mRvMessageCenterOther = (RecyclerView) mRootView.findViewById(R.id.rv_message_center_other);
        mViewNet = (NetWarnView) mRootView.findViewById(R.id.view_net);

        mRvMessageCenterOther.setLayoutManager(new LinearLayoutManager(mContext));

        mMessageCentreAdapter = new MessageCentreAdapter();
        mRvMessageCenterOther.setAdapter(mMessageCentreAdapter);
        // Routes by the row's type, not its position; type 0 or 1 opens MessageListActivity for a
        // result with START_MESSAGE_LIST, and any other type does nothing.
        mMessageCentreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (mMessageCentreAdapter.getItem(position).getType()) {
                    case 0:
                        MessageListActivity.startForResult(MessageCentreActivity.this, 0, START_MESSAGE_LIST);
                        break;
                    case 1:
                        MessageListActivity.startForResult(MessageCentreActivity.this, 1, START_MESSAGE_LIST);
                        break;
                }
            }
        });

        mViewNet.setOnReConnectClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets state 4 before reconnecting, so the next poll tick shows the disconnected
                // banner and calls reConnect again until the state changes.
                IMManager.getInstance().setmIMState(4);
                IMManager.getInstance().reConnect();
                T.showShort("正在尝试重新连接，请稍候...");
            }
        });

        return mRootView;
    }

    @Override
    protected void loadData() {
        // Reloads contacts from local storage; the list arrives in loadLocaDataSuccess.
        mChatMessageLocaPresenter.loadLocaData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_base_title_right://设置按钮
                MessageSettingActivity.start(mContext);
                break;
        }
    }

    /**
     * Runs only when both fixed rows exist; a state of 1 or more marks a row read, e.g.
     * notice_state 0 gives false and 2 gives true, and empty content falls back to "您还没有任何消息".
     */
    @Override
    public void getLatestUnreadMessageSuccess(MessageCentreAllModel mMessageCentreAllModel) {
        //根据消息读取情况匹配最右侧的文字
        if (storeList.size() > 1) {
            if (mMessageCentreAllModel.getNotice_state() >= 1) {
                storeList.get(0).setRead(true);
            } else {
                storeList.get(0).setRead(false);
            }
            if (!TextUtils.isEmpty(mMessageCentreAllModel.getNotice_content())) {
                storeList.get(0).setContent(mMessageCentreAllModel.getNotice_content());
            } else {
                storeList.get(0).setContent("您还没有任何消息");
            }


            if (mMessageCentreAllModel.getProclamation_state() >= 1) {
                storeList.get(1).setRead(true);
            } else {
                storeList.get(1).setRead(false);
            }
            if (!TextUtils.isEmpty(mMessageCentreAllModel.getProclamation_content())) {
                storeList.get(1).setContent(mMessageCentreAllModel.getProclamation_content());
            } else {
                storeList.get(1).setContent("您还没有任何消息");
            }

        }
        // Rebinds the header rows, ends any pull-to-refresh in progress and marks header loading
        // as finished.
        mMessageCentreAdapter.setNewData(storeList);
        if (easyRefreshLayout != null) {
            easyRefreshLayout.refreshComplete();
        }
        mMessageCentreAdapter.loadMoreEnd(true);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from MessageListActivity refreshes the summary, whatever its resultCode.
        if (requestCode == START_MESSAGE_LIST) {
            recyclerPresenter.getLatestUnreadMessage();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getLatestUnreadMessageFail() {
        if (easyRefreshLayout != null) {
            easyRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void unLogin() {

        // The presenter calls this when it is not logged in, and the login screen opens.
        LoginActivity.start(mContext);
    }

    @Override
    public void loadLocaDataSuccess(List<UserInfo> usersList) {
        if (easyRefreshLayout != null) {
            easyRefreshLayout.refreshComplete();
        }
        // Takes the presenter's list as the backing list, then rebinds.
        mUsersList = usersList;
        setNewData();

    }

    @Override
    public void gotANewMessageSuccess(List<UserInfo> usersList) {
        // The presenter got the current list plus a new message in gotANewMessage and returns the
        // updated list here.
        mUsersList = usersList;
        setNewData();
    }

    /**
     * Shared rebind for the contact list; the loadMoreEnd flag is the base class value, set true
     * in initView.
     */
    private void setNewData() {
        mChatMessageAdapter.setNewData(mUsersList);
        mChatMessageAdapter.loadMoreEnd(isLoadMoreEndGone());
    }

    @Override
    public void netConnect() {

    }

    @Override
    public void netDisConnect() {
        // netConnect does nothing, so this banner is hidden only by the poll reaching state 1 or
        // 5.
        setChatReConnectLoading("世界上最遥远的距离就是没网，请检查网络");
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Ignores any argument that is not a ChattingSessionInfo and acts on three action codes.
        if (null != arg && arg instanceof ChattingSessionInfo) {
            SendReceiveMessage messageEventInfo = null;
            ChattingSessionInfo selfInfo = (ChattingSessionInfo) arg;
            switch (selfInfo.getAction()) {
                case 3001:
                    // 收到普通的数据
                    L.i( "收到消息");

                    // Action 3001 passes the sender id, the payload string and the date with the
                    // current list to the presenter; the result comes back in
                    // gotANewMessageSuccess.
                    String id = selfInfo.getId();
                    String data = (String) selfInfo.getData();
                    long date = selfInfo.getDate();
                    mChatMessageLocaPresenter.gotANewMessage(mUsersList, id, data, date);

                    break;
                case 3005:
                    // 收到自定义的通知
                    if (null != selfInfo.getData() && selfInfo.getData() instanceof SendReceiveMessage) {
                        // Action 3005 keeps the payload only if it is a SendReceiveMessage, then
                        // reloads the full list from storage.
                        messageEventInfo = (SendReceiveMessage) selfInfo.getData();
                    }
                    mChatMessageLocaPresenter.loadLocaData();
                    //接受消息震动提醒
                    if (mIsFront && null != messageEventInfo &&
                            messageEventInfo.getType() != ChatMessage.TYPE_ORDER) {
                        // Vibrates only while the screen is in front and the payload is present
                        // and not of type TYPE_ORDER.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VibratorAndSoundUtil.showVibrator(mContext);
                            }
                        });

                    }
                    break;

                case 3009:
                    // Action 3009 only logs.
                    Log.i("[BRIDEVIO_CHAT]", "OB_IMManager_onKickOut");

                    break;
            }

        }
    }

    /**
     * True from onResume until onPause; it gates the vibration alert.
     */
    private boolean mIsFront = false;


    /**
     * Posted to the UI thread because the poll calls it from Flowable.interval's computation
     * scheduler thread.
     */
    private void setChatReConnectLoading(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewNet.setVisibility(View.VISIBLE);
                mViewNet.setNetWarnText(text);
                mViewNet.reconnect(true);
            }
        });
    }

    private void hideChatReConnectLoading(boolean flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the banner on the UI thread for both states 1 and 5.
                mViewNet.hideWarnBannerView();
            }
        });
    }

    /**
     * interval(0, 3, SECONDS) ticks at once and then every 3 seconds; on logout it stops
     * IMStatusMonitorService and disposes itself.
     */
    public void startTimeDisposable() {
        if (null == mDisposable) {
            // 每3秒轮询一次IM连接状态
            mDisposable = Flowable.interval(0, 3, TimeUnit.SECONDS)
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (!UserServiceUtil.isLogin()) {
                                IMStatusMonitorService.stopService(mContext);
                                stopTimeDisposable();
                            } else {
                                // Clears the flag that onPause sets, once per logged-in tick.
                                if (Contants.isNeedStartService){
                                    Contants.isNeedStartService = false;
                                }
                            L.i("MessageCentreActivity-轮询获取IM状态:" + IMManager.getInstance().getmIMState());
                            // States 2 and 4 show the banner and call reConnect, 3, 6 and 7 only
                            // show it, 1 and 5 hide it, and any other value changes nothing.
                            switch (IMManager.getInstance().getmIMState()) {
                                case 1:

                                    hideChatReConnectLoading(true);

                                    break;
                                case 2:
                                    setChatReConnectLoading(getString(R.string.failed_to_connect_to_customer_service_trying_to_connect_again));
                                    IMManager.getInstance().reConnect();

                                    break;
                                case 3:

                                    setChatReConnectLoading(getString(R.string.connecting_to_customer_service_please_wait));

                                    break;
                                case 4:

                                    setChatReConnectLoading(getString(R.string.disconnected_from_customer_service_trying_to_reconnection));
                                    IMManager.getInstance().reConnect();

                                    break;
                                case 5:

                                    hideChatReConnectLoading(false);

                                    break;
                                case 6:
                                    setChatReConnectLoading(getString(R.string.connecting_to_customer_service_please_wait));
                                    break;

                                case 7:
                                     //被踢 "您已被踢下线，请重新登录"
                                    setChatReConnectLoading(getString(R.string.you_have_been_kicked_off_the_line_please_log_in_again));
                                    break;

                                default:
                                    break;
                            }
                        }
                        }
                    }).subscribe();
        }
    }

    public void stopTimeDisposable() {
        // Disposing and nulling lets a later startTimeDisposable create a fresh timer.
        if (null != mDisposable) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops vibration alerts and the poll; the flag set below stays true until the next
        // logged-in poll tick clears it.
        mIsFront = false;

        stopTimeDisposable();

        Contants.isNeedStartService = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling; the first tick runs at once, so the banner matches the current state
        // without delay.
        mIsFront = true;


        startTimeDisposable();

    }

    @Override
    protected void onDestroy() {
        // Removes the net listener and the observer added in imConfigure, detaches the local
        // presenter and stops the poll before the base teardown.
        IMConnectionManager.getInstance(getApplicationContext()).removeNetEventListener(this);
        ChattingSession.getinstance().deleteObserver(this);
        if (mChatMessageLocaPresenter != null) {
            mChatMessageLocaPresenter.detach();
        }

        stopTimeDisposable();

        super.onDestroy();
    }
}
