/*
 * Shows a searchable, sortable list of goods that can be promoted, filtered by goods category and
 * by a chosen vehicle model, with optional scoping to a store id passed in at launch. The filter
 * state lives in fields: keyword, sort_type, the category ids, vehicle_id and sstore_id. Any
 * change to these fields ends in autoRefreshNoAnimation, and loadData then reads all of them into
 * one distributedGoodsList request whose result comes back through distributedGoodsListSuccess.
 * Category and vehicle choices are made in other screens and arrive back here as broadcasts.
 * Sharing is a two-step round trip: a tap on an item's share icon sends the item's fields to
 * ShareOperationParameter, and its splicingParameterSuccess callback opens the share popup.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_goods;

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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarBrandFirstModel;
import com.bridevio.icar.mvp.data.bean.CarBrandSecondModel;
import com.bridevio.icar.mvp.data.bean.CarBrandThreeModel;
import com.bridevio.icar.mvp.data.bean.CarBrandThreeRightModel;
import com.bridevio.icar.mvp.data.bean.ExtensionGoodsModel;
import com.bridevio.icar.mvp.presenter.contact.ExtensionGoodsListContact;
import com.bridevio.icar.mvp.presenter.contact.ShareParameterContact;
import com.bridevio.icar.mvp.presenter.presenter.ExtensionGoodsListPresenter;
import com.bridevio.icar.mvp.presenter.presenter.ShareOperationParameter;
import com.bridevio.icar.mvp.ui.activity.car_archives.SelectCarBrandFirstActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.BranchSellIntroductionActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsClassifyActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.ExtensionGoodsAdapter;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.welbetix.public_library.mvp.ui.popup_window.SharePopupWindowBuilder;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

public class ExtensionGoodsListActivity extends BaseRecyclerActivity<ExtensionGoodsListContact.presenter> implements ExtensionGoodsListContact.view, ShareParameterContact.view {

    /**
     * Sort codes sent as sort_type. They are final fields set from literals, so Java treats them
     * as constants and they can be used as case labels in selectSortType.
     */
    private final String EXTENSION_COMPREHENSIVE = "0";
    private final String EXTENSION_SALES_VOLUME = "1";
    private final String EXTENSION_COMMISSION = "2";

    private ImageView mIvTitleExtensionIcon;
    private ClearEditText mEtTitleExtensionContent;
    private LinearLayout mLlTitleExtensionClass;
    private TextView mTvTitleExtensionSearch;
    private ConstraintLayout mClExtensionGoodsVehicle;
    private TextView mTvExtensionGoodsVehicle;
    private TextView mTvExtensionComprehensive;
    private TextView mTvExtensionSalesVolume;
    private TextView mTvExtensionCommission;
    private ImageView mImgTitleExtensionBack;
    private TextView mTvExtensionExplain;

    /**
     * Filled by getKeyWord on each load from the search box. Item clicks then pass this value, so
     * they use the keyword of the last load rather than any text typed since.
     */
    private String keyword = "";
    /**
     * Starts empty, so the first request carries no sort code until a sort tab is tapped.
     */
    private String sort_type = "";
    /**
     * Category and store filters start at WechatStoreIdUtil's initial values. They are kept as
     * ints and turned into strings only when sent or forwarded.
     */
    private int third_cate_id = WechatStoreIdUtil.INIT_THIRD_ID_DATA;
    private int first_id = WechatStoreIdUtil.INIT_FIRST_ID_DATA;
    private int second_id = WechatStoreIdUtil.INIT_SECOND_ID_DATA;
    private int sstore_id = WechatStoreIdUtil.INIT_SSTORE_ID_DATA;
    /**
     * model_name is only the label for the chosen vehicle; vehicle_id is what goes into the
     * request.
     */
    private String model_name = "";
    private String vehicle_id = "";

    private CommonPopupWindow mPopupWindow;
    private ExtensionGoodsAdapter mExtensionGoodsAdapter;
    private ShareOperationParameter mShareOperationParameter;

    /**
     * Launches with a store id of 0. The initial value from WechatStoreIdUtil is used only if the
     * extra is missing from the Intent.
     */
    public static void start(Context context) {
        start(context,0);
    }

    public static void start(Context context,int sstore_id) {
        // The activity is started only when FastClick.isFastClick() returns true, which keeps
        // rapid repeated taps from opening duplicate screens.
        if (FastClick.isFastClick()){
            Intent starter = new Intent(context, ExtensionGoodsListActivity.class);
            starter.putExtra("sstore_id",sstore_id);
            context.startActivity(starter);
        }
    }

    @Override
    public ExtensionGoodsListContact.presenter initRecyclerPresenter() {
        return new ExtensionGoodsListPresenter(this);
    }

    @Override
    protected void initView() {
        // The extra is read before super.initView(), so the field already holds the passed id when
        // the base setup runs.
        sstore_id = getIntent().getIntExtra("sstore_id",WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        super.initView();
        StatusBarUtils.setWindowStatusBarColor(ExtensionGoodsListActivity.this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(ExtensionGoodsListActivity.this, true);

        mShareOperationParameter = new ShareOperationParameter(this);
        mShareOperationParameter.setContext(mContext);

        mImgTitleExtensionBack = findViewById(R.id.img_title_extension_back);
        mIvTitleExtensionIcon = findViewById(R.id.iv_title_extension_icon);
        mEtTitleExtensionContent = findViewById(R.id.et_title_extension_content);
        mLlTitleExtensionClass = findViewById(R.id.ll_title_extension_class);
        mTvTitleExtensionSearch = findViewById(R.id.tv_title_extension_search);
        mClExtensionGoodsVehicle = findViewById(R.id.cl_extension_goods_vehicle);
        mTvExtensionGoodsVehicle = findViewById(R.id.tv_extension_goods_vehicle);
        mTvExtensionComprehensive = findViewById(R.id.tv_extension_comprehensive);
        mTvExtensionSalesVolume = findViewById(R.id.tv_extension_sales_volume);
        mTvExtensionCommission = findViewById(R.id.tv_extension_commission);
        mTvExtensionExplain = findViewById(R.id.tv_extension_explain);

        // The search text button stays hidden, so a search can only be started from the keyboard's
        // search action.
        mTvTitleExtensionSearch.setVisibility(View.GONE);

        mClExtensionGoodsVehicle.setOnClickListener(this);
        mLlTitleExtensionClass.setOnClickListener(this);
        mImgTitleExtensionBack.setOnClickListener(this);
        mTvExtensionComprehensive.setOnClickListener(this);
        mTvExtensionSalesVolume.setOnClickListener(this);
        mTvExtensionCommission.setOnClickListener(this);
        mTvExtensionExplain.setOnClickListener(this);

        mEtTitleExtensionContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; any other editor action returns false
                // so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索
                    search();
                    return true;
                }
                return false;
            }
        });

        initBaseRecyclerViewSkeletonScreen(R.layout.item_extension_goods_list_skeleton);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter gets the same sstore_id that is sent with the list request.
        mExtensionGoodsAdapter = new ExtensionGoodsAdapter(false,sstore_id);
        mExtensionGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The same empty test on IntIdUtil.getSstore_id as in getDistribution_store_type
                // decides whether the detail screen also receives sstore_id.
                if (TextUtils.isEmpty(IntIdUtil.getSstore_id(sstore_id+""))){
                    GoodsDetailsActivity.startForExtension(mContext,mExtensionGoodsAdapter.getItem(position),keyword);
                }else {
                    GoodsDetailsActivity.startForExtension(mContext,sstore_id,mExtensionGoodsAdapter.getItem(position),keyword);
                }
            }
        });
        mExtensionGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the share icon reacts; taps on other child views of the item are ignored.
                if (view.getId() == R.id.img_extension_goods_share){
                    String goods_name = mExtensionGoodsAdapter.getItem(position).getGoods_name();
                    String goods_img_url = mExtensionGoodsAdapter.getItem(position).getGoods_img_url();
                    String subtext = getString(R.string.distribution_share_subtitle);
                    // The title is a string resource with the goods name appended directly, with
                    // no separator.
                    String title = getString(R.string.distribution_share_wechat_moments)+mExtensionGoodsAdapter.getItem(position).getGoods_name();
                    String share_h5_url = mExtensionGoodsAdapter.getItem(position).getShare_h5_url();

                    // The result comes back later through splicingParameterSuccess, which opens
                    // the share popup.
                    mShareOperationParameter.splicingParameter(goods_name,goods_img_url,subtext,title,share_h5_url,true);
                }
            }
        });
        return mExtensionGoodsAdapter;
    }

    @Override
    protected String getTitleText() {
        // Returns null, and initCustomTitleView is empty, because the back button, search box and
        // category entry come from the content layout looked up in initView.
        return null;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Handles only the two actions registered in initIntentFilter; other actions fall
                // through to default.
                switch (intent.getAction()) {
                    case "select_class_update":
                        // Stores the ids chosen in the category screen, so the next category tap
                        // reopens that screen with them, and the reload filters by third_cate_id.
                        first_id = intent.getIntExtra("first_cate_id", WechatStoreIdUtil.INIT_FIRST_ID_DATA);
                        second_id = intent.getIntExtra("second_cate_id", WechatStoreIdUtil.INIT_SECOND_ID_DATA);
                        third_cate_id = intent.getIntExtra("third_cate_id", WechatStoreIdUtil.INIT_SECOND_ID_DATA);
                        autoRefreshNoAnimation();
                        break;
                    case "select_car_brand_three":
                        if (intent != null) {
                            CarBrandFirstModel mCarBrandFirstModel = (CarBrandFirstModel) intent.getSerializableExtra("first_model");
                            CarBrandSecondModel mCarBrandSecondModel = (CarBrandSecondModel) intent.getSerializableExtra("second_model");
                            CarBrandThreeModel mCarBrandThreeModel = (CarBrandThreeModel) intent.getSerializableExtra("left_model");
                            CarBrandThreeRightModel mCarBrandThreeRightModel = (CarBrandThreeRightModel) intent.getSerializableExtra("model");
                            // The four models from the brand picker become a display label, and
                            // the final model supplies the vehicle_id used for filtering.
                            model_name = splicingModelName(mCarBrandFirstModel,mCarBrandSecondModel,mCarBrandThreeModel,mCarBrandThreeRightModel);
                            vehicle_id = mCarBrandThreeRightModel.getVehicle_id();
                            setVehicleType();
                            autoRefreshNoAnimation();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Joins eight values with single spaces in a fixed order: brand name, series name, line, year,
     * engine, gearbox, power type, config level. For example, the values A, B, C, 2020, D, E, F, G
     * give "A B C 2020 D E F G". A null value shows up as the text null, because of how Java
     * string concatenation works.
     */
    private String splicingModelName(CarBrandFirstModel mCarBrandFirstModel, CarBrandSecondModel mCarBrandSecondModel, CarBrandThreeModel mCarBrandThreeModel, CarBrandThreeRightModel mCarBrandThreeRightModel) {
        return mCarBrandFirstModel.getName() + " "
                + mCarBrandSecondModel.getName() + " "
                + mCarBrandSecondModel.getLine() + " "
                + mCarBrandThreeModel.getYear() + " "
                + mCarBrandThreeRightModel.getEngine_desc() + " "
                + mCarBrandThreeRightModel.getGearbox_type() + " "
                + mCarBrandThreeRightModel.getPowerType() + " "
                + mCarBrandThreeRightModel.getCfg_level();
    }


    @Override
    protected IntentFilter initIntentFilter() {
        // The actions here must match the case labels in the receiver, or that broadcast is never
        // delivered.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("select_class_update");
        mIntentFilter.addAction("select_car_brand_three");
        return mIntentFilter;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_extension_goods_list;
    }

    @Override
    public void initCustomTitleView(View titleView) {

    }

    /**
     * Clears the shared list and gives it to the adapter before the refresh, so results from the
     * earlier keyword are not shown while the new ones load.
     */
    private void search() {
        getListAll().clear();
        mExtensionGoodsAdapter.setNewData(getListAll());
        autoRefreshNoAnimation();
    }

    /**
     * Stores the code first so the refresh that follows sends it. An unknown code leaves the tab
     * colours as they were but still reloads.
     */
    private void selectSortType(String type){
        sort_type = type;
        switch (type){
            case EXTENSION_COMPREHENSIVE:
                selectComprehensive();
                break;
            case EXTENSION_SALES_VOLUME:
                selectSalesVolume();
                break;
            case EXTENSION_COMMISSION:
                selectCommission();
                break;
        }
        autoRefreshNoAnimation();
    }

    /**
     * Each of the three select methods colours exactly one tab red and the other two text_black,
     * so only one sort tab looks active at a time.
     */
    private void selectComprehensive(){
        mTvExtensionComprehensive.setTextColor(ContextCompat.getColor(mContext,R.color.red));
        mTvExtensionSalesVolume.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
        mTvExtensionCommission.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
    }

    private void selectSalesVolume(){
        mTvExtensionComprehensive.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
        mTvExtensionSalesVolume.setTextColor(ContextCompat.getColor(mContext,R.color.red));
        mTvExtensionCommission.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
    }

    private void selectCommission(){
        mTvExtensionComprehensive.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
        mTvExtensionSalesVolume.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
        mTvExtensionCommission.setTextColor(ContextCompat.getColor(mContext,R.color.red));
    }

    @Override
    protected void loadData() {
        // Chooses the empty-list message by keyword: a search-specific one when a keyword is
        // present, otherwise the general no-goods one. Because it is set on every load, the
        // message always matches the current request.
        if (!TextUtils.isEmpty(getKeyWord())){
            setEmptyText(getString(R.string.commission_goods_search_null));
        }else {
            setEmptyText(getString(R.string.commission_goods_null));
        }
        // Every filter is sent as a string: int ids through +"" and pageNo from the base class.
        // The result arrives in distributedGoodsListSuccess.
        recyclerPresenter.distributedGoodsList(getKeyWord(),sort_type,third_cate_id+"",vehicle_id,sstore_id+"",getDistribution_store_type(),pageNo+"");
    }

    private String getDistribution_store_type() {
        // An empty IntIdUtil.getSstore_id result sends an empty store type; any other result sends
        // "2".
        if (TextUtils.isEmpty(IntIdUtil.getSstore_id(sstore_id+""))){
            return "";
        }else {
            return "2";
        }
    }

    private String getKeyWord() {
        // Reads the live text at load time and caches it in keyword as a side effect.
        keyword = mEtTitleExtensionContent.getText().toString();
        return keyword;
    }

    private void setVehicleType(){
        // Writes the label, or an empty string when none has been built.
        if (!TextUtils.isEmpty(model_name)){
            ViewSetTextUtils.setTextViewText(mTvExtensionGoodsVehicle,model_name);
        }else {
            ViewSetTextUtils.setTextViewText(mTvExtensionGoodsVehicle,"");
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View view) {
        // Sort tabs reload the list right away. The vehicle and category entries open picker
        // screens whose results come back through the broadcast receiver.
        switch (view.getId()) {
            case R.id.cl_extension_goods_vehicle:
                SelectCarBrandFirstActivity.start(mContext);
                break;
            case R.id.img_title_extension_back:
                finish();
                break;
            case R.id.ll_title_extension_class:
                // Passes the current category ids as strings so the category screen receives the
                // present selection.
                GoodsClassifyActivity.startForExtensionGoodsList(mContext,first_id+"",second_id+"",third_cate_id+"");
                break;
            case R.id.tv_extension_comprehensive:
                selectSortType(EXTENSION_COMPREHENSIVE);
                break;
            case R.id.tv_extension_sales_volume:
                selectSortType(EXTENSION_SALES_VOLUME);
                break;
            case R.id.tv_extension_commission:
                selectSortType(EXTENSION_COMMISSION);
                break;
            case R.id.tv_extension_explain:
                BranchSellIntroductionActivity.start(mContext,2);
                break;
            default:
                break;
        }
    }

    @Override
    public void distributedGoodsListSuccess(List<ExtensionGoodsModel> extensionGoodsModelList) {
        // Gives the page of results to the base class's setRefreshLoadData.
        setRefreshLoadData(extensionGoodsModelList);
    }

    @Override
    public void splicingParameterSuccess(ShareModel shareModel) {
        share(shareModel);
    }

    private void share(ShareModel shareModel) {
        // A new popup is built for every share and kept in mPopupWindow so onDestroy can dismiss
        // the latest one.
        mPopupWindow = new SharePopupWindowBuilder(this,false)
                .setShareModel(shareModel)
                .build();
        // Anchored to the window's decor view at the bottom with no offset.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup and detaches the share helper before super.onDestroy(). Both are
        // null-checked because neither may exist yet: the popup appears only after a share, and
        // the helper only after initView.
        if (mPopupWindow != null){
            mPopupWindow.dismiss();
        }
        if (mShareOperationParameter != null) {
            mShareOperationParameter.detach();
        }
        super.onDestroy();
    }
}
