/*
 * Shows the signed-in user's distribution team: a header of performance totals and sort controls
 * above a paged list of team members, with a title-bar drop-down that chooses which team to show.
 * Startup shows a skeleton placeholder and requests the team types first. Only after that reply
 * arrives does loadData request anything: each refresh fetches the totals plus the first page, and
 * each later load fetches only the next page. The selected store id, the sort rule and direction,
 * and the page counter are shared fields read by every list request. Sort taps and store changes
 * rewrite those fields before fetching again.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CustomerTypeModel;
import com.bridevio.icar.mvp.data.bean.MyTeamModel;
import com.bridevio.icar.mvp.data.bean.TeamTypeModel;
import com.bridevio.icar.mvp.presenter.contact.MyTeamContact;
import com.bridevio.icar.mvp.presenter.presenter.MyTeamPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.MyTeamAdapter;
import com.bridevio.icar.mvp.ui.popup_window.CustomerTypeWindow;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.LoadingLayout;

public class MyTeamActivity extends BaseRecyclerActivity<MyTeamContact.presenter> implements View.OnClickListener
        , MyTeamContact.view {
    /**
     * Store id used before team types arrive; it stays in force when a platform team exists,
     * because only a missing platform team replaces it with the first store's id.
     */
    public static final int SSTORE_ID_INIT = 0;
    /**
     * Set when the user taps the team-type title before the team types have loaded, so that a
     * successful retry opens the drop-down at once instead of waiting for another tap.
     */
    private boolean isGetTeamTypeFail = false;
    private TextView tvBindingTime, tvCustomerNumber, tvConsumption, tvOrder;
    public static void start(Context context) {
        // The activity is launched only when FastClick.isFastClick() returns true, so that helper
        // decides whether rapid repeated taps start it more than once.
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, MyTeamActivity.class);
            context.startActivity(intent);
        }
    }

    private TextView tvExtensionNumber, tvTotalCommission, tvToBeSettled, tvTotalConsumption, tvExtensionOrderNumber;
    private LinearLayout llCustomerNumber, llConsumption, llOrder;

    @Override
    public MyTeamContact.presenter initRecyclerPresenter() {
        return new MyTeamPresenter(this);
    }

    private ImageView imgCustomerNumber, imgConsumption, imgOrder;
    private MyTeamAdapter mMyTeamAdapter;

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter is created here and kept in a field, and the header is attached before it is
        // returned, so every header view field below is assigned once the base class has asked for
        // the adapter.
        mMyTeamAdapter = new MyTeamAdapter();
        mMyTeamAdapter.addHeaderView(getGoodsListHeadView());
        return mMyTeamAdapter;
    }

    //团队类型选框
    private CommonPopupWindow mTeamTypePopupWindow;

    /**
     * Sent as a string with every performance and list request, so changing it and refreshing is
     * what switches the shown team.
     */
    private int mSstore_id = SSTORE_ID_INIT;

    private void showWindow() {
        // A new popup is built on every open, carrying the current team-type model and selected
        // store id, so it always reflects the latest selection.
        mTeamTypePopupWindow = new CustomerTypeWindow(this)
                .setCustomerTypeModel(mCustomerTypeModel)
                .setStrPlatformCustomer("平台团队")
                .setStrStoreName("门店团队")
                .setSstore_id(mSstore_id)
                .setCustomerTypeListener(new CustomerTypeWindow.CustomerTypeListener() {
                    //选中商家平台回调
                    @Override
                    public void selectStoreId(int sstore_id) {
                        // Choosing the store that is already selected does nothing, which avoids a
                        // needless reload; any other id becomes the new filter and triggers a
                        // refresh.
                        if (mSstore_id != sstore_id) {
                            mSstore_id = sstore_id;
                            autoRefreshNoAnimation();
                        }
                    }

                    //窗口关闭回调
                    @Override
                    public void windowClose() {
                        // Puts the title arrow back to pointing down when the popup closes,
                        // undoing the up arrow set when it was opened.
                        img_base_title_right_group_right.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.icon_down_arrow));
                    }
                }).build();
        // Drops the popup just below the whole title bar, shifted 1 pixel down, and then flips the
        // arrow up to show that it is open.
        mTeamTypePopupWindow.showAsDropDown(rl_base_title_all, 0, 1, Gravity.BOTTOM);
        img_base_title_right_group_right.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.icon_up_arrow));
    }

    private View getGoodsListHeadView() {
        // Inflated without a parent because the adapter owns the header; the empty-state block,
        // loading layout and invite button all live inside it, so they scroll with the list.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_head_my_team, null);
        tvExtensionNumber = headView.findViewById(R.id.tv_extension_number);
        tvTotalCommission = headView.findViewById(R.id.tv_total_commission);
        tvToBeSettled = headView.findViewById(R.id.tv_to_be_settled);
        tvTotalConsumption = headView.findViewById(R.id.tv_total_consumption);
        tvExtensionOrderNumber = headView.findViewById(R.id.tv_extension_order_number);

        tvBindingTime = headView.findViewById(R.id.tv_binding_time);
        tvBindingTime.setOnClickListener(this);

        llCustomerNumber = headView.findViewById(R.id.ll_customer_number);
        llCustomerNumber.setOnClickListener(this);
        tvCustomerNumber = headView.findViewById(R.id.tv_customer_number);
        imgCustomerNumber = headView.findViewById(R.id.img_customer_number);

        llConsumption = headView.findViewById(R.id.ll_consumption);
        llConsumption.setOnClickListener(this);
        tvConsumption = headView.findViewById(R.id.tv_consumption);
        imgConsumption = headView.findViewById(R.id.img_consumption);

        llOrder = headView.findViewById(R.id.ll_order);
        llOrder.setOnClickListener(this);
        tvOrder = headView.findViewById(R.id.tv_order);
        imgOrder = headView.findViewById(R.id.img_order);

        vDividingLine = headView.findViewById(R.id.v_dividing_line);
        mLaNoData = headView.findViewById(R.id.la_no_data);
        mIvOnDataIcon = headView.findViewById(R.id.iv_on_data_icon);
        mTvNoDataName = headView.findViewById(R.id.tv_no_data_name);
        ViewSetTextUtils.setTextViewText(mTvNoDataName, "没有相关的客户记录哦~");

        mLoadingLayout = headView.findViewById(R.id.loadingLayout);

        tvAddData = headView.findViewById(R.id.tv_add_data);
        tvAddData.setText("邀请好友共同推广");
        tvAddData.setOnClickListener(this);
        // The invite button is hidden when the distribution status is 0, which covers both users
        // who are not distributors and distributors whose status value is 0.
        if (getDistributionStatus() == 0) {
            tvAddData.setVisibility(View.GONE);
        } else {
            tvAddData.setVisibility(View.VISIBLE);
        }
        // Edits the button's existing layout params in place: width is half the screen, so a 1080
        // px wide screen gives 540 px, and height is 44 dp converted to pixels. The header is not
        // attached yet, so its first layout uses these values.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) tvAddData.getLayoutParams();
        lp1.width = (ScreenUtils.getScreenWidth(mContext) / 2);
        lp1.height = DensityUtils.dp2px(mContext, 44);

        return headView;
    }

    /**
     * Defaults to 0 and reads the user's distribution_info only when UserServiceUtil reports a
     * distributor, so that nested lookup happens only for distributors.
     */
    private int getDistributionStatus() {
        int status = 0;
        if (UserServiceUtil.isDistribution()) {
            status = UserServiceUtil.getUser().getDistribution_info().getDistribution_status();
        }
        return status;
    }

    /**
     * Must run only after the performance reply has set mMyAchievements. Numbers become text by
     * appending an empty string, and the pending award is wrapped in full-width brackets after a
     * fixed prefix.
     */
    private void setupdateUi() {
        ViewSetTextUtils.setTextViewText(tvExtensionNumber, mMyAchievements.getPeople_number() + "");
        ViewSetTextUtils.setTextViewText(tvTotalCommission, mMyAchievements.getTotal_award());
        ViewSetTextUtils.setTextViewText(tvToBeSettled, "（含待结算" + mMyAchievements.getWait_account_award() + "）");
        ViewSetTextUtils.setTextViewText(tvTotalConsumption, mMyAchievements.getTotal_expense() + "");
        ViewSetTextUtils.setTextViewText(tvExtensionOrderNumber, mMyAchievements.getOrder_number() + "");
    }

    private ImageView mIvOnDataIcon;
    private TextView mTvNoDataName, tvAddData;
    private LoadingLayout mLoadingLayout;
    private LinearLayout mLaNoData;
    private View vDividingLine;

    private void showViewSkeleton() {
        // Covers the loading layout with static rows built from the team item layout, with shimmer
        // off, until either data reply hides it.
        skeletonScreen = Skeleton.bind(mLoadingLayout)
                .load(R.layout.item_team)
                .duration(1000)
                .shimmer(false)
                .color(R.color.shimmer_color)
                .angle(0)
                .show();
    }

    private SkeletonScreen skeletonScreen;

    @Override
    protected String getTitleText() {
        return "我的团队";
    }

    @Override
    protected void loadData() {
        // Nothing is requested until the team types are known, because the store id may still
        // change when they arrive. The totals are fetched only on a refresh, so loading more pages
        // leaves the header alone.
        if (mCustomerTypeModel != null) {
            if (isRefresh()) {
                recyclerPresenter.distributionGetPerformancePresenter("1", mSstore_id + "");
            }
            getListData();
        }
    }

    private void getTeamType() {
        recyclerPresenter.distributionGetTeamTypePresenter();
    }

    private String sort_rule = "0", sort_type = "";

    /**
     * Sends the current sort rule, sort direction, store id and page. Callers change these fields
     * first, so the request always uses the latest choice.
     */
    private void getListData() {
        if (mCustomerTypeModel != null) {
            recyclerPresenter.distributionGetSubDistributorListPresenter(sort_rule, sort_type, mSstore_id + "", pageNo, pageSize);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Hides the base class's own empty-list display, since this screen uses the empty-state
        // block inside the header instead.
        setShowListNull(false);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // The skeleton binds to the loading layout found in the activity's content view at this
        // point. The team-type request is sent last, after the title bar is set up.
        mLoadingLayout = findViewById(R.id.loadingLayout);
        showViewSkeleton();
        ll_base_title_right_txt_img.setVisibility(View.VISIBLE);
        tv_base_title_right_group_left.setText("团队类型");
        img_base_title_right_group_right.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.icon_down_arrow));
        fl_base_title_right.setOnClickListener(this);
        getTeamType();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_data:
                InviteFriendsActivity.start(mContext);
                break;
            case R.id.fl_base_title_right:
                // If the team types failed to load or have not arrived, the tap triggers a new
                // request and marks the flag so the popup opens once they load.
                if (mCustomerTypeModel == null) {
                    isGetTeamTypeFail = true;
                    getTeamType();
                } else {
                    showWindow();
                }
                break;
            case R.id.tv_binding_time:
                setScreen(0);
                break;
            case R.id.ll_customer_number:
                setScreen(1);
                break;
            case R.id.ll_consumption:
                setScreen(2);
                break;
            case R.id.ll_order:
                setScreen(3);
                break;
        }
    }

    /**
     * Values 0 to 3 map to binding time, customer count, consumption and order count. Each case
     * highlights its label in red, updates the sort fields, clears the loaded rows and returns to
     * the first page before fetching, so a new order never mixes with old pages.
     */
    private void setScreen(int screen) {
        switch (screen) {
            case 0:
                sort_rule = "0";
                tvBindingTime.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                tvCustomerNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvConsumption.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvOrder.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                sort_type = "";
                getListAll().clear();
                pageNo = Contants.PAGE;
                getListData();
                break;
            case 1:
                tvBindingTime.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvCustomerNumber.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                tvConsumption.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvOrder.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                // Runs while sort_rule still holds the previous column, so the arrow flips only
                // when this column was already active. Example: starting from rule "0", the first
                // tap leaves the arrow at 0 and sends sort_type "0" with rule "1"; a second tap
                // flips it to 1, shows the up triangle and sends sort_type "1".
                setCustomerNumber();
                sort_type = customerNumberArrow + "";
                sort_rule = "1";
                getListAll().clear();
                pageNo = Contants.PAGE;
                getListData();
                break;
            case 2:
                tvBindingTime.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvCustomerNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvConsumption.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                tvOrder.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                setConsumptionTriangle();
                sort_type = consumptionArrow + "";
                sort_rule = "2";
                getListAll().clear();
                pageNo = Contants.PAGE;
                getListData();
                break;
            case 3:
                tvBindingTime.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvCustomerNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvConsumption.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvOrder.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                setOrderTriangle();
                sort_type = arderArrow + "";
                sort_rule = "3";
                getListAll().clear();
                pageNo = Contants.PAGE;
                getListData();
                break;
        }
    }

    /**
     * Sort directions, one per sortable column. Each is sent as sort_type and toggles only between
     * 0 and 1, and it keeps its value when another column is chosen.
     */
    private int consumptionArrow = 0;
    private int arderArrow = 0;
    private int customerNumberArrow = 0;

    private void setCustomerNumber() {
        // Toggles only when this column is already the active sort, so the first tap on it keeps
        // the stored direction.
        if (TextUtils.equals(sort_rule, "1")) {
            if (customerNumberArrow == 0) {
                customerNumberArrow = 1;
                imgCustomerNumber.setImageResource(R.mipmap.icon_sort_triangle_top);
            } else {
                customerNumberArrow = 0;
                imgCustomerNumber.setImageResource(R.mipmap.icon_sort_triangle_bottom);
            }
        }
    }

    private void setConsumptionTriangle() {
        // Same rule as the customer-count toggle, for the consumption column with rule "2".
        if (TextUtils.equals(sort_rule, "2")) {
            if (consumptionArrow == 0) {
                consumptionArrow = 1;
                imgConsumption.setImageResource(R.mipmap.icon_sort_triangle_top);
            } else {
                consumptionArrow = 0;
                imgConsumption.setImageResource(R.mipmap.icon_sort_triangle_bottom);
            }
        }
    }

    private void setOrderTriangle() {
        // Same rule as the customer-count toggle, for the order column with rule "3".
        if (TextUtils.equals(sort_rule, "3")) {
            if (arderArrow == 0) {
                arderArrow = 1;
                imgOrder.setImageResource(R.mipmap.icon_sort_triangle_top);
            } else {
                arderArrow = 0;
                imgOrder.setImageResource(R.mipmap.icon_sort_triangle_bottom);
            }
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup if one was ever built, so it does not outlive the activity's window.
        if (mTeamTypePopupWindow != null) {
            mTeamTypePopupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void initCustomTitleView(View rl_base_title_custom) {

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Returns null, so this screen supplies no broadcast receiver or filter to the base class.
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_customer;
    }

    @Override
    public void distributionGetSubDistributorListSuccess(MyTeamModel model) {
        // Either data reply may arrive first, so both hide the skeleton, and the null check guards
        // against a skeleton that was never created.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
        MyTeamModel mMyTeamModel = model;
        setRefreshLoadData(mMyTeamModel.getList());
        // Checks the whole accumulated list rather than this page, so an empty later page does not
        // bring back the empty-state block. Example: 10 rows loaded and then 0 more keeps it
        // hidden.
        if (getListAll().size() > 0) {
            mLaNoData.setVisibility(View.GONE);
            vDividingLine.setVisibility(View.GONE);
        } else {
            mLaNoData.setVisibility(View.VISIBLE);
            vDividingLine.setVisibility(View.VISIBLE);
        }
    }

    MyTeamModel.MyAchievements mMyAchievements;

    @Override
    public void distributionGetPerformanceSuccess(MyTeamModel.MyAchievements model) {
        mMyAchievements = model;
        setupdateUi();
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    private CustomerTypeModel mCustomerTypeModel;

    @Override
    public void distributionGetTeamTypeSuccess(TeamTypeModel model) {
        // Copies the team reply into the customer-type model the popup uses, so a non-null field
        // from here on marks the team types as loaded and lets loadData proceed.
        mCustomerTypeModel = new CustomerTypeModel();
        mCustomerTypeModel.setIs_platform_customer(model.getIs_platform_team());
        mCustomerTypeModel.setStore_customer_list(model.getStore_team_list());

        // When there is no platform team, the first store in the list becomes the selection. An
        // empty list leaves the id at its current value.
        if (mCustomerTypeModel.getIs_platform_customer() == 0) {
            if (Arith.hasList(mCustomerTypeModel.getStore_customer_list())) {
                mSstore_id = mCustomerTypeModel.getStore_customer_list().get(0).getSstore_id();
            }
        }

        // Starts the first real load only after the model and store id are set, since loadData
        // checks for the model.
        autoRefreshNoAnimation();

        // Clears the flag before opening the popup, so only the first successful retry after a tap
        // opens it.
        if (isGetTeamTypeFail) {
            isGetTeamTypeFail = false;
            showWindow();
        }
    }

    @Override
    public void distributionGetTeamTypeFail() {
    }
}
