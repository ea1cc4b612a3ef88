/*
 * Distributor home screen: shows profile, role, status, wallet totals and shortcuts, and routes
 * each tap to a related activity. State comes from two sources: the distribution info cached in
 * UserServiceUtil, and a balance overview fetched by BranchSellHomePagePresenter. setUiData
 * redraws everything from both fields and is called again after loadData, after each balance reply
 * and after each user-info reply. A skeleton placeholder is shown in initView and hidden when the
 * first balance overview arrives. Pull-to-refresh and two local broadcasts re-request the user
 * info or the balance, and the replies feed back into setUiData.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.BranchSellHomePageModel;
import com.bridevio.icar.mvp.presenter.contact.BranchSellHomePageContact;
import com.bridevio.icar.mvp.presenter.presenter.BranchSellHomePagePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.distribution_mall.DistributionMallActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet.MyWalletActivity;
import com.bridevio.icar.mvp.ui.activity.other.RichTextWebViewActivity;
import com.welbetix.public_library.mvp.data.bean.DistributionInfoModel;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.easy_refresh_layout.EasyRefreshLayout;

//分销员主页
public class BranchSellHomePageActivity extends BaseActivity<BranchSellHomePageContact.presenter>
        implements View.OnClickListener, BranchSellHomePageContact.view {
    //分销员头像
    private ImageView imgBranchsellHeadPortrait;
    //分销员名字
    private TextView tvBranchsellName;
    //分销员标识
    private TextView tvBranchsellIdentification;
    //分销员状态
    private TextView tvBranchsellUserstate;
    //切换客户端
    private LinearLayout llSwitchClient;
    //我的钱包
    private LinearLayout llMywallet;
    //账户余额
    private TextView tvBalance;
    //未结算
    private TextView tvUnsettlede;
    //已结算
    private TextView tvSettled;
    //推广小帮手
    private ImageView imgExtensionGoodFriend;
    //分销员订单
    private LinearLayout llBranchsellOrder;
    //分销员用户
    private LinearLayout llBranchsellCustomer;
    //分销员团队上分割线
    private View mVTeamLine;
    //分销员团队
    private LinearLayout llBranchsellTeam;
    //分销员邀请人
    private LinearLayout llBranchsellInvitedBy;
    //分销员分享赚钱策略
    private LinearLayout llBranchsellSharesStrategy;
    //分销员平台
    private TextView tvBranchsellPlatform;
    //分销员门店
    private TextView tvBranchsellStores;
    //系统数据统计
    BranchSellHomePageModel mBranchSellHomePageModel;
    //我的资料
    DistributionInfoModel mDistributionInfoModel;
    //下拉刷新和上拉加载
    private EasyRefreshLayout mEasyRefreshLayout;
    /**
     * Container that the skeleton screen covers until the balance overview arrives.
     */
    private LinearLayout mLlLoadingLayout;
    /**
     * Set in showViewSkeleton and hidden in distributionGetBalanceOverviewSuccess.
     */
    private SkeletonScreen skeletonScreen;
    /**
     * Row for pending applications, shown only while wait_verify is above 0.
     */
    private LinearLayout llBranchsellApplicationProgress;
    private TextView tvApplicationProgressNumber;
    private RelativeLayout rlMyInformation;
    private ImageView imgMyBranchSellHome;
    /**
     * Row for joining more stores, visible only when join_more is above 0 and the role is not 0;
     * disabled and greyed while distribution_status is 0.
     */
    private LinearLayout llAddMoreStores;
    private ImageView mImgAddMoreStores;
    private TextView tvAddMoreStoresNumber;
    private TextView mTvAddMoreStores;
    /**
     * Row offering to enable the account, visible only while distribution_status is 0.
     */
    private LinearLayout llApplyStartUp;
    private TextView tvApplyStartUp;

    /**
     * Opens the screen only when FastClick.isFastClick() returns true.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, BranchSellHomePageActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public BranchSellHomePageContact.presenter initPresenter() {
        return new BranchSellHomePagePresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "分销员中心";
    }

    @Override
    protected void loadData() {
        // Reads the distribution info from the cached user before the balance request, so the
        // first setUiData has profile data even though the balance model is still null.
        mDistributionInfoModel = UserServiceUtil.getUser().getDistribution_info();
        presenter.distributionGetBalanceOverviewPresenter();
        // Draws once right away; the wallet numbers stay as they are until
        // distributionGetBalanceOverviewSuccess calls setUiData again.
        setUiData();
    }

    @Override
    protected void initView() {
        // With no back button, leaving through the switch-client row finishes this activity.
        hideLeftButton();
        mEasyRefreshLayout = findViewById(R.id.easyRefreshLayout);
        mLlLoadingLayout = findViewById(R.id.ll_loading_layout);

        llApplyStartUp = (LinearLayout) findViewById(R.id.ll_apply_start_up);
        tvApplyStartUp = (TextView) findViewById(R.id.tv_apply_start_up);
        // setFlags replaces the paint flags with the underline flag to draw the link-like text.
        tvApplyStartUp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvApplyStartUp.setOnClickListener(this);
        rlMyInformation = (RelativeLayout) findViewById(R.id.rl_my_information);
        imgBranchsellHeadPortrait = (ImageView) findViewById(R.id.img_branchsell_head_portrait);
        tvBranchsellName = (TextView) findViewById(R.id.tv_branchsell_name);
        tvBranchsellIdentification = (TextView) findViewById(R.id.tv_branchsell_identification);
        tvBranchsellUserstate = (TextView) findViewById(R.id.tv_branchsell_userstate);
        llSwitchClient = (LinearLayout) findViewById(R.id.ll_switch_client);
        llSwitchClient.setOnClickListener(this);
        llMywallet = (LinearLayout) findViewById(R.id.ll_mywallet);
        llMywallet.setOnClickListener(this);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvUnsettlede = (TextView) findViewById(R.id.tv_unsettlede);
        tvSettled = (TextView) findViewById(R.id.tv_settled);
        imgExtensionGoodFriend = (ImageView) findViewById(R.id.img_extension_good_friend);
        imgExtensionGoodFriend.setOnClickListener(this);
        llBranchsellOrder = (LinearLayout) findViewById(R.id.ll_branchsell_order);
        llBranchsellOrder.setOnClickListener(this);
        llBranchsellCustomer = (LinearLayout) findViewById(R.id.ll_branchsell_customer);
        llBranchsellCustomer.setOnClickListener(this);
        mVTeamLine = findViewById(R.id.v_team_line);
        llBranchsellTeam = (LinearLayout) findViewById(R.id.ll_branchsell_team);
        llBranchsellTeam.setOnClickListener(this);
        llBranchsellInvitedBy = (LinearLayout) findViewById(R.id.ll_branchsell_invited_by);
        llBranchsellInvitedBy.setOnClickListener(this);
        llBranchsellSharesStrategy = (LinearLayout) findViewById(R.id.ll_branchsell_shares_strategy);
        llBranchsellSharesStrategy.setOnClickListener(this);
        tvBranchsellPlatform = (TextView) findViewById(R.id.tv_branchsell_platform);
        tvBranchsellStores = (TextView) findViewById(R.id.tv_branchsell_stores);
        llBranchsellApplicationProgress = (LinearLayout) findViewById(R.id.ll_branchsell_application_progress);
        llBranchsellApplicationProgress.setOnClickListener(this);
        tvApplicationProgressNumber = (TextView) findViewById(R.id.tv_application_progress_number);
        imgExtensionGoodFriend = (ImageView) findViewById(R.id.img_extension_good_friend);
        llAddMoreStores = (LinearLayout) findViewById(R.id.ll_add_more_stores);
        llAddMoreStores.setOnClickListener(this);
        mImgAddMoreStores = (ImageView) findViewById(R.id.img_add_more_stores);
        mTvAddMoreStores = (TextView) findViewById(R.id.tv_add_more_stores);
        tvAddMoreStoresNumber = (TextView) findViewById(R.id.tv_add_more_stores_number);
        imgMyBranchSellHome = (ImageView) findViewById(R.id.img_my_branch_sell_home);
        imgMyBranchSellHome.setOnClickListener(this);
        // The skeleton is shown before any data loads and stays until the first balance reply.
        showViewSkeleton();
        // The refresh listener issues the user-info and balance requests; refreshComplete is
        // called from getUserInfoSuccess or requestCancel.
        mEasyRefreshLayout.addEasyEvent(getEasyEvent());
    }

    private void setUiData() {
        // No distribution info means nothing can be drawn, and the balance fields are skipped too.
        if (mDistributionInfoModel == null) {//分销员信息不存在
            return;
        }
        // Roles outside 0, 1 and 2 leave both labels at their current visibility.
        switch (mDistributionInfoModel.getDistribution_role()) { //上级身份（0商务公司 1 门店 2店员）
            case 0://支持平台
                tvBranchsellPlatform.setVisibility(View.VISIBLE);
                tvBranchsellStores.setVisibility(View.GONE);
                break;
            case 1://分销门店
                tvBranchsellPlatform.setVisibility(View.GONE);
                tvBranchsellStores.setVisibility(View.VISIBLE);
                break;
            case 2://分销店员
                tvBranchsellPlatform.setVisibility(View.VISIBLE);
                tvBranchsellStores.setVisibility(View.VISIBLE);
                break;
        }
        //待审核申请
        if (mDistributionInfoModel.getWait_verify()>0){
            // Shows the pending-application count as text; for example, wait_verify 3 shows "3".
            llBranchsellApplicationProgress.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(tvApplicationProgressNumber,mDistributionInfoModel.getWait_verify()+"");
        }else {
            llBranchsellApplicationProgress.setVisibility(View.GONE);
        }

        //可添加门店数量
        if (mDistributionInfoModel.getJoin_more()>0&&mDistributionInfoModel.getDistribution_role()!=0) {
            // Role 0 hides this row even when slots remain; for example, role 1 with join_more 2
            // shows "2", while role 0 with join_more 2 hides it.
            llAddMoreStores.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(tvAddMoreStoresNumber,mDistributionInfoModel.getJoin_more()+"");
        }else {
            llAddMoreStores.setVisibility(View.GONE);
        }
        //头像
        String url = UserServiceUtil.getUser().getWechat_avatar();
        // Loads the WeChat avatar with circle crop and uses the default head image while loading
        // and for an empty address.
        GlideImgManager.glideLoaderOther(mContext, url,
                imgBranchsellHeadPortrait,
                R.mipmap.icon_head_def,  //加载中图片
                R.mipmap.icon_head_def,//空地址图片
                GlideImgManager.CIRCLE_CROP,
                DensityUtils.px2dp(mContext, 5));

        ViewSetTextUtils.setTextViewText(tvBranchsellName, UserServiceUtil.getUser().getName());  //姓名
        // Prefixes the distribution_id with the fixed label text.
        ViewSetTextUtils.setTextViewText(tvBranchsellIdentification, "标识码：" + mDistributionInfoModel.getDistribution_id());
        //分销员状态
        if (mDistributionInfoModel.getDistribution_status() == 0) {
            // Status 0 switches to the inactive look: it shows the state label and the enable
            // link, swaps in the "close" icons and disables the mall, invite and add-store
            // entries.
            tvBranchsellUserstate.setVisibility(View.VISIBLE);
            llApplyStartUp.setVisibility(View.VISIBLE);
            Drawable draw_keyboard = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.icon_my_branch_sell_home_close);
            imgMyBranchSellHome.setImageDrawable(draw_keyboard);
            Drawable draw_keyboard1 = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.icon_extension_friends_close);
            imgExtensionGoodFriend.setImageDrawable(draw_keyboard1);
            imgMyBranchSellHome.setEnabled(false);
            imgExtensionGoodFriend.setEnabled(false);
            llAddMoreStores.setEnabled(false);

            mTvAddMoreStores.setTextColor(ContextCompat.getColor(mContext,R.color.text_gray_05));
            // A saturation of 0 turns the add-store icon grey.
            ColorMatrix cm = new ColorMatrix();//变为黑白色
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            mImgAddMoreStores.setColorFilter(filter);

        } else {
            tvBranchsellUserstate.setVisibility(View.GONE);
            llApplyStartUp.setVisibility(View.GONE);
            imgMyBranchSellHome.setEnabled(true);
            imgExtensionGoodFriend.setEnabled(true);
            llAddMoreStores.setEnabled(true);
            mTvAddMoreStores.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
            // A saturation of 1 is the identity matrix, which restores the icon's colours after an
            // earlier greyed draw, since setUiData runs repeatedly.
            ColorMatrix cm = new ColorMatrix();//变为原本彩色
            cm.setSaturation(1);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            mImgAddMoreStores.setColorFilter(filter);

            Drawable draw_keyboard = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.icon_my_branch_sell_home);
            imgMyBranchSellHome.setImageDrawable(draw_keyboard);
            Drawable draw_keyboard1 = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.icon_extension_friends);
            imgExtensionGoodFriend.setImageDrawable(draw_keyboard1);
        }
        // A user without subordinates gets no team row, divider or invite image; the invite
        // image's visibility here overrides only visibility, not the enabled state set above.
        if (mDistributionInfoModel.getIs_subordinate() == 0) {  // 是否有下属（0否 1 是）
            mVTeamLine.setVisibility(View.GONE);
            llBranchsellTeam.setVisibility(View.GONE);
            imgExtensionGoodFriend.setVisibility(View.GONE);
        } else {
            mVTeamLine.setVisibility(View.VISIBLE);
            llBranchsellTeam.setVisibility(View.VISIBLE);
            imgExtensionGoodFriend.setVisibility(View.VISIBLE);
        }

        // The wallet figures are drawn only after a balance overview has been received.
        if (mBranchSellHomePageModel != null) {
            ViewSetTextUtils.setTextViewText(tvBalance, mBranchSellHomePageModel.getBalance_can_withdrawn());
            ViewSetTextUtils.setTextViewText(tvUnsettlede, mBranchSellHomePageModel.getWait_account());
            ViewSetTextUtils.setTextViewText(tvSettled, mBranchSellHomePageModel.getAlready_account());
        }
    }

    /**
     * 下拉刷新监听
     */
    protected EasyRefreshLayout.EasyEvent getEasyEvent() {
        // Load-more does nothing, since this screen has no paging.
        return new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {//下拉刷新
                L.i("刷新");
                // Sends both requests; only the user-info reply or requestCancel ends the refresh
                // animation.
                presenter.getUserInfo();
                presenter.distributionGetBalanceOverviewPresenter();
            }
        };
    }

    /**
     * 显示骨架屏
     */
    private void showViewSkeleton() {
        // Overlays the item layout on the loading container with a 1000 ms duration, no shimmer
        // and angle 0.
        skeletonScreen = Skeleton.bind(mLlLoadingLayout)
                .load(R.layout.item_branch_sell_home_page)
                .duration(1000)
                .shimmer(false)
                .color(R.color.shimmer_color)
                .angle(0)
                .show();
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A withdrawal-balance update re-fetches only the overview; a successful
                // store-join request re-fetches user info so the pending and join counts redraw.
                switch (intent.getAction()) {
                    case "update_withdrawal_balance"://更新可提现余额
                        presenter.distributionGetBalanceOverviewPresenter();
                        break;
                    case "apply_join_store_success": //申请加入门店后回调
                        presenter.getUserInfo();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // Lists the two actions the receiver above handles; an action missing here would never
        // reach it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_withdrawal_balance");
        intentFilter.addAction("apply_join_store_success");
        return intentFilter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_my_branch_sell_home:  //优质货源
                DistributionMallActivity.start(mContext);
                break;
            //切换到普通会员
            case R.id.ll_switch_client:
                // Switching to the ordinary member view closes this screen and returns to the
                // previous one.
                finish();
                break;
            case R.id.ll_mywallet: //我的钱包
                // Passes the current balance model, which is still null if no overview has arrived
                // yet.
                MyWalletActivity.start(this, mBranchSellHomePageModel);
                break;
            case R.id.img_extension_good_friend: //推广小帮手
                InviteFriendsActivity.start(mContext);
                break;
            case R.id.ll_branchsell_order: //订单
                // Opens the order screen with index 0.
                OrderCoreActivity.start(this, 0);
                break;
            case R.id.ll_branchsell_customer: //用户
                MyCustomerActivity.start(this);
                break;
            case R.id.ll_branchsell_team:// 团队
                MyTeamActivity.start(this);
                break;
            case R.id.ll_branchsell_invited_by: //邀请人
                InvitedByActivity.start(mContext);
                break;
            case R.id.ll_branchsell_shares_strategy: //分享赚钱技巧
                // Opens the rich-text page with the key "1".
                RichTextWebViewActivity.start(mContext, "1");
                break;
            case R.id.ll_branchsell_application_progress: //申请进度
                ApplicationProgressActivity.start(mContext);
                break;
            case R.id.ll_add_more_stores: //添加更多分销门店
                RecommendStoresActivity.start(mContext);
                break;
            case R.id.tv_apply_start_up: //启用分销员
                // The enable link shows only a dialog telling the user to contact platform
                // support; nothing is requested here.
                new DialogBuilder(mContext)
                        .title("提示")
                        .message("请联系平台客服申请启用分销员账号!\n\n400-0000-000")
                        .sureText("确定")
                        .build()
                        .show();
                break;
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void distributionGetBalanceOverviewSuccess(BranchSellHomePageModel branchSellHomePageModel) {
        // Stores the overview, redraws, and hides the skeleton on the first reply; later hide
        // calls repeat on the same screen.
        mBranchSellHomePageModel = branchSellHomePageModel;
        setUiData();
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    public void requestCancel() {
        // Stops the pull-to-refresh animation when a request is cancelled; the null check covers
        // calls made before initView.
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void getUserInfoSuccess(UserModel userModel) {
        // Saves the fresh user globally first, then re-reads its distribution info so setUiData
        // sees the new status and counts.
        UserServiceUtil.setUser(userModel);
        mDistributionInfoModel = UserServiceUtil.getUser().getDistribution_info();
        setUiData();
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.refreshComplete();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_branch_sell_home_page;
    }

}
