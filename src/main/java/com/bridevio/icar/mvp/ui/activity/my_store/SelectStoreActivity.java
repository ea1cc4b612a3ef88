/*
 * Lists stores from the presenter for the goods id it was started with, and lets the user filter
 * them by name. start packs the store id, the source type and the goods details into the intent.
 * initView reads them back, binds the custom search title bar and wires both the keyboard search
 * action and the search button to search. search clears the shared list and asks for a refresh.
 * loadData reads the box afresh each time, picks the empty-list message and passes goods id,
 * keyword, store id and page to the presenter; results come back through getSstoreListSuccess,
 * which also updates the count label.
 */
package com.bridevio.icar.mvp.ui.activity.my_store;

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

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.SelectStoreModel;
import com.bridevio.icar.mvp.presenter.contact.SelectStoreContact;
import com.bridevio.icar.mvp.presenter.presenter.SelectStorePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.SelectStoreAdapter;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

public class SelectStoreActivity extends BaseRecyclerActivity<SelectStoreContact.presenter> implements SelectStoreContact.view {
    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * sstore_id and fromType travel as int extras and the rest as strings; initView reads all six
     * back under the same keys.
     */
    public static void start(Context context, int sstore_id, int fromType, String goods_type
            , String goods_id, String spu_id, String search_history_coding) {
        Intent intent = new Intent(context, SelectStoreActivity.class);
        intent.putExtra("sstore_id", sstore_id);
        intent.putExtra("from_type", fromType);
        intent.putExtra("goods_type", goods_type);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("spu_id", spu_id);
        intent.putExtra("search_history_coding", search_history_coding);
        context.startActivity(intent);
    }

    private ImageView mImgTitleSearchStoreBack;
    private LinearLayout mLlTitleSearchStoreType;
    private ImageView mIvSearchIcon;
    private ClearEditText mEtTitleSearchStoreContent;
    private TextView mTvTitleSearchStoreImplement;

    private TextView mTvSelectStoreCount;

    private SelectStoreAdapter mSelectStoreAdapter;

    private String keyword = "";
    private String spu_id;
    private String search_history_coding;
    private String goods_id;
    private String goods_type;
    private int fromType;
    /**
     * Starts at WechatStoreIdUtil.INIT_SSTORE_ID_DATA, the same default initView uses when the
     * intent lacks sstore_id.
     */
    private int sstore_id = WechatStoreIdUtil.INIT_SSTORE_ID_DATA;

    @Override
    public SelectStoreContact.presenter initRecyclerPresenter() {
        return new SelectStorePresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_select_store;
    }

    @Override
    protected void initView() {
        setDivider(true);
        super.initView();
        // Extras are read after super.initView, so anything the base calls during it sees the
        // field defaults rather than these values.
        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        fromType = getIntent().getIntExtra("from_type", 0);
        goods_type = getIntent().getStringExtra("goods_type");
        goods_id = getIntent().getStringExtra("goods_id");
        spu_id = getIntent().getStringExtra("spu_id");
        search_history_coding = getIntent().getStringExtra("search_history_coding");
        //设置状态栏白色背景
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mImgTitleSearchStoreBack = (ImageView) findViewById(R.id.img_title_search_store_back);
        mLlTitleSearchStoreType = (LinearLayout) findViewById(R.id.ll_title_search_store_type);
        mIvSearchIcon = (ImageView) findViewById(R.id.iv_search_icon);
        mEtTitleSearchStoreContent = (ClearEditText) findViewById(R.id.et_title_search_store_content);
        mTvTitleSearchStoreImplement = (TextView) findViewById(R.id.tv_title_search_store_implement);
        mTvSelectStoreCount = (TextView) findViewById(R.id.tv_select_store_count);
        // The back image and the search text button route to onClick below, which handles only
        // these two ids.
        mImgTitleSearchStoreBack.setOnClickListener(this);
        mTvTitleSearchStoreImplement.setOnClickListener(this);
        // The store-type selector in the shared title layout is hidden and the search icon shown,
        // leaving a plain name search.
        mLlTitleSearchStoreType.setVisibility(View.GONE);
        mIvSearchIcon.setVisibility(View.VISIBLE);
        mEtTitleSearchStoreContent.setHint("输入门店名称");
        mEtTitleSearchStoreContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        mSelectStoreAdapter = new SelectStoreAdapter();
        mSelectStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped store's id string goes through IsNumber.StringToNumber to fit the int
                // parameter, the goods id comes from that store's row, and the rest is forwarded
                // from the intent; finish then closes this picker.
                GoodsDetailsActivity.start(mContext, IsNumber.StringToNumber(mSelectStoreAdapter.getItem(position).getSstore_id()),
                        fromType, goods_type, mSelectStoreAdapter.getItem(position).getGoods_id() + "", spu_id, search_history_coding);
                finish();
            }
        });
        return mSelectStoreAdapter;
    }


    @Override
    protected void loadData() {
        // The empty-list message depends on whether the box holds text: a typed name that matches
        // nothing shows the search-specific message rather than the no-store one.
        if(!TextUtils.isEmpty(getKeyWord())){
            setEmptyText(getString(R.string.commission_goods_store_search_null));
        }else{
            setEmptyText(getString(R.string.commission_goods_store_null));
        }
        // getKeyWord rereads the box on each call, so clearing it and refreshing loads with an
        // empty keyword; the store id and page number are sent as strings.
        recyclerPresenter.getSstoreList(goods_id, getKeyWord(), sstore_id + "", pageNo + "");
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }


    /**
     * 执行搜索数据
     */
    private void search() {
        //刷新获取门店列表信息
        getListAll().clear();
        mSelectStoreAdapter.setNewData(getListAll());
        autoRefreshNoAnimation();

    }


    private String getKeyWord() {
        keyword = mEtTitleSearchStoreContent.getText().toString();
        return keyword;
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void initCustomTitleView(View viewTitle) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_search_store_back://返回
                finish();
                break;
            case R.id.tv_title_search_store_implement:
                search();
                break;
        }
    }


    @Override
    public void getSstoreListSuccess(List<SelectStoreModel> data, int total) {
        setRefreshLoadData(data);
        // setRefreshLoadData runs first so the check sees the list after this page is applied.
        // With rows present, the label shows the server's total, e.g. 37 even when only a first
        // page of 10 is loaded; otherwise it shows 0.
        if (Arith.hasList(getListAll())) {
            ViewSetTextUtils.setTextViewText(mTvSelectStoreCount, total + "");
        } else {
            ViewSetTextUtils.setTextViewText(mTvSelectStoreCount, "0");
        }

    }
}
