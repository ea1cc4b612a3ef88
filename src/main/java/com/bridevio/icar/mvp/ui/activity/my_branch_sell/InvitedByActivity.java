/*
 * Shows who invited the current user, switching on the distribution role read from
 * UserServiceUtil. Role 0 shows the platform inviter panel. Role 1 shows a paged list of joined
 * stores, and role 2 shows both. initView finds the views and sets their visibility once. The base
 * recycler class then calls loadData on refresh and load-more, and loadData picks which presenter
 * requests to send. Results come back through the view callbacks, which fill the avatar and name
 * or hand the page to the base list.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.InvitedByModel;
import com.bridevio.icar.mvp.data.bean.StoreInviterModel;
import com.bridevio.icar.mvp.presenter.contact.InvitedByContact;
import com.bridevio.icar.mvp.presenter.presenter.InvitedByPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.StoreInviterAdapter;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

/**
 * 邀请方
 */
public class InvitedByActivity extends BaseRecyclerActivity<InvitedByContact.presenter> implements View.OnClickListener,
        InvitedByContact.view {

    /**
     * Platform inviter panel, visible for roles 0 and 2; its avatar and name are filled only by
     * the inviter-info callback.
     */
    private LinearLayout llPlatform;
    private ImageView ivPlatform;
    private TextView tvPlatformName;
    /**
     * Store section holding the joined-store list, visible for roles 1 and 2.
     */
    private LinearLayout llStore;
    private TextView tvAddMoreStores;

    /**
     * Starts the screen only when FastClick.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, InvitedByActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_invited_by;
    }

    @Override
    public InvitedByContact.presenter initRecyclerPresenter() {
        return new InvitedByPresenter(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new StoreInviterAdapter();
    }

    @Override
    public boolean isLoadMoreEndGone() {
        return true;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return new IntentFilter();
    }

    @Override
    protected String getTitleText() {
        return "邀请方";
    }

    @Override
    public void initCustomTitleView(View custom_title_view) {

    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // Views must be found before initData, which changes their visibility. Visibility is set
        // only here, so it reflects the user info held when the screen was created.
        findViews();
        initData();
    }

    private void findViews() {
        llPlatform = findViewById(R.id.ll_platform);
        ivPlatform = findViewById(R.id.iv_platform);
        tvPlatformName = findViewById(R.id.tv_platform_name);
        llStore = findViewById(R.id.ll_store);

        tvAddMoreStores = findViewById(R.id.tv_add_more_stores);
        tvAddMoreStores.setOnClickListener(this);
    }

    /**
     * distribution_role  int	分销角色：0非分销账号，1分销门店，2分销商
     *
     */
    private int getDistributionRole() {
        // Users who are not distribution accounts are treated as role 0, the non-distribution
        // case.
        if (UserServiceUtil.isDistribution()) {
            return UserServiceUtil.getUser().getDistribution_info().getDistribution_role();
        }
        return 0;
    }

    /**
     * join_more	int	门店可再加入门店能力：0 不可再加入，1可以再加入
     */
    private int getJoinMore() {
        if (UserServiceUtil.isDistribution()) {
            return UserServiceUtil.getUser().getDistribution_info().getJoin_more();
        }
        return 0;
    }

    private void initData() {
        // Any role outside 0 to 2 matches no case and leaves both panels as the layout declares
        // them.
        switch (getDistributionRole()) {
            case 0:
                llPlatform.setVisibility(View.VISIBLE);
                llStore.setVisibility(View.GONE);
                break;
            case 1:
                llPlatform.setVisibility(View.GONE);
                llStore.setVisibility(View.VISIBLE);
                break;
            case 2:
                llPlatform.setVisibility(View.VISIBLE);
                llStore.setVisibility(View.VISIBLE);
                break;
        }

        // Shows the link only when join_more is positive; non-distribution users get 0 and never
        // see it.
        if (getJoinMore() > 0) {
            tvAddMoreStores.setVisibility(View.VISIBLE);
        } else {
            tvAddMoreStores.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // Role 0 asks only for inviter info and never loads a list. Role 2 asks for inviter info
        // only on refresh, so load-more passes fetch just the next store page. Any other role
        // sends no request.
        switch (getDistributionRole()) {
            case 0:
                //获取完成邀请者信息数据
                distributionPromoteGetInviterInfo();
                break;
            case 1:
                getJoinSstoreList();
                break;
            case 2:
                if (isRefresh()) {
                    distributionPromoteGetInviterInfo();
                }
                getJoinSstoreList();
                break;
        }
    }

    private void getJoinSstoreList() {
        // pageNo is the base class's paging counter.
        recyclerPresenter.getJoinSstoreList(pageNo);
    }

    private void distributionPromoteGetInviterInfo() {
        // Requests only when the inviter id is neither empty nor "0". If it is skipped for role 0,
        // nothing else would end the pull-to-refresh, so it is completed here. Role 2 is not
        // completed here because loadData still sends the store-list request.
        if (!TextUtils.equals(getInviterId(), "0") && !TextUtils.isEmpty(getInviterId())) {
            recyclerPresenter.distributionPromoteGetInviterInfo(getInviterId());
        } else if (getDistributionRole() == 0 && easyRefreshLayout != null) {
            easyRefreshLayout.refreshComplete();
        }
    }

    /**
     * 获取邀请人id
     * InviterId
     */
    private String getInviterId() {
        if (UserServiceUtil.isDistribution()) {
            return UserServiceUtil.getUser().getDistribution_info().getInviter_id();
        }
        // Non-distribution users get an empty id, which the check in
        // distributionPromoteGetInviterInfo rejects the same way as "0".
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_more_stores:
                RecommendStoresActivity.start(this);
                break;
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void distributionPromoteGetInviterInfoSuccess(InvitedByModel invitedByModel) {
        // Ends the refresh started for this request before filling the panel.
        if (easyRefreshLayout != null) {
            easyRefreshLayout.refreshComplete();
        }

        //头像
        GlideImgManager.glideLoaderOther(mContext, invitedByModel.getWechat_avatar(), ivPlatform, R.mipmap.icon_invitation_default,
                R.mipmap.icon_invitation_default, GlideImgManager.CIRCLE_CROP, 0);

        //名称
        ViewSetTextUtils.setTextViewText(tvPlatformName, invitedByModel.getName());
    }

    @Override
    public void getJoinSstoreListSuccess(List<StoreInviterModel> storeInviterModelList) {
        // The page goes to the base class's setRefreshLoadData; loadData sent the request with the
        // base class's current pageNo.
        setRefreshLoadData(storeInviterModelList);
    }
}
