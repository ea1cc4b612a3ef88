/*
 * Shows goods for one topic and floor in a two-column staggered grid, filtered by a keyword typed
 * in the title search box. start packs the topic, floor id and floor name into the intent, and
 * onCreate reads them back before the base setup runs. A keyboard search stores the keyword,
 * empties the shared list and asks for a refresh. loadData, overridden from the base, then sends
 * the store id from WechatStoreIdUtil, the topic, the floor, the keyword and the paging to the
 * presenter. The presenter answers through the success and fail callbacks, and tapping a goods
 * opens its detail page.
 */
package com.bridevio.icar.mvp.ui.activity.my_store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.StoreGoodsModel;
import com.bridevio.icar.mvp.presenter.contact.CustomSingleStoreDetailSearchResultContact;
import com.bridevio.icar.mvp.presenter.presenter.CustomSingleStoreDetailSearchResultPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.CustomSingleStoreDetailSearchGoodsResultAdapter;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.StaggeredDividerItemDecorationInShoppingCar;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.List;

public class CustomSingleStoreDetailSearchResultActivity extends BaseRecyclerActivity<CustomSingleStoreDetailSearchResultContact.presenter> implements CustomSingleStoreDetailSearchResultContact.view {

    /**
     * Packs the three values under the keys getIntentData reads back; topic_id and floor_id go to
     * the presenter on every load, while floor_name only sets the title.
     */
    public static void start(Context context, String topic_id, String floor_id,
                             String floor_name) {
        Intent intent = new Intent(context, CustomSingleStoreDetailSearchResultActivity.class);
        intent.putExtra("topic_id", topic_id);
        intent.putExtra("floor_id", floor_id);
        intent.putExtra("floor_name", floor_name);
        context.startActivity(intent);
    }

    //搜索关键字
    private String mKeyWord = "";

    //主题id
    private String mTopicId;
    //层id
    private String mFloorId;
    //层标题
    private String mFloorName;
    private ClearEditText etTitleExtensionContent;
    private CustomSingleStoreDetailSearchGoodsResultAdapter customSingleStoreDetailSearchGoodsResultAdapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are already set if the base setup
        // calls getTitleText or loadData during onCreate.
        getIntentData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getTitleText() {
        // Falls back to the fixed list title when the intent carried no floor name or
        // ObjectUtils.isEmpty reports it empty.
        return ObjectUtils.isEmpty(mFloorName) ? "商品列表" : mFloorName;
    }


    @Override
    public CustomSingleStoreDetailSearchResultContact.presenter initRecyclerPresenter() {
        return new CustomSingleStoreDetailSearchResultPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBar();
        initEditTextView();
    }


    //获取数据
    private void getIntentData() {
        mTopicId = getIntent().getStringExtra("topic_id");
        mFloorId = getIntent().getStringExtra("floor_id");
        mFloorName = getIntent().getStringExtra("floor_name");
    }

    //设置状态栏白色背景
    private void setStatusBar() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
    }


    /**
     * 初始化搜索编辑框
     */
    private void initEditTextView() {
        etTitleExtensionContent = (ClearEditText) findViewById(R.id.et_title_extension_content);

        etTitleExtensionContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed by returning true; any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        etTitleExtensionContent.setHint(getString(R.string.please_enter_goods_nick));
    }

    /**
     * 获取编辑框Keyword
     *
     * @return
     */
    private String getKeyWord() {
        // The side effect is what matters: search calls this only to refresh mKeyWord and ignores
        // the return value, and loadData later reads the field.
        mKeyWord = etTitleExtensionContent.getText().toString();
        if (TextUtils.isEmpty(mKeyWord)) {
            mKeyWord = "";
        }
        return mKeyWord;
    }


    /**
     * 查询数据
     */
    private void search() {

        // An empty box leaves the current list and the keyword used by later page loads untouched.
        if (TextUtils.isEmpty(etTitleExtensionContent.getText())) {
            return;
        }
        getKeyWord();
        //刷新获取商品列表信息
        getListAll().clear();
        customSingleStoreDetailSearchGoodsResultAdapter.setNewData(getListAll());
        autoRefreshNoAnimation();

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        customSingleStoreDetailSearchGoodsResultAdapter = new CustomSingleStoreDetailSearchGoodsResultAdapter();
        customSingleStoreDetailSearchGoodsResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter data is cast to StoreGoodsModel, so the list must hold only that
                // type; the detail page gets the WechatStoreIdUtil store id, this item's goods
                // type, goods, SPU and spec ids, and an empty last argument.
                StoreGoodsModel storeGoodsModel = (StoreGoodsModel) adapter.getData().get(position);
                GoodsDetailsActivity.start(mContext, WechatStoreIdUtil.getSstoreId(), storeGoodsModel.getGoods_type(),
                        storeGoodsModel.getGoods_id(), storeGoodsModel.getSpu_id(), storeGoodsModel.getSpec_id(),"");
            }
        });

        // getAdapter may run more than once, so the count check adds the 10dp by 10dp divider only
        // when the list has no decoration yet, which keeps the gaps from stacking.
        if (rv_base_recycler.getItemDecorationCount() == 0) {
            rv_base_recycler.addItemDecoration(new StaggeredDividerItemDecorationInShoppingCar(mContext, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10)));
        }
        return customSingleStoreDetailSearchGoodsResultAdapter;
    }


    private StaggeredGridLayoutManager mStaggeredGridLayoutManager = null;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getStaggeredGridLayoutManager();
    }

    private RecyclerView.LayoutManager getStaggeredGridLayoutManager() {
        // Created lazily once and then reused: two vertical columns, with items allowed to move
        // between columns to close gaps left by uneven item heights.
        if (mStaggeredGridLayoutManager == null) {
            mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
            mStaggeredGridLayoutManager.setGapStrategy(
                    StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        }
        return mStaggeredGridLayoutManager;
    }


    @Override
    protected void loadData() {

        // The store id is sent as a string; pageNo and pageSize are base-class fields, read as
        // they stand at call time.
        recyclerPresenter.getSstorePopularizeGoodsList(String.valueOf(WechatStoreIdUtil.getSstoreId()), mTopicId, mFloorId, mKeyWord, pageNo, pageSize);

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    public void initCustomTitleView(View view) {
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_custom_single_store_detail_search_result;
    }


    @Override
    public void unLogin() {
        // Opens the login screen without finishing this one.
        LoginActivity.start(mContext);
    }


    @Override
    public void getSstorePopularizeGoodsListSuccess(List<StoreGoodsModel> data) {
        // Each page the presenter returns is handed to the base's setRefreshLoadData; a failure
        // goes to showError instead.
        setRefreshLoadData(data);
    }

    @Override
    public void getSstorePopularizeGoodsListfail() {
        showError();
    }


}
