/*
 * Android screen that lists promotable services and lets the user narrow them by keyword, sort
 * order, an exclusive-channel toggle, a nearby toggle and service labels. Each control updates its
 * own highlight state in the views, changes one piece of filter state held in fields, and then
 * requests a refresh; loadData sends the whole current state to the presenter, and
 * getExtensionServiceSuccess hands the page back to the base list. Label data is fetched once at
 * start-up and again on demand, feeding a drop-down filter window. Tapping an item's share icon
 * sends its details to ShareOperationParameter, whose splicingParameterSuccess callback opens the
 * share popup.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.LabelModel;
import com.bridevio.icar.mvp.data.bean.PromotionServicesModel;
import com.bridevio.icar.mvp.presenter.contact.ExtensionServiceContact;
import com.bridevio.icar.mvp.presenter.contact.ShareParameterContact;
import com.bridevio.icar.mvp.presenter.presenter.ExtensionServicePresenter;
import com.bridevio.icar.mvp.presenter.presenter.ShareOperationParameter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.PromotionServicesAdapter;
import com.bridevio.icar.mvp.ui.popup_window.ServiceLabelScreenWindow;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.welbetix.public_library.mvp.ui.popup_window.SharePopupWindowBuilder;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 推广服务列表
 */
public class ExtensionServiceListActivity extends BaseRecyclerActivity<ExtensionServiceContact.presenter> implements ExtensionServiceContact.view, ShareParameterContact.view {

    /**
     * Store id from the launching intent, or WechatStoreIdUtil.INIT_SSTORE_ID_DATA when absent;
     * start(Context) passes 0. It is sent as a string to both presenter requests and decides
     * whether distances are shown.
     */
    private int sstore_id;

    private ImageView mImgTitleExtensionBack;
    private ImageView mIvTitleExtensionIcon;
    private ClearEditText mEtTitleExtensionContent;
    private LinearLayout mLlTitleExtensionClass;
    private TextView mTvTitleExtensionSearch;
    private TextView mTvExtensionNearest;
    private TextView mTvExtensionHighestCommission;
    private LinearLayout mLlExtensionPrice;
    private TextView mTvExtensionPrice;
    private ImageView mImgExtensionPriceTop;
    private ImageView mImgExtensionPriceBottom;
    private LinearLayout mLlExtensionTagFiltering;
    private TextView mTvExtensionTagFiltering;
    private ImageView mImgExtensionTagFiltering;
    private TextView mTvExtensionExclusiveChannel;
    private TextView mTvExtensionNearby20km;

    /**
     * Sort codes stored in sort_type and sent to the server as-is; NEAREST, "0", matches the
     * initial sort_type.
     */
    private final String NEAREST = "0";
    private final String HIGHEST_COMMISSION = "1";
    private final String PRICE_RISE = "2";
    private final String PRICE_DROP = "3";
    /**
     * Direction the next price tap will choose: true picks PRICE_RISE, false picks PRICE_DROP.
     * priceSort flips it after each price tap, so taps alternate, and choosing nearest or highest
     * commission resets it to true so the next price tap starts ascending.
     */
    private boolean isRise = true;

    private PopupWindow mServiceLabelScreenWindow;
    /**
     * Set when the label button is tapped before any labels are loaded, so the window opens once
     * getServicePackageTagSuccess delivers them.
     */
    private boolean isServiceLabelScreenWindow = false;

    //标签筛选列表
    private List<LabelModel> labelList = new ArrayList<>();
    //筛选项id
    private String screen_ids = "";
    //关键字搜索
    private String keyword = "";
    //排序
    private String sort_type = "0";

    /**
     * 0 or 1 flag, flipped by the exclusive-channel button and sent as "0" or "1".
     */
    private int vip;
    /**
     * 0 or 1 flag, flipped by the nearby-20km button and sent as "0" or "1".
     */
    private int nearby20km;

    private PromotionServicesAdapter mPromotionServicesAdapter;

    /**
     * Share popup; kept so onDestroy can dismiss it.
     */
    private CommonPopupWindow mPopupWindow;
    /**
     * Builds share data for an item and reports back through splicingParameterSuccess; detached in
     * onDestroy.
     */
    private ShareOperationParameter mShareOperationParameter;

    public static void start(Context context) {
        start(context, 0);
    }

    /**
     * The activity is started only when FastClick.isFastClick() returns true, so a rejected tap
     * opens nothing.
     */
    public static void start(Context context, int sstoreId) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, ExtensionServiceListActivity.class);
            intent.putExtra("sstore_id", sstoreId);
            context.startActivity(intent);
        }
    }

    @Override
    public ExtensionServiceContact.presenter initRecyclerPresenter() {
        return new ExtensionServicePresenter(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The distance flag is taken from sstore_id at the moment the adapter is built, which is
        // why initView sets sstore_id before calling super.initView.
        mPromotionServicesAdapter = new PromotionServicesAdapter(true, isShowPromotionServicesDistance(), 3);
        // Opens the detail screen for the tapped item with its store id, its service id as a
        // string, and the fixed argument "1".
        mPromotionServicesAdapter.setOnItemClickListener((adapter, view, position) -> SpecialOfferDetailsActivity.start(mContext, mPromotionServicesAdapter.getItem(position).getSstore_id(), mPromotionServicesAdapter.getItem(position).getService_id() + "", "1"));
        mPromotionServicesAdapter.setOnItemChildClickListener((adapter, view, childPosition) -> {
            switch (view.getId()) {
                case R.id.img_extension_services_share:
                    //分享
                    if (mPromotionServicesAdapter != null) {
                        // Passes the service name, image, store name plus the "come and buy"
                        // suffix, the service name again and the H5 link; the built ShareModel
                        // comes back in splicingParameterSuccess rather than being returned here.
                        mShareOperationParameter.splicingParameter(mPromotionServicesAdapter.getItem(childPosition).getService_name(), mPromotionServicesAdapter.getItem(childPosition).getService_img(), mPromotionServicesAdapter.getItem(childPosition).getSstore_name() + getString(R.string.come_and_buy_it), mPromotionServicesAdapter.getItem(childPosition).getService_name(), mPromotionServicesAdapter.getItem(childPosition).getShare_h5_url(), true);
                    }
                    break;
            }
        });
        return mPromotionServicesAdapter;
    }

    @Override
    public void initCustomTitleView(View layout) {

    }

    /**
     * Distance is shown when IntIdUtil maps this store id to an empty string, and hidden for any
     * non-empty result.
     */
    private boolean isShowPromotionServicesDistance() {
        // 门店id为空时显示距离
        if (TextUtils.isEmpty(IntIdUtil.getSstore_id("" + sstore_id))) {
            return true;
        }
        return false;
    }

    @Override
    protected void initView() {
        // Must run before super.initView so that anything the base setup reads, such as
        // getAdapter's distance flag, sees the intent value rather than the default 0.
        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        super.initView();

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);


        mShareOperationParameter = new ShareOperationParameter(this);
        mShareOperationParameter.setContext(mContext);

        mImgTitleExtensionBack = (ImageView) findViewById(R.id.img_title_extension_back);
        mIvTitleExtensionIcon = (ImageView) findViewById(R.id.iv_title_extension_icon);
        mEtTitleExtensionContent = (ClearEditText) findViewById(R.id.et_title_extension_content);
        mLlTitleExtensionClass = (LinearLayout) findViewById(R.id.ll_title_extension_class);
        mTvTitleExtensionSearch = (TextView) findViewById(R.id.tv_title_extension_search);
        mTvExtensionNearest = (TextView) findViewById(R.id.tv_extension_nearest);
        mTvExtensionHighestCommission = (TextView) findViewById(R.id.tv_extension_highest_commission);
        mLlExtensionPrice = (LinearLayout) findViewById(R.id.ll_extension_price);
        mTvExtensionPrice = (TextView) findViewById(R.id.tv_extension_price);
        mImgExtensionPriceTop = (ImageView) findViewById(R.id.img_extension_price_top);
        mImgExtensionPriceBottom = (ImageView) findViewById(R.id.img_extension_price_bottom);
        mLlExtensionTagFiltering = (LinearLayout) findViewById(R.id.ll_extension_tag_filtering);
        mTvExtensionTagFiltering = (TextView) findViewById(R.id.tv_extension_tag_filtering);
        mImgExtensionTagFiltering = (ImageView) findViewById(R.id.img_extension_tag_filtering);
        mTvExtensionExclusiveChannel = (TextView) findViewById(R.id.tv_extension_exclusive_channel);
        mTvExtensionNearby20km = (TextView) findViewById(R.id.tv_extension_nearby_20km);

        // The category selector in the title bar is hidden on this screen and the text search
        // button shown in its place.
        mLlTitleExtensionClass.setVisibility(View.GONE);
        mTvTitleExtensionSearch.setVisibility(View.VISIBLE);

        mImgTitleExtensionBack.setOnClickListener(this);
        mTvTitleExtensionSearch.setOnClickListener(this);
        mTvExtensionNearest.setOnClickListener(this);
        mTvExtensionHighestCommission.setOnClickListener(this);
        mLlExtensionPrice.setOnClickListener(this);
        mLlExtensionTagFiltering.setOnClickListener(this);
        mTvExtensionExclusiveChannel.setOnClickListener(this);
        mTvExtensionNearby20km.setOnClickListener(this);

        // Runs after every view above is bound, because it styles the sort and toggle views
        // directly.
        initSetting();

        // Placeholder rows shown while the first page loads.
        initBaseRecyclerViewSkeletonScreen(R.layout.item_extension_goods_list_skeleton);
    }

    private void initSetting() {
        mEtTitleExtensionContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search and is consumed; other actions
                // return false so default handling proceeds.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mEtTitleExtensionContent.setHint(getString(R.string.please_enter_service_name));
        // Sets the initial state: nearest highlighted with gray price arrows, both toggles drawn
        // off since vip and nearby20km start at 0, then labels are requested ahead of the first
        // filter tap.
        sort(NEAREST);
        exclusiveChannel();
        nearby20km();
        getServicePackageTag();
    }

    /**
     * Empties the backing list and the adapter before refreshing so results for the old keyword
     * are not shown while the new one loads.
     */
    private void search() {
        getListAll().clear();
        mPromotionServicesAdapter.setNewData(getListAll());
        autoRefreshNoAnimation();
    }

    @Override
    protected void loadData() {
        // The empty message depends on whether a keyword is present, so an empty search reads
        // differently from an empty catalogue.
        if (!TextUtils.isEmpty(getKeyWord())) {
            setEmptyText(getString(R.string.extension_service_list_search_null));
        } else {
            setEmptyText(getString(R.string.extension_service_list_null));
        }
        // Every filter goes as a string: for example store 0, no keyword, sort "0", vip "0",
        // nearby "0", no labels and the base class's pageNo.
        recyclerPresenter.getExtensionService("" + sstore_id, getKeyWord(), sort_type, vip + "", nearby20km + "", screen_ids, pageNo + "");
    }

    private String getKeyWord() {
        // Read from the edit text on each call, so typed text is used even when the search action
        // was never triggered; the field copy is updated as a side effect.
        keyword = mEtTitleExtensionContent.getText().toString();
        return keyword;
    }

    private void getServicePackageTag() {
        recyclerPresenter.getServicePackageTag(sstore_id + "");
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_extension_back:
                finish();
                break;

            case R.id.tv_title_extension_search:
                search();
                break;

            case R.id.ll_extension_price:
                // The direction is picked from isRise before sort runs, since priceSort flips
                // isRise while drawing the arrows.
                if (isRise) {
                    sort(PRICE_RISE);
                } else {
                    sort(PRICE_DROP);
                }
                autoRefreshNoAnimation();
                break;

            case R.id.tv_extension_exclusive_channel:
                // Each tap flips between 0 and 1, then the button is redrawn and the list
                // refreshed with the new value.
                if (vip == 0) {
                    vip = 1;
                } else {
                    vip = 0;
                }
                exclusiveChannel();
                autoRefreshNoAnimation();
                break;

            case R.id.tv_extension_nearby_20km:
                if (nearby20km == 0) {
                    nearby20km = 1;
                } else {
                    nearby20km = 0;
                }
                nearby20km();
                autoRefreshNoAnimation();
                break;

            case R.id.tv_extension_nearest:
                sort(NEAREST);
                autoRefreshNoAnimation();
                break;

            case R.id.tv_extension_highest_commission:
                sort(HIGHEST_COMMISSION);
                autoRefreshNoAnimation();
                break;

            case R.id.ll_extension_tag_filtering:
                // With labels already loaded the window opens at once; otherwise they are fetched
                // and the flag makes the success callback open it.
                if (Arith.hasList(labelList)) {
                    showLabelScreenWindow();
                } else {
                    isServiceLabelScreenWindow = true;
                    getServicePackageTag();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 标签筛选
     */
    private void showLabelScreenWindow() {
        // Switches the label arrow to its open state; the dismiss listener below switches it back.
        showPopupWindow();
        // The window is seeded with the current labels and screen_ids so earlier choices appear
        // selected; confirming stores both and refreshes the list.
        mServiceLabelScreenWindow = new ServiceLabelScreenWindow(ExtensionServiceListActivity.this).setLabelList(labelList).setAllSelect(screen_ids).setServiceLabelScreenListener(new ServiceLabelScreenWindow.ServiceLabelScreenListener() {
            @Override
            public void determine(List<LabelModel> labelList, String screen_ids) {
                ExtensionServiceListActivity.this.labelList = labelList;
                ExtensionServiceListActivity.this.screen_ids = screen_ids;
                autoRefreshNoAnimation();
            }
        }).build();

        mServiceLabelScreenWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopupWindow();
            }
        });
        // Drops down under the bar's bottom divider view, offset by 1 pixel vertically.
        mServiceLabelScreenWindow.showAsDropDown(findViewById(R.id.v_extension_service_type_bottom), 0, 1, Gravity.BOTTOM);
    }

    /**
     * 独家渠道
     */
    private void exclusiveChannel() {
        // Off (0) draws the gray chip and on draws the red outlined chip; nearby20km below uses
        // the same two styles.
        if (vip == 0) {
            mTvExtensionExclusiveChannel.setBackgroundResource(R.drawable.rectangle_gray041_no_line_radius_20dp);
            mTvExtensionExclusiveChannel.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
        } else {
            mTvExtensionExclusiveChannel.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_20dp);
            mTvExtensionExclusiveChannel.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }
    }

    /**
     * 附近20km
     */
    private void nearby20km() {
        if (nearby20km == 0) {
            mTvExtensionNearby20km.setBackgroundResource(R.drawable.rectangle_gray041_no_line_radius_20dp);
            mTvExtensionNearby20km.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
        } else {
            mTvExtensionNearby20km.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_20dp);
            mTvExtensionNearby20km.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }
    }

    private void sort(String type) {
        // Stored before the switch, so even a code with no matching case still reaches the next
        // request.
        sort_type = type;
        switch (type) {
            case NEAREST:
                isRise = true;
                nearest();
                break;

            case HIGHEST_COMMISSION:
                isRise = true;
                highestCommission();
                break;

            // Both price codes share priceSort, which flips isRise and reddens the arrow for the
            // direction just chosen: after PRICE_RISE the top arrow is red and isRise is false.
            case PRICE_RISE:
                priceSort();
                break;

            case PRICE_DROP:
                priceSort();
                break;

            default:
                break;
        }
    }

    /**
     * 最近
     */
    private void nearest() {
        // Only the active sort label is red, and both price arrows go gray because price is not
        // the active sort.
        mTvExtensionNearest.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        mTvExtensionHighestCommission.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
        mTvExtensionPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
        mImgExtensionPriceTop.setImageResource(R.mipmap.icon_price_gray_top);
        mImgExtensionPriceBottom.setImageResource(R.mipmap.icon_price_gray_bottom);
    }

    /**
     * 最高佣金
     */
    private void highestCommission() {
        mTvExtensionNearest.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
        mTvExtensionHighestCommission.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        mTvExtensionPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
        mImgExtensionPriceTop.setImageResource(R.mipmap.icon_price_gray_top);
        mImgExtensionPriceBottom.setImageResource(R.mipmap.icon_price_gray_bottom);
    }

    /**
     * 价格排序
     */
    private void priceSort() {
        mTvExtensionNearest.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
        mTvExtensionHighestCommission.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
        mTvExtensionPrice.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        // isRise true here means ascending was just chosen, so the top arrow is lit and the next
        // tap is set to descending.
        if (isRise) {
            isRise = false;
            mImgExtensionPriceTop.setImageResource(R.mipmap.icon_price_red_top);
            mImgExtensionPriceBottom.setImageResource(R.mipmap.icon_price_gray_bottom);
        } else {
            isRise = true;
            mImgExtensionPriceTop.setImageResource(R.mipmap.icon_price_gray_top);
            mImgExtensionPriceBottom.setImageResource(R.mipmap.icon_price_red_bottom);
        }
    }

    private void showPopupWindow() {
        mImgExtensionTagFiltering.setImageResource(R.mipmap.icon_up_arrow);
    }

    private void dismissPopupWindow() {
        mImgExtensionTagFiltering.setImageResource(R.mipmap.icon_down_arrow);
    }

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
        return R.layout.activity_extension_service_list;
    }

    @Override
    public void getExtensionServiceSuccess(List<PromotionServicesModel> data) {
        // The base list decides from its own page state whether this data replaces the list or is
        // appended.
        setRefreshLoadData(data);
    }

    @Override
    public void getServicePackageTagSuccess(List<LabelModel> data) {
        // Replaces labels loaded earlier, which also resets any selection state the filter window
        // had stored in them.
        labelList = data;
        if (isServiceLabelScreenWindow) {
            // The flag is cleared before opening so a later background reload of labels does not
            // pop the window up again.
            isServiceLabelScreenWindow = false;
            showLabelScreenWindow();
        }
    }

    @Override
    public void splicingParameterSuccess(ShareModel shareModel) {
        share(shareModel);
    }

    private void share(ShareModel shareModel) {
        // A new share popup is built for every share; the reference is kept only for the latest
        // one, which onDestroy dismisses.
        mPopupWindow = new SharePopupWindowBuilder(this, false).setShareModel(shareModel).build();
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Open popups are dismissed and the share helper detached before the base teardown, so no
        // window or callback outlives the activity.
        if (mServiceLabelScreenWindow != null) {
            mServiceLabelScreenWindow.dismiss();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }

        if (mShareOperationParameter != null) {
            mShareOperationParameter.detach();
        }

        super.onDestroy();
    }
}
