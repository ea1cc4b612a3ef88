/*
 * Shows the goods and services a coupon applies to, in one ViewPager tab per recognised apply-type
 * tag. initView reads the coupon and store from the intent and wires the store-switch controls.
 * loadData asks the presenter for the tags. getCouponGoodsTagSuccess stores the model and builds
 * the fragment and title lists, which initFragments and initFragmentsTitle derive from the same
 * tag list. Choosing another store elsewhere arrives as a "select_store" broadcast, which replaces
 * mSstoreId and reloads, so the shown store and tabs follow the latest choice.
 */
package com.bridevio.icar.mvp.ui.activity.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CouponGoodsTagModel;
import com.bridevio.icar.mvp.presenter.contact.CouponGoodsContact;
import com.bridevio.icar.mvp.presenter.presenter.CouponGoodsPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.fragment.CouponGoodsServiceFragment;
import com.bridevio.icar.mvp.ui.fragment.CouponGoodsSpecialOfferFragment;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.pages.BasePagesFragmentActivity;
import com.welbetix.public_library.mvp.ui.activity.base.pages.ViewPagerStateAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券适用商品界面
 */
public class CouponGoodsActivity extends BasePagesFragmentActivity<CouponGoodsContact.presenter> implements View.OnClickListener, CouponGoodsContact.view {
    /**
     * Coupon ids and type come from the intent once; mSstoreId also changes whenever a
     * "select_store" broadcast arrives.
     */
    private String mUser_receive_coupon_id;
    private int mCoupon_type;
    private String mCoupon_id;
    private int mSstoreId;
    private String wechat_sstore_id;
    private TextView tvSstoreName;
    private ImageView ivSwitchStore;
    /**
     * Last tag result from the presenter; null until the first getCouponGoodsTagSuccess, in which
     * case initFragments and initFragmentsTitle return empty lists.
     */
    private CouponGoodsTagModel mCouponGoodsTagModel;
    private LinearLayout llEmptyCouponGoods;


    /**
     * The intent is built and started only when FastClick.isFastClick() returns true; otherwise
     * the call does nothing.
     */
    public static void start(Context context, String user_receive_coupon_id, int coupon_type, String coupon_id, int sstore_id, String wechat_sstore_id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, CouponGoodsActivity.class);
            intent.putExtra("user_receive_coupon_id", user_receive_coupon_id);
            intent.putExtra("coupon_type", coupon_type);
            intent.putExtra("coupon_id", coupon_id);
            intent.putExtra("sstore_id", sstore_id);
            intent.putExtra("wechat_sstore_id", wechat_sstore_id);
            context.startActivity(intent);
        }
    }

    @Override
    public CouponGoodsContact.presenter initPresenter() {
        return new CouponGoodsPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_viewpager_tab_wihte_title_coupon_goods;
    }

    @Override
    protected int firstCurPage() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "适用商品";
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // Extras are copied into fields before super.initView() runs, so the fields hold intent
        // values by the time the base setup executes.
        mUser_receive_coupon_id = getIntent().getStringExtra("user_receive_coupon_id");
        mCoupon_type = getIntent().getIntExtra("coupon_type", WechatStoreIdUtil.INIT_COUPON_TYPE_DATA);
        mCoupon_id = getIntent().getStringExtra("coupon_id");
        mSstoreId = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        wechat_sstore_id = getIntent().getStringExtra("wechat_sstore_id");
        setShowLine(true);
        setShowTypeheight(3);
        super.initView();
        tvSstoreName = findViewById(R.id.tv_sstore_name);
        ivSwitchStore = findViewById(R.id.iv_switch_store);
        ivSwitchStore.setOnClickListener(this);
        // The empty view is inflated without a parent and handed to the loading layout; its inner
        // layout is clickable and, like the switch icon, opens store switching.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_coupon_goods_empty, null);
        llEmptyCouponGoods = emptyView.findViewById(R.id.ll_empty_coupon_goods);
        llEmptyCouponGoods.setOnClickListener(this);
        getLoadingLayout().setCustomEmptyView(emptyView);
        // For coupon type 1 the switch icon is hidden. When the globally stored store id differs
        // from the coupon's store, the presenter's scan is called with the coupon's wechat store
        // id, "7" and the coupon's store id as text.
        if (mCoupon_type == 1) {
            if (WechatStoreIdUtil.getSstoreId() != mSstoreId) {
                presenter.scan(wechat_sstore_id, "7", mSstoreId + "");
            }
            ivSwitchStore.setVisibility(View.GONE);
        } else {
            ivSwitchStore.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void loadData() {
        // Type 1 coupons always query. Other types query only once a store id is set: with
        // mSstoreId 0 the empty view is shown, and its tap leads to store switching.
        if (mCoupon_type == 1) {
            getCouponGoodsList();
        } else {
            if (mSstoreId == 0) {
                showEmpty();
            } else {
                getCouponGoodsList();
            }
        }
    }

    @Override
    protected List<Fragment> initFragments() {
        // Walks the tag list in order and adds one fragment per recognised tag; unrecognised tags
        // add nothing. Tags ["服务", "其他", "服务套餐"] give a service fragment, then a special-offer
        // fragment.
        List<Fragment> fragmentList = new ArrayList<>();
        if (null != mCouponGoodsTagModel) {
            if (Arith.hasList(mCouponGoodsTagModel.getApply_type_tag())) {
                for (int i = 0; i < mCouponGoodsTagModel.getApply_type_tag().size(); i++) {
                    switch (mCouponGoodsTagModel.getApply_type_tag().get(i)) {
                        case "服务套餐":
                            fragmentList.add(CouponGoodsSpecialOfferFragment.newInstance(mUser_receive_coupon_id, mSstoreId));
                            break;
                        case "服务":
                            fragmentList.add(CouponGoodsServiceFragment.newInstance(mUser_receive_coupon_id, mSstoreId));
                            break;
                    }
                }
            }
        }
        return fragmentList;
    }

    @Override
    protected List<String> initFragmentsTitle() {
        // Must use the same two cases as initFragments, so that title i labels fragment i. With
        // the tags above it yields ["服务", "服务套餐"].
        List<String> titleList = new ArrayList<>();
        if (null != mCouponGoodsTagModel) {
            if (Arith.hasList(mCouponGoodsTagModel.getApply_type_tag())) {
                for (int i = 0; i < mCouponGoodsTagModel.getApply_type_tag().size(); i++) {
                    switch (mCouponGoodsTagModel.getApply_type_tag().get(i)) {
                        case "服务套餐":
                            titleList.add(mCouponGoodsTagModel.getApply_type_tag().get(i));
                            break;
                        case "服务":
                            titleList.add(mCouponGoodsTagModel.getApply_type_tag().get(i));
                            break;
                    }
                }
            }
        }
        return titleList;
    }

    @Override
    protected PagerAdapter getPagerAdapter() {
        // Wraps the inherited list field, which getCouponGoodsTagSuccess replaces before calling
        // setFragment.
        return new ViewPagerStateAdapter(getSupportFragmentManager(), list);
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
                String action = intent.getAction();
                switch (action) {
                    case "select_store":
                        // Only "select_store" is registered by initIntentFilter. The new store id
                        // replaces mSstoreId, and loadData then refetches the tags for that store.
                        mSstoreId = intent.getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
                        loadData();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("select_store");
        return intentFilter;
    }

    @Override
    public void onClick(View view) {
        // The switch icon and the empty-view layout both open the store picker for this coupon id.
        // Its result comes back through the "select_store" broadcast.
        switch (view.getId()) {
            case R.id.iv_switch_store:
            case R.id.ll_empty_coupon_goods:
                CouponSwitchStoreActivity.start(mContext, mCoupon_id);
                break;
            default:
                break;

        }
    }

    @Override
    public void getCouponGoodsTagSuccess(CouponGoodsTagModel couponGoodsTagModel) {
        // The model is saved first because initFragments and initFragmentsTitle read the field
        // rather than the parameter.
        mCouponGoodsTagModel = couponGoodsTagModel;
        if (null != mCouponGoodsTagModel) {
            ViewSetTextUtils.setTextViewText(tvSstoreName, "当前门店：", mCouponGoodsTagModel.getSstore_name());
            // With tags present, the content is shown and both lists are rebuilt before
            // setFragment, so the pager sees new fragments and titles together. A null model or
            // empty tag list shows the empty view instead.
            if (Arith.hasList(mCouponGoodsTagModel.getApply_type_tag())) {
                showContent();
                list = initFragments();
                listTitle = initFragmentsTitle();
                setFragment();
            } else {
                showEmpty();
            }
        } else {
            showEmpty();
        }
    }

    private void getCouponGoodsList() {
        // The store id is sent as decimal text, for example 12 becomes "12".
        presenter.getCouponGoodsTag(mSstoreId + "", mUser_receive_coupon_id);
    }

    @Override
    public void scanSuccess(String result, String wechatSstoreId, String sstoreId) {

    }
}
