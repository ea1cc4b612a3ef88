/*
 * Shows a store's goods in a two-column staggered grid and filters them by keyword, category, sort
 * tab, four toggle chips and, when screening is on, by the chosen vehicle archive. Every filter
 * change goes through refreshGoodsData, which resets the page and calls loadGoodsData; that method
 * reads all current filter fields and sends them to the presenter in one request. A refresh while
 * logged in loads the user's vehicle archives first, and the goods reload only when that request
 * succeeds or fails. The archive list, the selected archive and the user's last_car_archives are
 * kept in step by updateSelectedVtate and setSelectArchivesData. Local broadcasts keep the
 * selection, login state, category and screen lifetime in step with other screens.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.presenter.contact.GoodsListContact;
import com.bridevio.icar.mvp.presenter.presenter.GoodsListPresenter;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesActivity;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesEditActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.MyStoreBindCompletedGoodsAdapter;
import com.bridevio.icar.mvp.ui.adapter.VehicleTypePopupWindowAdapter;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.StaggeredDividerItemDecorationInShoppingCar;
import com.bridevio.icar.mvp.utils.GoodsSearchHistoryUtil;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.LoadingLayout;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the view side of GoodsListContact: the presenter built in initRecyclerPresenter calls
 * back into the success and failure methods below.
 */
public class GoodsListActivity extends BaseRecyclerActivity<GoodsListContact.presenter> implements GoodsListContact.view {

    /**
     * Data for the vehicle panel. After a successful, non-empty load, index 0 holds a synthetic
     * "不限车型" entry with car_id -1, and the server entries follow it. The list is cleared on every
     * load.
     */
    private List<ICarArchivesModel> iCarArchivesList =new ArrayList<>();
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    /**
     * Set when the vehicle row is tapped before any archives are loaded, so that
     * userCarListSuccess opens the panel once, when the data arrives, and then resets the flag.
     */
    private boolean isRequestSuccessfulShowWindow = false;
    private ImageView mImgTitleSearchStoreBack;
    private ImageView mIvOnDataIcon;
    private LinearLayout mLlVehicle;
    private LinearLayout mLaNoData;
    private LinearLayout mLlClassify;
    private TextView mTvVehicleValue;
    private ImageView mIvArrow;
    private TextView mTvActivity;
    private TextView mTvGoodSeock;
    private TextView mTvGoodsListFreeShipping;
    private TextView mTvGoodsListDirectSupply;
    private LoadingLayout mLoadingLayout;
    private ClearEditText mEtTitleSearchStoreContent;
    private TabLayout mTlGoodsListCommodity;
    private MyStoreBindCompletedGoodsAdapter mMyStoreBindCompletedGoodsAdapter;
    private LinearLayout mLlGoodsListScreen;
    private TextView mTvGoodsListScreen;
    private TextView mTvNoDataName;
    private int is_search_vehicle = 1;
    /**
     * Set true by every loadGoodsData call and consumed by the first non-empty response, which
     * decides whether the no-data header is shown.
     */
    private boolean is_display=true;

    private View mVGoodsListVehicleTypeTopCancel;
    private TextView mTvAddVehicle;
    private LinearLayout mLlRetract;
    private RecyclerView mRvListSelect;
    private View mVShoppingMallVehicleTypeCancel;
    private View mVVine;
    private LinearLayout mLlListSelectAll;
    private TextView mTvTips;
    private VehicleTypePopupWindowAdapter mVehicleTypePopupWindowAdapter;

    private ICarArchivesModel mICarArchivesModel;
    /**
     * Limits the search-record upload on item click to the first click in this activity instance.
     */
    private boolean firstDianjGoods=true;
    /**
     * Kept equal to the search box text by getKeyWord, and passed on to the details screen and the
     * search records.
     */
    private String keyword="";
    private String cate_id="";
    /**
     * Stays empty until a sort tab is selected, then becomes "1", "2" or "3" through tabSwitch.
     */
    private String sort_type="";
    /**
     * Toggled between "0" and "2" by the tv_good_seock chip.
     */
    private String goods_type="0";
    //is_activity  0：全部 1：促销商品
    private String is_activity="0";
    //isFreeShipping  0是不选择包邮商品 1是选择包邮商品
    private String isFreeShipping="0";
    //isDirectSupply  0是不选择直供商品 1是选择直供商品
    private String isDirectSupply="0";
    //是否是筛选
    private boolean isScreen=false;

    /**
     * The launch happens only when FastClick.isFastClick() returns true. The broadcast goes out
     * first, so any list screen already registered for that action finishes before the new one
     * starts.
     */
    public static void start(Context context, String cate_id, String searchName) {
        if (FastClick.isFastClick()) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("finish_goods_list_activity"));
            Intent intent = new Intent(context, GoodsListActivity.class);
            intent.putExtra("cate_id", cate_id);
            intent.putExtra("searchName", searchName);
            context.startActivity(intent);
        }
    }

    //记录最后一次的车辆档案
    private ICarArchivesModel lastChooseCarArchivesModel = null;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_goods_list;
    }


    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void initCustomTitleView(View view) {

    }

    @Override
    public GoodsListContact.presenter initRecyclerPresenter() {
        return new GoodsListPresenter(this);
    }

    /**
     * Reads the category and search text from the launch intent. mLaNoData and the other header
     * views are not bound here; getGoodsListHeadView binds them when the adapter is built.
     */
    @Override
    protected void initView() {
        super.initView();
        setShowListNull(false);
        cate_id = getIntent().getStringExtra("cate_id");
        keyword = getIntent().getStringExtra("searchName");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        //设置状态栏文字颜色及图标为深色
        StatusBarUtils.setStatusBarLightMode(this, true);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        mImgTitleSearchStoreBack = (ImageView) findViewById(R.id.img_title_search_store_back);
        mLlClassify = (LinearLayout) findViewById(R.id.ll_classify);
        mEtTitleSearchStoreContent = (ClearEditText) findViewById(R.id.et_title_search_store_content);
        mImgTitleSearchStoreBack.setOnClickListener(this);
        mLlClassify.setOnClickListener(this);
        initEditText();
        initCarArchivesPopupWindow();
    }

    /**
     * Fills in the initial keyword with the cursor at its end. The IME search action runs
     * search(). The closing upload records the initial keyword, with an empty goods id and type,
     * only when that keyword is not empty.
     */
    private void initEditText(){
        ViewSetTextUtils.setEditText(mEtTitleSearchStoreContent,keyword);
        mEtTitleSearchStoreContent.setSelection(mEtTitleSearchStoreContent.getText().toString().length());
        mEtTitleSearchStoreContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    search();
                    return true;
                }
                return false;
            }
        });
        uploadSearchData("","");
    }


    /**
     * On a refresh with a logged-in user, the archives load first so the vehicle selection is
     * known. Their success and failure callbacks both call refreshGoodsData. Any other load, such
     * as a later page or a logged-out refresh, requests goods directly at the current pageNo.
     */
    @Override
    protected void loadData() {
        if(isRefresh() && UserServiceUtil.isLogin()){
            loadCarListData();
        }else{
            loadGoodsData();
        }

    }

    /**
     * Restarts paging at Contants.PAGE, so a new filter always replaces the list from its first
     * page instead of adding to the current one.
     */
    private void refreshGoodsData(){
        pageNo= Contants.PAGE;
        loadGoodsData();
        if(mStaggeredGridLayoutManager!=null){
            // 滚动回列表顶部
            mStaggeredGridLayoutManager.scrollToPositionWithOffset(0, Integer.MIN_VALUE);
        }
    }


    /**
     * 加载商品列表数据
     */
    private void loadGoodsData() {
        // Hides the no-data header before the request. storeGoodsGoodsListSuccess shows it again
        // if needed.
        is_display=true;
        mLaNoData.setVisibility(View.GONE);
        // The arguments go in the order of the presenter's parameters. The vehicle id and fit flag
        // are empty and "0" unless screening is on. pageNo is sent as a string.
        recyclerPresenter.storeGoodsGoodsListPresenter(WechatStoreIdUtil.getWechatSstoreId(),getVehicle_id(),cate_id,sort_type,pageNo+"",getKeyWord(),getIsFit(),getGoods_type(),getIs_activity(),getIsDirectSupply(),getIsFreeShipping());
    }

    /**
     * 获取关键词
     * @return
     */
    private String getKeyWord() {
        // Assigning the field here means every request, search record and details launch uses the
        // text currently in the box, not the text from the launch intent.
        return keyword=mEtTitleSearchStoreContent.getText().toString();
    }


    //车辆档案列表
    private void loadCarListData(){
        if(UserServiceUtil.isLogin()){
            recyclerPresenter.userCarList(is_search_vehicle,"1");
        }
    }

    /**
     * 上传搜索记录
     */
    private void uploadSearchData(String goods_id,String goods_type){
        // Nothing is uploaded when the keyword is empty. Browsing a category without a search term
        // therefore records nothing.
        if(!TextUtils.isEmpty(keyword)){
            recyclerPresenter.storeGoodsCreateDoodsSearchRecord(keyword,goods_id,goods_type);
        }
    }

    /**
     * 保存搜索记录
     */
    private void setSearchData(){
        // Stores the keyword in local search history and tells other screens to redraw their
        // history lists.
        if(!TextUtils.isEmpty(keyword)){
            GoodsSearchHistoryUtil.putHistoryData(keyword);
            //通知更新搜索记录
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_earch_record"));
        }
    }


    //搜索
    private void search(){
        // Clears the shared list and rebinds the adapter, so earlier results disappear before the
        // new response arrives.
        if(getListAll()!=null){
            getListAll().clear();
        }
        mMyStoreBindCompletedGoodsAdapter.setNewData(getListAll());
        // This must run before setSearchData and uploadSearchData, because both read the keyword
        // field rather than the text box.
        getKeyWord();
        setSearchData();
        refreshGoodsData();
        uploadSearchData("","");
    }

    /**
     * 筛选
     */
    private void screenGoodsList(){
        // Each tap flips screening on or off and restyles the chip to match. The chip state
        // decides whether getVehicle_id and getIsFit send the selected archive.
        if(isScreen()){
            setScreen(false);
            mLlGoodsListScreen.setBackgroundResource(R.drawable.rectangle_white_red_line_radius_20dp);
            ViewSetTextUtils.setTextViewText(mTvGoodsListScreen,getString(R.string.chick_screen_goods_list));
        }else{
            setScreen(true);
            mLlGoodsListScreen.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_20dp);
            ViewSetTextUtils.setTextViewText(mTvGoodsListScreen,getString(R.string.chicked_screen_goods_list));
        }

        // Screening with no archive selected still sends a request, with whatever
        // IntIdUtil.getVehicle_id returns for null. The dialog only offers to open the archives
        // screen, and opens it only when the login check passes.
        if(getmICarArchivesModel()==null && isScreen()){
            new DialogBuilder(mContext).title(getString(R.string.dialog_title)).message(getString(R.string.dialog_goods_list_archives_null_tip))
                    .cancelText(getString(R.string.dialog_cancel)).sureText(getString(R.string.dialog_goods_list_archives_null_tip_sure))
                    .setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(LogoutHelper.isLogin(mContext)){
                                CarArchivesActivity.start(mContext,true);
                            }
                        }
                    }).build().show();
        }
        refreshGoodsData();
    }

    /**
     * 车辆档案
     */
    private void carArchivesPopupWindow(){
        // Not a PopupWindow: the panel is the inline ll_list_select_all layout, and this method
        // toggles its visibility and the arrow icon. The panel's close strips, the retract row and
        // item selection all come through here.
        if(mLlListSelectAll.getVisibility()==View.VISIBLE){
            mLlListSelectAll.setVisibility(View.GONE);
            mIvArrow.setImageResource(R.mipmap.icon_red_arrow_bottom);
        }else{
            mLlListSelectAll.setVisibility(View.VISIBLE);
            mIvArrow.setImageResource(R.mipmap.icon_red_arrow_top);
        }
    }

    private void initCarArchivesPopupWindow() {
        mLlListSelectAll = (LinearLayout) findViewById(R.id.ll_list_select_all);
        mVGoodsListVehicleTypeTopCancel = findViewById(R.id.v_goods_list_vehicle_type_top_cancel);
        mTvAddVehicle = (TextView) findViewById(R.id.tv_add_vehicle);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mLlRetract = (LinearLayout) findViewById(R.id.ll_retract);
        mRvListSelect = (RecyclerView) findViewById(R.id.rv_list_select);
        mVShoppingMallVehicleTypeCancel = findViewById(R.id.v_shopping_mall_vehicle_type_cancel);
        mVGoodsListVehicleTypeTopCancel.setOnClickListener(this);
        mVShoppingMallVehicleTypeCancel.setOnClickListener(this);
        mTvAddVehicle.setOnClickListener(this);
        mLlRetract.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = mVGoodsListVehicleTypeTopCancel.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).height = DensityUtils.dp2px(mContext,40);
        mRvListSelect.setLayoutManager(new LinearLayoutManager(mContext));

        mVehicleTypePopupWindowAdapter = new VehicleTypePopupWindowAdapter();
        mRvListSelect.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRvListSelect.setAdapter(mVehicleTypePopupWindowAdapter);
        mVehicleTypePopupWindowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Tapping a vehicle row selects it with isUpdate true, which notifies the
                    // server and other screens, and then closes the panel.
                    case R.id.ll_automobile:
                        updateSelectedVtate(mVehicleTypePopupWindowAdapter.getItem(position), true);
                        carArchivesPopupWindow();
                        break;
                }
            }
        });
    }

    /**
     * 获取头部
     * @return
     */
    private View getGoodsListHeadView(){
        // The header has no parent and is added through the adapter. It holds the filter chips,
        // the sort tabs and the no-data block that the response handler toggles.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_head_goods_list, null);
        mLaNoData = (LinearLayout) inflate.findViewById(R.id.la_no_data);
        mIvOnDataIcon = (ImageView) inflate.findViewById(R.id.iv_on_data_icon);
        mTvNoDataName = (TextView) inflate.findViewById(R.id.tv_no_data_name);
        mVVine = inflate.findViewById(R.id.v_vine);
        mLlVehicle = (LinearLayout) inflate.findViewById(R.id.ll_vehicle);
        mTvVehicleValue = (TextView) inflate.findViewById(R.id.tv_vehicle_value);
        mIvArrow = (ImageView) inflate.findViewById(R.id.iv_arrow);
        mTvActivity = (TextView) inflate.findViewById(R.id.tv_activity);
        mTvGoodSeock = (TextView) inflate.findViewById(R.id.tv_good_seock);
        mTvGoodsListFreeShipping = (TextView) inflate.findViewById(R.id.tv_goods_list_free_shipping);
        mTvGoodsListDirectSupply = (TextView) inflate.findViewById(R.id.tv_goods_list_direct_supply);
        mLlGoodsListScreen = (LinearLayout) inflate.findViewById(R.id.ll_goods_list_screen);
        mTvGoodsListScreen = (TextView) inflate.findViewById(R.id.tv_goods_list_screen);
        mTlGoodsListCommodity = (TabLayout) inflate.findViewById(R.id.tl_goods_list_commodity);
        // tabSwitch matches these three labels by their text, so a changed label also needs a
        // change there.
        mTlGoodsListCommodity.addTab(mTlGoodsListCommodity.newTab().setText("综合"));
        mTlGoodsListCommodity.addTab(mTlGoodsListCommodity.newTab().setText("销量"));
        mTlGoodsListCommodity.addTab(mTlGoodsListCommodity.newTab().setText("售价"));
        mTlGoodsListCommodity.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(getListAll()!=null){
                    // Clearing before tabSwitch removes old results at once, instead of leaving
                    // them until the refreshed first page arrives.
                    getListAll().clear();
                }
                tabSwitch(tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mLlGoodsListScreen.setOnClickListener(this);
        mLlVehicle.setOnClickListener(this);
        mTvActivity.setOnClickListener(this);
        mTvGoodSeock.setOnClickListener(this);
        mTvGoodsListFreeShipping.setOnClickListener(this);
        mTvGoodsListDirectSupply.setOnClickListener(this);
        tabIndicator();
        return inflate;
    }

    /**
     * Maps a tab label to sort_type: 综合→"1", 销量→"2", 售价→"3". Any other label leaves sort_type
     * unchanged, but the list still refreshes.
     */
    private void tabSwitch(String str){
        if(str.equals("综合")){//综合 1
            sort_type="1";
        }
        else if(str.equals("销量")){//销量2
            sort_type="2";
        }
        else if(str.equals("售价")){//售价3
            sort_type="3";
        }
        refreshGoodsData();
    }


    private void showRecyclerViewSkeleton() {
        initBaseRecyclerViewSkeletonScreen(R.layout.item_goods_list_skeleton);
        if(getRecyclerView()!=null){
            getRecyclerView().addItemDecoration(new StaggeredDividerItemDecorationInShoppingCar(GoodsListActivity.this,0,0));
        }
    }

    private void hideRecyclerViewSkeleton() {
        hideSkeletonScreen();
        if(getRecyclerView()!=null){
            getRecyclerView().addItemDecoration(new StaggeredDividerItemDecorationInShoppingCar(GoodsListActivity.this,DensityUtils.dp2px(mContext,10),DensityUtils.dp2px(mContext,10)));
        }
    }

    /**
     * Building the adapter also inflates the header, so the header fields are bound only after
     * this runs.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        mMyStoreBindCompletedGoodsAdapter = new MyStoreBindCompletedGoodsAdapter(false);
        mMyStoreBindCompletedGoodsAdapter.addHeaderView(getGoodsListHeadView());
        mMyStoreBindCompletedGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //第一次点击商品且不是按分类进入时，才去上传搜索记录
                if(firstDianjGoods && TextUtils.isEmpty(cate_id)){
                    firstDianjGoods=false;
                    uploadSearchData(mMyStoreBindCompletedGoodsAdapter.getItem(position).getGoods_id(),mMyStoreBindCompletedGoodsAdapter.getItem(position).getGoods_type());
                }
                // The current keyword goes along with the store id and the goods identifiers, so
                // the details screen knows the search context.
                GoodsDetailsActivity.start(GoodsListActivity.this, WechatStoreIdUtil.getSstoreId(), mMyStoreBindCompletedGoodsAdapter.getItem(position).getGoods_type()
                        , mMyStoreBindCompletedGoodsAdapter.getItem(position).getGoods_id(), mMyStoreBindCompletedGoodsAdapter.getItem(position).getSpu_id(),keyword);
            }
        });
        return mMyStoreBindCompletedGoodsAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two vertical spans. GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets items of different
        // heights be repacked when gaps appear.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 允许Item在列之间移动以填补空隙
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        getRecyclerView().addItemDecoration(new StaggeredDividerItemDecorationInShoppingCar(GoodsListActivity.this,DensityUtils.dp2px(mContext,10),DensityUtils.dp2px(mContext,9)));
        // Item animations are switched off entirely for this grid.
        getRecyclerView().setItemAnimator(null);
        return mStaggeredGridLayoutManager;
    }

    //商品列表
    @Override
    public void storeGoodsGoodsListSuccess(List<GoodsModel> goodsModelsList) {
        // A non-empty page goes to setRefreshLoadData first. Then, since loadGoodsData set
        // is_display, the header is hidden if the shared list has items. For example, a first page
        // of 10 goods leaves getListAll().size() at 10 and hides the header.
        if (ObjectUtils.isNotEmpty(goodsModelsList)) {
            setRefreshLoadData(goodsModelsList);
            if(is_display){
                is_display=false;
                if(getListAll().size()>0){
                    mLaNoData.setVisibility(View.GONE);
                }else{
                    mLaNoData.setVisibility(View.VISIBLE);
                }
            }else{
                mLaNoData.setVisibility(View.VISIBLE);
            }

        } else {
            // An empty or missing page shows the no-data header, and the empty result is still
            // passed to setRefreshLoadData.
            mLaNoData.setVisibility(View.VISIBLE);
            setRefreshLoadData(goodsModelsList);
        }
    }

    @Override
    public void storeGoodsGoodsListAbnormal(ResponseModel responseModel) {
        // The server's error message is shown as a short toast. The current list is left as it is.
        T.showShort(responseModel.getErrmsg());
    }

    @Override
    public void storeGoodsCreateDoodsSearchRecordSuccess(String msg) {

    }

    /**
     * One handler serves the title bar, the header chips and the vehicle panel, matched by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_search_store_back:
                finish();
                break;
            case R.id.ll_classify:
                GoodsClassifyActivity.startForGoodsList(mContext);
                break;
            case R.id.ll_goods_list_screen:
                screenGoodsList();
                break;
            case R.id.ll_retract:
                carArchivesPopupWindow();
                break;
            case R.id.ll_vehicle:
                // The login check with argument 2 gates the panel. With no archives cached, the
                // list is requested and the panel opens from userCarListSuccess; otherwise the
                // panel toggles at once.
                if (LogoutHelper.isLogin(mContext, 2)) {
                    if (!Arith.hasList(iCarArchivesList)) {
                        isRequestSuccessfulShowWindow = true;
                        loadCarListData();
                    } else {
                        carArchivesPopupWindow();
                    }
                }

                break;
            case R.id.tv_activity:
                //is_activity  0：全部 1：促销商品
                if(TextUtils.equals(is_activity,"0")){
                    setIs_activity("1");
                    setSelectStatue(mTvActivity);
                }else{
                    setIs_activity("0");
                    setUnSelectStatue(mTvActivity);
                }
                refreshGoodsData();
                break;
            case R.id.tv_add_vehicle:
                CarArchivesEditActivity.start(mContext, 0,null);
                break;
            case R.id.tv_good_seock:
                if(TextUtils.equals(goods_type,"0")){
                    setGoods_type("2");
                    setSelectStatue(mTvGoodSeock);
                }else{
                    setGoods_type("0");
                    setUnSelectStatue(mTvGoodSeock);
                }
                refreshGoodsData();
                break;
            case R.id.tv_goods_list_free_shipping:
                //isFreeShipping  0是不选择包邮商品 1是选择包邮商品
                if(TextUtils.equals(isFreeShipping,"0")){
                    setIsFreeShipping("1");
                    setSelectStatue(mTvGoodsListFreeShipping);
                }else{
                    setIsFreeShipping("0");
                    setUnSelectStatue(mTvGoodsListFreeShipping);
                }
                refreshGoodsData();
                break;
            case R.id.tv_goods_list_direct_supply:
                //isDirectSupply  0是不选择直供商品 1是选择直供商品
                if(TextUtils.equals(isDirectSupply,"0")){
                    setIsDirectSupply("1");
                    setSelectStatue(mTvGoodsListDirectSupply);
                }else{
                    setIsDirectSupply("0");
                    setUnSelectStatue(mTvGoodsListDirectSupply);
                }
                refreshGoodsData();
                break;
            case R.id.v_goods_list_vehicle_type_top_cancel:
                carArchivesPopupWindow();
                break;
            case R.id.v_shopping_mall_vehicle_type_cancel:
                carArchivesPopupWindow();
                break;
        }
    }

    /**
     * Shared selected style for the filter chips: an orange background with red text.
     * setUnSelectStatue restores the grey style.
     */
    private void setSelectStatue(TextView mTvNoConnectionGoods){
        mTvNoConnectionGoods.setBackgroundResource(R.drawable.rectangle_orange_orange01_radius_12);
        mTvNoConnectionGoods.setTextColor(ContextCompat.getColor(mContext,R.color.red));
    }
    private void setUnSelectStatue(TextView mTvNoConnectionGoods){
        mTvNoConnectionGoods.setBackgroundResource(R.drawable.rectangle_gary_gary11_radius_12);
        mTvNoConnectionGoods.setTextColor(ContextCompat.getColor(mContext,R.color.text_gray_08));
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // update_last_choose_car_archives_data takes the user's stored archive as the
                // selection and reloads the list so it is applied again.
                // updata_confirm_order_car_no only updates the local selection, with no server
                // call.
                switch (intent.getAction()) {
                    case "update_last_choose_car_archives_data":
                        setSelectArchivesData(UserServiceUtil.getUser().getLast_car_archives());
                        lastChooseCarArchivesModel = getmICarArchivesModel();
                        loadCarListData();
                        break;
                    case "updata_confirm_order_car_no":
                        updateSelectedVtate(UserServiceUtil.getUser().getLast_car_archives(), false);
                        break;
                    case "login_success":
                        loadCarListData();
                        break;
                    case "select_class_update":
                        // A missing extra gives cate_id "0". The refresh then goes through
                        // loadData, which reloads archives first when the user is logged in.
                        int third_cate_id = intent.getIntExtra("third_cate_id", 0);
                        cate_id =third_cate_id+"";
                        autoRefreshNoAnimation();
                        break;
                    case "finish_goods_list_activity":
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // Every action the receiver switches on has to be listed here. The
        // update_last_choose_car_archives action sent by updateSelectedVtate is not listed, so
        // this screen does not receive its own notice.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_last_choose_car_archives_data");
        intentFilter.addAction("updata_confirm_order_car_no");
        intentFilter.addAction("login_success");
        intentFilter.addAction("select_class_update");
        intentFilter.addAction("finish_goods_list_activity");
        return intentFilter;
    }

    @Override
    public void userCarListSuccess(List<ICarArchivesModel> iCarArchivesModelList) {
        iCarArchivesList.clear();
        if(Arith.hasList(iCarArchivesModelList)){
            mTvTips.setVisibility(View.GONE);
            mRvListSelect.setVisibility(View.VISIBLE);
            ICarArchivesModel item = new ICarArchivesModel();
            item.setModel_name("不限车型");
            item.setVehicle_id("");
            item.setCar_id(-1);
            iCarArchivesList.add(item);
            iCarArchivesList.addAll(iCarArchivesModelList);
        }
        else{
            mTvTips.setVisibility(View.VISIBLE);
            mRvListSelect.setVisibility(View.GONE);
            ViewSetTextUtils.setTextViewText(mTvVehicleValue,"选择车型");
        }
        // With no pending choice from a broadcast, the default selection is applied and a panel
        // opening requested by the vehicle row happens now. Otherwise the pending archive is
        // reselected without a server call and then cleared.
        if (lastChooseCarArchivesModel == null) {
            setDefaultArchives();
            if (isRequestSuccessfulShowWindow) {
                isRequestSuccessfulShowWindow = false;
                carArchivesPopupWindow();
            }
        } else {
            updateSelectedVtate(lastChooseCarArchivesModel, false);
            lastChooseCarArchivesModel = null;
        }

        // This is where a logged-in refresh finally loads goods, with the vehicle selection
        // already settled.
        refreshGoodsData();
    }

    @Override
    public void userCarListFail() {
        // Goods still load when the archive request fails, with whatever vehicle selection was
        // already in place.
        refreshGoodsData();
    }

    @Override
    public void userCcarChooseUserCarSuccess(String msg) {

    }

    /**
     * The first entry with if_last_choose == 1 wins. If none has it, index 0 (the synthetic
     * unrestricted entry) is marked and selected. On an empty list nothing changes, so the earlier
     * selection stays in mICarArchivesModel.
     */
    private void setDefaultArchives() {
        if(Arith.hasList(iCarArchivesList)){

            boolean isChooseCar = false;
            for (int j = 0; j < iCarArchivesList.size(); j++) {
                if (iCarArchivesList.get(j).getIf_last_choose() == 1) {
                    setSelectArchivesData(iCarArchivesList.get(j));
                    isChooseCar = true;
                    break;
                }
            }
            if (!isChooseCar) {
                iCarArchivesList.get(0).setIf_last_choose(1);
                setSelectArchivesData(iCarArchivesList.get(0));
            }
        }
        mVehicleTypePopupWindowAdapter.setNewData(iCarArchivesList);

    }

    /**
     * Keeps the screen's selection, the user's last_car_archives and the vehicle label in step.
     * Every selection change goes through here.
     */
    private void setSelectArchivesData(ICarArchivesModel item) {
        setmICarArchivesModel(item);
        UserServiceUtil.getUser().setLast_car_archives(item);
        setVehicleView();
    }
    private void setVehicleView() {
        ViewSetTextUtils.setTextViewText(mTvVehicleValue,getmICarArchivesModel().getModel_name());
    }

    /**
     * Matches the given archive by car_id, puts the given object in place of the matching entry,
     * marks it chosen and clears the mark on all others. Example: [不限(-1), A(5), B(7)] with B
     * chosen gives a match at i=2, and the swap yields [不限, B, A].
     */
    private void updateSelectedVtate(ICarArchivesModel item, boolean isUpdate) {
        if(Arith.hasList(iCarArchivesList) && item!=null){
            for (int i = 0; i < iCarArchivesList.size(); i++) {
                if (item.getCar_id() == iCarArchivesList.get(i).getCar_id()) {
                    iCarArchivesList.set(i, item);
                    iCarArchivesList.get(i).setIf_last_choose(1);
                    setSelectArchivesData(iCarArchivesList.get(i));
                    if(iCarArchivesList.get(i).getCar_id()!=-1){
                        if(iCarArchivesList.size()>1){
                            // Moves a real archive to index 1, just after the synthetic entry. The
                            // entry it swaps with has already been visited and unmarked, so the
                            // marks stay correct.
                            Collections.swap(iCarArchivesList, i, 1);
                        }
                    }
                    // Only choices made in the panel notify the server and other screens.
                    // Selections applied again from broadcasts or reloads pass false.
                    if (isUpdate) {
                        recyclerPresenter.userCcarChooseUserCar(item.getCar_id());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_last_choose_car_archives"));
                    }

                    // The goods reload only while screening is on, because otherwise the vehicle
                    // is not part of the request.
                    if(isScreen()){
                        refreshGoodsData();
                    }
                } else {
                    iCarArchivesList.get(i).setIf_last_choose(0);
                }
            }
        }

        mVehicleTypePopupWindowAdapter.setNewData(iCarArchivesList);

    }

    /**
     * Uses reflection on the Material TabLayout's private slidingTabIndicator field. Each tab view
     * gets zero padding, an equal weight of 1, and a 1dp left margin on every tab after the first,
     * so gaps show between tabs.
     */
    private void tabIndicator(){
        Class<? extends TabLayout> tabLayoutClass = mTlGoodsListCommodity.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(mTlGoodsListCommodity);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        int left = 0;
        int right = 0;
        for (int i = 0; ll_tab!=null && i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            if (i>0) {
                left = DensityUtils.dp2px(mContext,1);
            }
            params.setMargins(left, 0, right, 0);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    public ICarArchivesModel getmICarArchivesModel() {
        return mICarArchivesModel;
    }

    public void setmICarArchivesModel(ICarArchivesModel mICarArchivesModel) {
        this.mICarArchivesModel = mICarArchivesModel;
    }

    /**
     * Empty unless screening is on. When it is on, the id comes from IntIdUtil.getVehicle_id for
     * the current selection.
     */
    private String getVehicle_id(){
        if(isScreen()){
            return IntIdUtil.getVehicle_id(getmICarArchivesModel());
        }
        return "";
    }

    /**
     * "1" only while screening with a non-empty vehicle id. Both the unscreened case and an empty
     * id give "0".
     */
    private String getIsFit(){
        if(isScreen()){
            if(TextUtils.isEmpty(IntIdUtil.getVehicle_id(getmICarArchivesModel()))){
                return "0";
            }else{
                return "1";
            }
        }else{
            return "0";
        }
    }

    public boolean isScreen() {
        return isScreen;
    }

    public void setScreen(boolean screen) {
        isScreen = screen;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public String getIsFreeShipping() {
        return isFreeShipping;
    }

    public void setIsFreeShipping(String isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public String getIsDirectSupply() {
        return isDirectSupply;
    }

    public void setIsDirectSupply(String isDirectSupply) {
        this.isDirectSupply = isDirectSupply;
    }

}
