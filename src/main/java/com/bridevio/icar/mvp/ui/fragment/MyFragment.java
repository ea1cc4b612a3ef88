package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CardServiceCouponDebitModel;
import com.bridevio.icar.mvp.data.bean.MessageCentreAllModel;
import com.bridevio.icar.mvp.data.bean.MyOrderCountModel;
import com.bridevio.icar.mvp.data.bean.MyOrderItemModel;
import com.bridevio.icar.mvp.presenter.contact.GetUnreadChatCountContact;
import com.bridevio.icar.mvp.presenter.contact.MyContact;
import com.bridevio.icar.mvp.presenter.presenter.GetUnreadChatCountPresenter;
import com.bridevio.icar.mvp.presenter.presenter.MyPresenter;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesActivity;
import com.bridevio.icar.mvp.ui.activity.coupon.CouponListActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my.MessageCentreActivity;
import com.bridevio.icar.mvp.ui.activity.my.SettingActivity;
import com.bridevio.icar.mvp.ui.activity.my.my_activity.MyServicePlanListActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.BranchSellHomePageActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_activitry.BrowsingHistoryActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet.MyWalletActivity;
import com.bridevio.icar.mvp.ui.activity.order.MyOrderActivity;
import com.bridevio.icar.mvp.ui.adapter.MyOrderItemAdapter;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseFragment;
import com.welbetix.public_library.mvp.ui.activity.base.pages.FragmentDataModel;
import com.welbetix.public_library.mvp.utils.NumberShowUtil;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 (tab 3 of MainActivity): user header, order entries with counts, service plans, coupons,
 * and the way in to settings, message centre, browsing history, distribution centre and wallet.
 */
public class MyFragment extends BaseFragment<MyContact.presenter> implements MyContact.view, GetUnreadChatCountContact.view, View.OnClickListener {
    private static final String FRAGMENT_PAGE = "fragment_page";
    private static final String FRAGMENT_DATA = "fragment_data";
    /**
     * Order statuses of the entries, in the order of MyOrderActivity's tabs 1..5.
     */
    private static final int[] ORDER_STATUS = {1, 2, 3, 8, 5};
    private static final String[] ORDER_NAME = {"未付款", "备货中", "待服务", "待收货", "已完成"};
    private static final int[] ORDER_RES = {R.mipmap.icon_my_order_no_pay, R.mipmap.icon_my_order_stock_up,
            R.mipmap.icon_my_order_be_service, R.mipmap.icon_my_order_be_received, R.mipmap.icon_my_order_complete};

    private ImageView mImgMyAvatar;
    private TextView mTvMyName;
    private TextView mTvMyPhone;
    private View mVMyMessageUnread;
    private TextView mTvMyServicePlanCount;
    private TextView mTvMyCouponCount;
    private MyOrderItemAdapter mMyOrderItemAdapter;
    private List<MyOrderItemModel> orderItemList = new ArrayList<>();
    private GetUnreadChatCountPresenter mGetUnreadChatCountPresenter;
    /**
     * Set by MainActivity when this tab is shown; until then nothing is requested.
     */
    private boolean isCanLoadData;
    private boolean hasSystemUnread;
    private int chatUnreadCount;

    public static MyFragment newInstance(int index, FragmentDataModel fragmentDataModel) {
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_PAGE, index);
        bundle.putSerializable(FRAGMENT_DATA, fragmentDataModel);
        MyFragment myFragment = new MyFragment();
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public MyContact.presenter initPresenter() {
        return new MyPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void init() {
        mGetUnreadChatCountPresenter = new GetUnreadChatCountPresenter(this);
        mGetUnreadChatCountPresenter.setContext(mContext);
        mImgMyAvatar = view.findViewById(R.id.img_my_avatar);
        mTvMyName = view.findViewById(R.id.tv_my_name);
        mTvMyPhone = view.findViewById(R.id.tv_my_phone);
        mVMyMessageUnread = view.findViewById(R.id.v_my_message_unread);
        mTvMyServicePlanCount = view.findViewById(R.id.tv_my_service_plan_count);
        mTvMyCouponCount = view.findViewById(R.id.tv_my_coupon_count);
        view.findViewById(R.id.ll_my_user_info).setOnClickListener(this);
        view.findViewById(R.id.img_my_setting).setOnClickListener(this);
        view.findViewById(R.id.fl_my_message).setOnClickListener(this);
        view.findViewById(R.id.ll_my_order_all).setOnClickListener(this);
        view.findViewById(R.id.ll_my_service_plan).setOnClickListener(this);
        view.findViewById(R.id.ll_my_coupon).setOnClickListener(this);
        view.findViewById(R.id.ll_my_car_archives).setOnClickListener(this);
        view.findViewById(R.id.ll_my_browsing_history).setOnClickListener(this);
        view.findViewById(R.id.ll_my_branch_sell).setOnClickListener(this);
        view.findViewById(R.id.ll_my_wallet).setOnClickListener(this);

        for (int i = 0; i < ORDER_STATUS.length; i++) {
            MyOrderItemModel myOrderItemModel = new MyOrderItemModel();
            myOrderItemModel.setName(ORDER_NAME[i]);
            myOrderItemModel.setRes(ORDER_RES[i]);
            orderItemList.add(myOrderItemModel);
        }
        RecyclerView rvMyOrder = view.findViewById(R.id.rv_my_order);
        rvMyOrder.setLayoutManager(new GridLayoutManager(mContext, ORDER_STATUS.length));
        rvMyOrder.setNestedScrollingEnabled(false);
        mMyOrderItemAdapter = new MyOrderItemAdapter();
        // Entry i opens MyOrderActivity on tab i + 1 (tab 0 is "all").
        mMyOrderItemAdapter.setOnItemClickListener((adapter, v, position) -> {
            if (LogoutHelper.isLogin(mContext)) {
                MyOrderActivity.start(mContext, position + 1);
            }
        });
        rvMyOrder.setAdapter(mMyOrderItemAdapter);
        mMyOrderItemAdapter.setNewData(orderItemList);
        setUserData();
    }

    @Override
    protected void loadData() {
        if (!isCanLoadData) {
            return;
        }
        setUserData();
        mGetUnreadChatCountPresenter.getUnreadChatCount();
        // Each request answers requestCancel when logged out.
        presenter.getUserInfo();
        presenter.orderStatusList();
        presenter.getCardServiceCouponDebit();
        if (UserServiceUtil.isLogin()) {
            presenter.getLatestUnreadMessage();
        }
    }

    @Override
    protected void firstLoad() {

    }

    /**
     * 是否可以加载数据; MainActivity calls this each time the tab is shown, which refreshes it.
     */
    public void setCanLoadData(boolean canLoadData) {
        isCanLoadData = canLoadData;
        // Before init() has run, onViewCreated's own loadData call picks the flag up.
        if (mMyOrderItemAdapter != null) {
            loadData();
        }
    }

    private void setUserData() {
        if (UserServiceUtil.isLogin()) {
            UserModel user = UserServiceUtil.getUser();
            GlideImgManager.glideLoader(mContext, user.getWechat_avatar(), mImgMyAvatar);
            ViewSetTextUtils.setTextViewText(mTvMyName, user.getName());
            ViewSetTextUtils.setTextViewText(mTvMyPhone, user.getMobile());
            mTvMyPhone.setVisibility(View.VISIBLE);
        } else {
            mImgMyAvatar.setImageResource(R.mipmap.icon_head_def);
            ViewSetTextUtils.setTextViewText(mTvMyName, "登录/注册");
            mTvMyPhone.setVisibility(View.GONE);
        }
    }

    /**
     * Logged out: all counts and the unread dot go back to zero.
     */
    private void clearCount() {
        for (MyOrderItemModel item : orderItemList) {
            item.setStatus_count(0);
        }
        mMyOrderItemAdapter.notifyDataSetChanged();
        NumberShowUtil.textViewshowText99Plus(mContext, mTvMyServicePlanCount, 0);
        NumberShowUtil.textViewshowText99Plus(mContext, mTvMyCouponCount, 0);
        hasSystemUnread = false;
        showMessageUnread();
    }

    private void showMessageUnread() {
        mVMyMessageUnread.setVisibility(hasSystemUnread || chatUnreadCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_user_info:
                if (!UserServiceUtil.isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    SettingActivity.start(mContext);
                }
                break;
            case R.id.img_my_setting:
                SettingActivity.start(mContext);
                break;
            case R.id.fl_my_message:
                if (LogoutHelper.isLogin(mContext)) {
                    MessageCentreActivity.start(mContext);
                }
                break;
            case R.id.ll_my_order_all:
                if (LogoutHelper.isLogin(mContext)) {
                    MyOrderActivity.start(mContext, 0);
                }
                break;
            case R.id.ll_my_service_plan:
                if (LogoutHelper.isLogin(mContext)) {
                    MyServicePlanListActivity.start(mContext);
                }
                break;
            case R.id.ll_my_coupon:
                if (LogoutHelper.isLogin(mContext)) {
                    CouponListActivity.start(mContext, true, WechatStoreIdUtil.getSstoreId());
                }
                break;
            case R.id.ll_my_car_archives:
                if (LogoutHelper.isLogin(mContext)) {
                    CarArchivesActivity.start(mContext, false);
                }
                break;
            case R.id.ll_my_browsing_history:
                if (LogoutHelper.isLogin(mContext)) {
                    BrowsingHistoryActivity.start(mContext);
                }
                break;
            case R.id.ll_my_branch_sell:
                if (LogoutHelper.isLogin(mContext)) {
                    BranchSellHomePageActivity.start(mContext);
                }
                break;
            case R.id.ll_my_wallet:
                // Without a model the wallet fetches its own balance overview.
                if (LogoutHelper.isLogin(mContext)) {
                    MyWalletActivity.start(mContext, null);
                }
                break;
        }
    }

    @Override
    public void getUserInfoSuccess(UserModel userModel) {
        UserServiceUtil.setUser(userModel);
        setUserData();
    }

    @Override
    public void requestCancel() {
        setUserData();
        clearCount();
    }

    @Override
    public void orderStatusListSuccess(List<MyOrderCountModel> model) {
        for (int i = 0; i < ORDER_STATUS.length; i++) {
            int count = 0;
            if (model != null) {
                for (MyOrderCountModel orderCount : model) {
                    if (orderCount.getStatus() == ORDER_STATUS[i]) {
                        count = orderCount.getStatus_count();
                    }
                }
            }
            orderItemList.get(i).setStatus_count(count);
        }
        mMyOrderItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCardServiceCouponDebitSuccess(CardServiceCouponDebitModel cardServiceCouponDebitModel) {
        if (cardServiceCouponDebitModel != null) {
            NumberShowUtil.textViewshowText99Plus(mContext, mTvMyServicePlanCount, cardServiceCouponDebitModel.getActivity_num());
            NumberShowUtil.textViewshowText99Plus(mContext, mTvMyCouponCount, cardServiceCouponDebitModel.getCoupon_num());
        }
    }

    @Override
    public void getLatestUnreadMessageSuccess(MessageCentreAllModel messageCentreAllModel) {
        hasSystemUnread = messageCentreAllModel != null
                && (messageCentreAllModel.getNotice_state() >= 1 || messageCentreAllModel.getProclamation_state() >= 1);
        showMessageUnread();
    }

    @Override
    public void getLatestUnreadMessageFail() {

    }

    @Override
    public void getUnreadChatCountSuccess(int storeUnreadMessageCount) {
        chatUnreadCount = storeUnreadMessageCount;
        showMessageUnread();
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "update_chat_unread":
                        mGetUnreadChatCountPresenter.getUnreadChatCount();
                        break;
                    case "update_system_unread":
                        if (UserServiceUtil.isLogin()) {
                            presenter.getLatestUnreadMessage();
                        }
                        break;
                    case "get_user_info":
                        setUserData();
                        break;
                    case "login_success":
                    case "logout":
                        setUserData();
                        clearCount();
                        loadData();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_chat_unread");
        intentFilter.addAction("update_system_unread");
        intentFilter.addAction("get_user_info");
        intentFilter.addAction("login_success");
        intentFilter.addAction("logout");
        return intentFilter;
    }

    @Override
    public void onDestroy() {
        if (mGetUnreadChatCountPresenter != null) {
            mGetUnreadChatCountPresenter.detach();
        }
        super.onDestroy();
    }
}
