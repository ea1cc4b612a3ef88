/*
 * Shows one distribution store's details: its name, distance and address, a list of discounted
 * services and a two-column grid of high-commission goods, with actions to share, call, navigate
 * and show all. The store id arrives as the "sstore_id" intent extra and is fixed in initView;
 * every request and every screen opened from here uses it. loadData asks the presenter for the
 * store details. On success the model is stored and setData fills the views; on failure only the
 * loading indicators are cleared. Pull-to-refresh and a tap on the empty layout both call loadData
 * again. Share, call and navigation each hand off to a helper presenter and act only once a model
 * has loaded.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ExtensionGoodsModel;
import com.bridevio.icar.mvp.data.bean.PromotionServicesModel;
import com.bridevio.icar.mvp.data.bean.StoreDistributionModel;
import com.bridevio.icar.mvp.presenter.contact.ShareParameterContact;
import com.bridevio.icar.mvp.presenter.contact.StartGuideContact;
import com.bridevio.icar.mvp.presenter.contact.StoreDistributionMainContact;
import com.bridevio.icar.mvp.presenter.presenter.ShareOperationParameter;
import com.bridevio.icar.mvp.presenter.presenter.StartGuidePresenter;
import com.bridevio.icar.mvp.presenter.presenter.StoreDistributionMainPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_goods.ExtensionGoodsListActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_service.ExtensionServiceListActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.ExtensionDetailsAdapter;
import com.bridevio.icar.mvp.ui.adapter.PromotionServicesAdapter;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.StaggeredDividerItemDecorationInShoppingCar;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.welbetix.public_library.mvp.presenter.contact.CallPhoneContact;
import com.welbetix.public_library.mvp.presenter.presenter.CallPhonePresenter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.ui.popup_window.SharePopupWindowBuilder;
import com.welbetix.public_library.mvp.utils.NumberShowUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.easy_refresh_layout.EasyRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class StoreDistributionMainActivity extends BaseActivity<StoreDistributionMainContact.presenter>
        implements StoreDistributionMainContact.view, StartGuideContact.view, CallPhoneContact.view,
        ShareParameterContact.view {
    private LinearLayout mLlStoreDistributionEmpty;
    private EasyRefreshLayout mEasyRefreshLayout;
    private TextView mTvStoreDistributionName;
    private ImageView mImgStoreDistributionPhone;
    private TextView mTvStoreDistributionAddress;
    private ImageView mImgStoreDistributionAddress;
    private LinearLayout mLlStoreDistributionService;
    private TextView mTvStoreDistributionServiceShowAll;
    private RecyclerView mRvStoreDistributionService;
    private LinearLayout mLlStoreDistributionHighCommission;
    private TextView mTvStoreDistributionHighCommissionShowAll;
    private RecyclerView mRvStoreDistributionHighCommission;
    private PromotionServicesAdapter mPromotionServicesAdapter;
    private ShareOperationParameter mShareOperationParameter;
    private CommonPopupWindow mPopupWindow;
    /**
     * Latest details from the presenter. It is null until the first success and becomes null again
     * if a success delivers null; while it is null, the share, call and navigation taps do
     * nothing.
     */
    private StoreDistributionModel mStoreDistributionModel;
    /**
     * Read once in initView from the intent; if the extra is absent it falls back to
     * WechatStoreIdUtil.INIT_SSTORE_ID_DATA.
     */
    private int sstore_id;
    private ExtensionDetailsAdapter mExtensionDetailsAdapter;
    private StartGuidePresenter mStartGuidePresenter;
    private CallPhonePresenter mCallPhonePresenter;
    /**
     * Created with the activity and given to the call and navigation presenters on each request
     * they handle.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);

    /**
     * The id travels as an int extra under the key "sstore_id", the same key initView reads; the
     * launch happens only when FastClick.isFastClick() returns true.
     */
    public static void start(Context context, int sstore_id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, StoreDistributionMainActivity.class);
            intent.putExtra("sstore_id", sstore_id);
            context.startActivity(intent);
        }
    }

    @Override
    public StoreDistributionMainContact.presenter initPresenter() {
        return new StoreDistributionMainPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.store_distribution_main);
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mShareOperationParameter = new ShareOperationParameter(this);
        mShareOperationParameter.setContext(mContext);
        // The id must be read before initViewSetting, because the goods adapter is constructed
        // with it and the click handlers reuse it.
        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        mStartGuidePresenter = new StartGuidePresenter(this);
        mStartGuidePresenter.setContext(mContext);
        mCallPhonePresenter = new CallPhonePresenter(this);
        mCallPhonePresenter.setContext(mContext);

        mEasyRefreshLayout = findViewById(R.id.easyRefreshLayout);
        mTvStoreDistributionName = findViewById(R.id.tv_store_distribution_name);
        mImgStoreDistributionPhone = findViewById(R.id.img_store_distribution_phone);
        mTvStoreDistributionAddress = findViewById(R.id.tv_store_distribution_address);
        mImgStoreDistributionAddress = findViewById(R.id.img_store_distribution_address);
        mLlStoreDistributionService = findViewById(R.id.ll_store_distribution_service);
        mTvStoreDistributionServiceShowAll = findViewById(R.id.tv_store_distribution_service_show_all);
        mRvStoreDistributionService = findViewById(R.id.rv_store_distribution_service);
        mLlStoreDistributionHighCommission = findViewById(R.id.ll_store_distribution_high_commission);
        mTvStoreDistributionHighCommissionShowAll = findViewById(R.id.tv_store_distribution_high_commission_show_all);
        mRvStoreDistributionHighCommission = findViewById(R.id.rv_store_distribution_high_commission);
        mLlStoreDistributionEmpty = findViewById(R.id.ll_store_distribution_empty);
        // The base title's right icon becomes the share button; its click arrives through the
        // frame fl_base_title_right, not through the image.
        img_base_title_right.setVisibility(View.VISIBLE);
        img_base_title_right.setImageResource(R.mipmap.icon_goods_share_black);
        fl_base_title_right.setOnClickListener(this);
        mImgStoreDistributionPhone.setOnClickListener(this);
        mImgStoreDistributionAddress.setOnClickListener(this);
        mTvStoreDistributionServiceShowAll.setOnClickListener(this);
        mTvStoreDistributionHighCommissionShowAll.setOnClickListener(this);
        // The empty layout is clickable so the user can retry the load from it.
        mLlStoreDistributionEmpty.setOnClickListener(this);
        initViewSetting();
        // The skeleton covers the refresh layout until hideSkeletonScreen runs in either the
        // success or the failure callback.
        initViewSkeletonScreen(mEasyRefreshLayout, R.layout.item_store_distribution_skeleton);
    }

    private void initViewSetting() {
        mRvStoreDistributionService.setLayoutManager(new LinearLayoutManager(mContext));
        mPromotionServicesAdapter = new PromotionServicesAdapter(
                false, false, 1);
        mRvStoreDistributionService.setAdapter(mPromotionServicesAdapter);
        mPromotionServicesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the offer screen with the service's own store id, its service id converted
                // to a string, and the fixed string "1".
                SpecialOfferDetailsActivity.start(mContext,
                        mPromotionServicesAdapter.getItem(position).getSstore_id(),
                        "" + mPromotionServicesAdapter.getItem(position).getService_id(), "1");
            }
        });

        // Two vertical columns; moving items between spans lets the grid close the gaps left when
        // items differ in height.
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mRvStoreDistributionHighCommission.setLayoutManager(staggeredGridLayoutManager);
        mRvStoreDistributionHighCommission.setItemAnimator(null);//设置动画效果为空
        // Passes 10 dp, converted to pixels for the current screen, as both spacing arguments of
        // the decoration.
        mRvStoreDistributionHighCommission.addItemDecoration(new
                StaggeredDividerItemDecorationInShoppingCar(
                mContext, DensityUtils.dp2px(mContext, 10.0F),
                DensityUtils.dp2px(mContext, 10.0F)));
        mExtensionDetailsAdapter = new ExtensionDetailsAdapter(sstore_id);
        mRvStoreDistributionHighCommission.setAdapter(mExtensionDetailsAdapter);
        mExtensionDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Goods details get this screen's sstore_id rather than an id from the item, plus
                // the whole item and an empty final string.
                GoodsDetailsActivity.startForExtension(mContext, sstore_id,
                        mExtensionDetailsAdapter.getItem(position), "");
            }
        });
        // Registers the pull handler. Only refreshing does any work, since the details come in one
        // response with no paging.
        mEasyRefreshLayout.addEasyEvent(getEasyEvent());
    }

    private void setData() {
        // A null model leaves every view as it was.
        if (mStoreDistributionModel != null) {
            ViewSetTextUtils.setTextViewText(mTvStoreDistributionName, mStoreDistributionModel.getSstore_name());
            // Example: with a non-empty address, the text reads the distance label, then the
            // formatted distance, then " | " and the address; a null or empty address leaves only
            // the label and the distance.
            String address = getString(R.string.distance_from_you) +
                    NumberShowUtil.distanceShowText(mStoreDistributionModel.getDistance());
            if (!TextUtils.isEmpty(mStoreDistributionModel.getSstore_address())) {
                address = address + " | " + mStoreDistributionModel.getSstore_address();
            }
            ViewSetTextUtils.setTextViewText(mTvStoreDistributionAddress, address);
            // Each section is shown only when Arith.hasList reports items for its list; otherwise
            // it is set to GONE and takes no space.
            if (Arith.hasList(mStoreDistributionModel.getDiscount_service_list())) {
                mLlStoreDistributionService.setVisibility(View.VISIBLE);
            } else {
                mLlStoreDistributionService.setVisibility(View.GONE);
            }
            if (Arith.hasList(mStoreDistributionModel.getHigh_commission_goods_list())) {
                mLlStoreDistributionHighCommission.setVisibility(View.VISIBLE);
            } else {
                mLlStoreDistributionHighCommission.setVisibility(View.GONE);
            }
            //两个都没有，显示空布局
            if (!Arith.hasList(mStoreDistributionModel.getDiscount_service_list()) &&
                    !Arith.hasList(mStoreDistributionModel.getHigh_commission_goods_list())) {
                mLlStoreDistributionEmpty.setVisibility(View.VISIBLE);
            } else {
                mLlStoreDistributionEmpty.setVisibility(View.GONE);
            }
            // The adapters receive the lists even when a section is hidden, so a hidden section
            // keeps no rows from an earlier load.
            mPromotionServicesAdapter.setNewData(mStoreDistributionModel.getDiscount_service_list());
            mExtensionDetailsAdapter.setNewData(mStoreDistributionModel.getHigh_commission_goods_list());
        }
    }

    protected EasyRefreshLayout.EasyEvent getEasyEvent() {
        return new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                L.i("刷新");
                // Pull-to-refresh reloads the full details through loadData.
                loadData();
            }
        };
    }

    @Override
    protected void loadData() {
        // The id is sent as a string built by concatenation, so 42 becomes "42".
        presenter.getDistributedStoreDetails("" + sstore_id);
    }

    @Override
    public void onClick(View v) {
        // Share, call and navigate need the loaded model and do nothing before it arrives; the
        // show-all links need only sstore_id and work right away.
        switch (v.getId()) {
            case R.id.fl_base_title_right:
                if (mStoreDistributionModel != null) {
                    // Same argument pattern as the store list: name, logo, fixed description, name
                    // again and the H5 link; the popup opens later in splicingParameterSuccess.
                    mShareOperationParameter.splicingParameter(
                            mStoreDistributionModel.getSstore_name(),
                            mStoreDistributionModel.getSstore_logo(),
                            getString(R.string.my_distributor_share_description),
                            mStoreDistributionModel.getSstore_name(),
                            mStoreDistributionModel.getShare_h5_url(), false);
                }
                break;
            case R.id.img_store_distribution_phone:
                if (mStoreDistributionModel != null) {
                    mCallPhonePresenter.callPhone(mContext, mStoreDistributionModel.getMobile(), rxPermissions);
                }
                break;
            case R.id.img_store_distribution_address:
                if (mStoreDistributionModel != null) {
                    // Longitude is passed before latitude, with the decor view as the anchor and
                    // the store address as the last location argument.
                    mStartGuidePresenter.startGuide(this, getWindow().getDecorView(),
                            mStoreDistributionModel.getLng(), mStoreDistributionModel.getLat(),
                            mStoreDistributionModel.getSstore_address(), rxPermissions);
                }
                break;
            case R.id.tv_store_distribution_service_show_all:
                ExtensionServiceListActivity.start(mContext, sstore_id);
                break;
            case R.id.tv_store_distribution_high_commission_show_all:
                ExtensionGoodsListActivity.start(mContext, sstore_id);
                break;
            case R.id.ll_store_distribution_empty:
                // Retries the details request directly from the empty state.
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void unLogin() {
        // Called when the presenter reports that the user is not logged in; opens the login screen
        // and leaves this one open.
        LoginActivity.start(mContext);
    }

    @Override
    public void getDistributedStoreDetailsSuccess(StoreDistributionModel storeDistributionModel) {
        // The skeleton is hidden and the refresh spinner stopped before the views are filled,
        // whether this was the first load, a pull-to-refresh or a retry.
        hideSkeletonScreen();
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.refreshComplete();
        }
        mStoreDistributionModel = storeDistributionModel;
        setData();
    }

    @Override
    public void getDistributedStoreDetailsFail() {
        // On failure the skeleton is hidden and the spinner stops; the previous model and views are
        // kept.
        hideSkeletonScreen();
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void callPhoneSuccess() {
    }

    @Override
    public void splicingParameterSuccess(ShareModel shareModel) {
        // Callback from ShareOperationParameter once the ShareModel is built; it opens the popup.
        share(shareModel);
    }

    @Override
    public void startGuideSuccess() {

    }

    private void share(ShareModel shareModel) {
        // A new popup is built for each share, and the field keeps the latest one so that
        // onDestroy can dismiss it at the bottom of the window it was shown in.
        mPopupWindow = new SharePopupWindowBuilder(this, false)
                .setShareModel(shareModel)
                .build();
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed and the share helper detached before super.onDestroy(), so
        // neither outlives the window; each null check covers a destroy that comes before that
        // object exists.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }

        if (mShareOperationParameter != null) {
            mShareOperationParameter.detach();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_store_distribution_main;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }
}
