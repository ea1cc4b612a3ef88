/*
 * Lists the stores where one coupon can be used, as a paged list with a store-name search box in
 * the title bar. The coupon id comes from the launching intent. On each load the id, the current
 * search text and the base class's page number go to the presenter, and each page comes back
 * through getBdCouponSstoreListSuccess. Tapping the store that WechatStoreIdUtil already reports
 * just closes the screen. Tapping any other store asks the presenter to scan; when that succeeds,
 * scanSuccess sends the chosen store id in a local "select_store" broadcast and closes the screen.
 */
package com.bridevio.icar.mvp.ui.activity.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CouponSwitchStoreModel;
import com.bridevio.icar.mvp.presenter.contact.CouponSwitchStoreContact;
import com.bridevio.icar.mvp.presenter.presenter.CouponSwitchStorePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.CouponSwitchStoreAdapter;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

public class CouponSwitchStoreActivity extends BaseRecyclerActivity<CouponSwitchStoreContact.presenter> implements View.OnClickListener, CouponSwitchStoreContact.view {
    /**
     * Overwritten with the edit text's contents each time getKeyWord runs.
     */
    private String keyword = "";
    private String mCoupon_id;
    private ImageView imgTitleExtensionBack;
    private ImageView ivTitleExtensionIcon;
    private ClearEditText etTitleExtensionContent;
    private LinearLayout llTitleExtensionClass;
    private ImageView ivTitleExtensionRight;
    private TextView tvTitleExtensionRight;
    private TextView tvTitleExtensionSearch;
    private LinearLayout llContainer, llBaseRecycler, llTotalCount, llBaseRecyclerTitle;
    private TextView tvTotalCount;
    private CouponSwitchStoreAdapter mSwitchStoreAdapter;

    /**
     * The screen opens only when FastClick.isFastClick() returns true. The coupon id travels as
     * the "coupon_id" extra, which initView reads back.
     */
    public static void start(Context context, String couponId) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, CouponSwitchStoreActivity.class);
            intent.putExtra("coupon_id", couponId);
            context.startActivity(intent);
        }
    }

    @Override
    public CouponSwitchStoreContact.presenter initRecyclerPresenter() {
        return new CouponSwitchStorePresenter(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Kept in a field because the item listener and search() use this same adapter directly.
        mSwitchStoreAdapter = new CouponSwitchStoreAdapter();
        mSwitchStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponSwitchStoreModel model = mSwitchStoreAdapter.getItem(position);
                if (model != null) {
                    // If the tapped store is the one WechatStoreIdUtil.getSstoreId() already
                    // returns, no scan request is made and the screen simply closes.
                    if (model.getSstore_id() == WechatStoreIdUtil.getSstoreId()) {
                        finish();
                    } else {
                        // Both ids become strings by appending "". The second argument is the
                        // fixed value "7". A successful scan comes back through scanSuccess.
                        recyclerPresenter.scan(model.getWechat_sstore_id() + "", "7", model.getSstore_id() + "");
                    }

                }
            }
        });
        return mSwitchStoreAdapter;
    }

    @Override
    protected String getTitleText() {
        return "可用券门店";
    }

    @Override
    protected void initView() {
        // Read before super.initView(), so the coupon id is already set when the base setup runs.
        mCoupon_id = getIntent().getStringExtra("coupon_id");
        super.initView();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        llBaseRecycler = findViewById(R.id.ll_base_recycler);
        llTotalCount = findViewById(R.id.ll_total_count);
        tvTotalCount = findViewById(R.id.tv__total_count);
        llBaseRecyclerTitle = findViewById(R.id.ll_base_recycler_title);
        initViewExtensionGoods();
        // Gives the base class the placeholder row layout it shows while the list is loading.
        initBaseRecyclerViewSkeletonScreen(R.layout.item_coupon_switch_store_skeleton);
    }

    void initViewExtensionGoods() {
        llContainer = findViewById(R.id.ll_container);
        imgTitleExtensionBack = findViewById(R.id.img_title_extension_back);
        ivTitleExtensionIcon = findViewById(R.id.iv_title_extension_icon);
        etTitleExtensionContent = findViewById(R.id.et_title_extension_content);
        llTitleExtensionClass = findViewById(R.id.ll_title_extension_class);
        ivTitleExtensionRight = findViewById(R.id.iv_title_extension_right);
        tvTitleExtensionRight = findViewById(R.id.tv_title_extension_right);
        tvTitleExtensionSearch = findViewById(R.id.tv_title_extension_search);
        imgTitleExtensionBack.setOnClickListener(this);
        etTitleExtensionContent.setHint("请输入门店名称");
        initSetting();
        // The category area is hidden. Its click falls through to the default branch of onClick
        // and does nothing, so only the back icon and the search button act.
        llTitleExtensionClass.setVisibility(View.GONE);
        llTitleExtensionClass.setOnClickListener(this);
        tvTitleExtensionSearch.setVisibility(View.VISIBLE);
        tvTitleExtensionSearch.setOnClickListener(this);
    }

    @Override
    public void initCustomTitleView(View view) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.img_title_extension_back:
                finish();
                break;
            case R.id.tv_title_extension_search:
                search();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the box fresh on every call instead of using a cached value, so loadData always sees
     * the current text.
     */
    private String getKeyWord() {
        return keyword = etTitleExtensionContent.getText().toString();
    }

    private void initSetting() {
        etTitleExtensionContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same search() as the search button and
                // consumes the event. Any other IME action returns false, so normal handling
                // continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;

                }
                return false;
            }
        });
        etTitleExtensionContent.setHint("请输入门店名称");

    }

    /**
     * Clears the shared list from getListAll() and pushes it to the adapter so old results vanish
     * at once. It then asks the base class to refresh without animation, which reloads with the
     * new text.
     */
    private void search() {
        getListAll().clear();
        mSwitchStoreAdapter.setNewData(getListAll());
        autoRefreshNoAnimation();
    }

    @Override
    protected void loadData() {
        // The empty-state text depends on the search: with a keyword it is a "no matching store,
        // try another word" message, and without one a plain "no stores yet" message.
        if (!TextUtils.isEmpty(getKeyWord())) {
            setEmptyText("没有找到相关门店哦，换个词试试");
        } else {
            setEmptyText("暂无门店");
        }
        // getKeyWord() is called a second time here, so the request uses the box's contents at
        // this moment.
        recyclerPresenter.getBdCouponSstoreList(mCoupon_id, getKeyWord(), pageNo);
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }


    @Override
    public void getBdCouponSstoreListSuccess(List<CouponSwitchStoreModel> list, String totalCount) {
        // Only the exact string "0" hides the count row. Any other value, for example "12", is
        // shown as given.
        switch (totalCount) {
            case "0":
                llTotalCount.setVisibility(View.GONE);
                break;
            default:
                llTotalCount.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvTotalCount, totalCount);
                break;
        }
        // Passes the page to the base class, which fills the list or shows the empty text.
        setRefreshLoadData(list);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_coupon_switch_store;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    /**
     * The result and wechat id arguments are not used here. Only sstoreId is broadcast as
     * "select_store", and then the screen closes.
     */
    @Override
    public void scanSuccess(String result, String wechatSstoreId, String sstoreId) {
        // The id is converted with IsNumber.StringToNumber before being put in the extra. The
        // broadcast goes through LocalBroadcastManager, so only receivers registered with it in
        // this app get it.
        Intent intent = new Intent("select_store");
        intent.putExtra("sstore_id", IsNumber.StringToNumber(sstoreId));
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        finish();
    }

}
