/*
 * Searches a store's services by keyword and lists the matches in a paged, refreshable list
 * provided by the base class. The store id comes from the launch intent. A search, started from
 * the button or the keyboard's search action, clears the list and starts a refresh. loadData then
 * reads the current text from the field and asks the presenter for that page. Results come back
 * through getServiceListSuccess, and tapping a row opens ServiceDetailsActivity.
 */
package com.bridevio.icar.mvp.ui.activity.service;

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
import com.bridevio.icar.mvp.data.bean.ServiceListModel;
import com.bridevio.icar.mvp.presenter.contact.GetServiceListForSearchContact;
import com.bridevio.icar.mvp.presenter.presenter.ServiceListFosSearchPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.ServiceListAdapter;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.List;

public class ServiceSearchActivity extends BaseRecyclerActivity<GetServiceListForSearchContact.presenter> implements View.OnClickListener, GetServiceListForSearchContact.view {

    private LinearLayout llContainer;
    private ImageView imgTitleExtensionBack;
    private ImageView ivTitleExtensionIcon;
    private ClearEditText etTitleExtensionContent;
    private LinearLayout llTitleExtensionClass;
    private ImageView ivTitleExtensionRight;
    private TextView tvTitleExtensionRight;
    private TextView tvTitleExtensionSearch;

    /**
     * Assigned only in getKeyWord, so it holds the field's text as of the last call to that
     * method.
     */
    private String keyword = "";

    //是商家的第几个门店
    private int mSstore_id;

    /**
     * Starts only when FastClick.isFastClick() returns true, and passes only the store id.
     */
    public static void start(Context context, int sstore_id) {
        if (FastClick.isFastClick()) {
            Intent intent_login = new Intent(context, ServiceSearchActivity.class);
            intent_login.putExtra("sstore_id", sstore_id);
            context.startActivity(intent_login);
        }
    }

    @Override
    public GetServiceListForSearchContact.presenter initRecyclerPresenter() {
        return new ServiceListFosSearchPresenter(this);
    }

    private ServiceListAdapter mServiceListAdapter;

    /**
     * The adapter is kept in a field so that search() and the item click can reach its data.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        mServiceListAdapter = new ServiceListAdapter();
        mServiceListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceListModel serviceListModel = mServiceListAdapter.getData().get(position);
                // Opens the details with the store id, 0, the row's service id, its is_template
                // value, and false.
                ServiceDetailsActivity.start(mContext, mSstore_id, 0, serviceListModel.getService_id(), serviceListModel.getIs_template(), false);
            }
        });
        return mServiceListAdapter;
    }

    @Override
    public void initCustomTitleView(View customTitleBar) {
    }

    /**
     * Runs after super.initView() because it uses ll_base_recycler_title. Here the field takes
     * typed input, the search button is shown and the category selector is hidden.
     */
    void initViewExtensionGoods() {
        ll_base_recycler_title.setVisibility(View.VISIBLE);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        imgTitleExtensionBack = (ImageView) findViewById(R.id.img_title_extension_back);
        ivTitleExtensionIcon = (ImageView) findViewById(R.id.iv_title_extension_icon);
        etTitleExtensionContent = (ClearEditText) findViewById(R.id.et_title_extension_content);
        llTitleExtensionClass = (LinearLayout) findViewById(R.id.ll_title_extension_class);
        ivTitleExtensionRight = (ImageView) findViewById(R.id.iv_title_extension_right);
        tvTitleExtensionRight = (TextView) findViewById(R.id.tv_title_extension_right);
        tvTitleExtensionSearch = (TextView) findViewById(R.id.tv_title_extension_search);

        imgTitleExtensionBack.setOnClickListener(this);
        imgTitleExtensionBack.setVisibility(View.GONE);
        etTitleExtensionContent.setHint("请输入服务名称");
        // Installs the keyboard search action; the hint it sets replaces the one set just above.
        initSetting();
        llTitleExtensionClass.setVisibility(View.GONE);
        llTitleExtensionClass.setOnClickListener(this);
        tvTitleExtensionSearch.setVisibility(View.VISIBLE);
        tvTitleExtensionSearch.setOnClickListener(this);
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


        }
    }

    /**
     * Reads the field on every call and caches the text in keyword.
     */
    private String getKeyWord() {
        keyword = etTitleExtensionContent.getText().toString();
        return keyword;
    }

    private void initSetting() {
        etTitleExtensionContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks the search action as handled; other actions return false
                // and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        etTitleExtensionContent.setHint("请输入搜索服务名称");
    }

    /**
     * An empty field does nothing, so a blank search never clears the current results.
     */
    private void search() {
        //搜索，只有当有搜索关键词的时候才进行搜索
        if (TextUtils.isEmpty(getKeyWord())) {
            return;
        }
        // Clearing the list and handing it to the adapter empties the screen before the refresh
        // starts.
        getListAll().clear();
        mServiceListAdapter.setNewData(getListAll());

        autoRefreshNoAnimation();
    }

    @Override
    protected void loadData() {

        // With no text, no request is made and only the refresh is ended.
        if (!TextUtils.isEmpty(getKeyWord())) {
            setEmptyText("没有搜索到服务，请尝试重新搜索");
            // pageNo comes from the base class, so the same keyword is sent with each later page
            // number.
            recyclerPresenter.getServiceListForSearch(mSstore_id + "", getKeyWord(), pageNo);
        } else {
            if (easyRefreshLayout != null) {
                easyRefreshLayout.refreshComplete();
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_service_search;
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
    protected void initView() {
        // Read before super.initView() so the store id is already set when the base class's setup
        // runs.
        mSstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        super.initView();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        initViewExtensionGoods();
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void getServiceListSuccess(List<ServiceListModel> serviceLists) {
        // The results are passed unchanged to the base class's setRefreshLoadData.
        setRefreshLoadData(serviceLists);
    }
}
