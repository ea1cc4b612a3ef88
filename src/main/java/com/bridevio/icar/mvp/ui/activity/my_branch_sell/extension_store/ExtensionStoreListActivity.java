/*
 * Shows a searchable, paged list of distribution stores, and each store can be opened or shared.
 * The base recycler activity drives paging by calling loadData. loadData asks the presenter for a
 * page using the search box text read at that moment, and the presenter answers through
 * getDistributionStoreListSuccess, which hands the page back to the base class. A search empties
 * the list the adapter shows before asking for a refresh, so old rows are not left on screen while
 * the new query loads. Sharing is a round trip: ShareOperationParameter builds a ShareModel and
 * calls back splicingParameterSuccess, which opens the share popup.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.StoreDistributionListModel;
import com.bridevio.icar.mvp.presenter.contact.ExtensionStoreContact;
import com.bridevio.icar.mvp.presenter.contact.ShareParameterContact;
import com.bridevio.icar.mvp.presenter.presenter.ExtensionStorePresenter;
import com.bridevio.icar.mvp.presenter.presenter.ShareOperationParameter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.DistributionStoreAdapter;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.welbetix.public_library.mvp.ui.popup_window.SharePopupWindowBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.List;

public class ExtensionStoreListActivity extends BaseRecyclerActivity<ExtensionStoreContact.presenter>
        implements ExtensionStoreContact.view, ShareParameterContact.view {
    private LinearLayout mLlTitleExtensionClass;
    private TextView mTvTitleExtensionSearch;
    private ImageView mImgTitleExtensionBack;
    private ClearEditText mEtTitleExtensionContent;
    private DistributionStoreAdapter mDistributionStoreAdapter;
    private PopupWindow mPopupWindow;
    /**
     * Holds the search text last read by getKeyWord; it starts as an empty string and is only ever
     * replaced by the box text, so it is not null.
     */
    private String keyword = "";
    private ImageView mIvTitleExtensionIcon;

    /**
     * Builds share parameters and reports back through splicingParameterSuccess; it is created in
     * initView and detached in onDestroy.
     */
    private ShareOperationParameter mShareOperationParameter;

    /**
     * The screen is opened only when FastClick.isFastClick() returns true; launches it rejects are
     * dropped without notice.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, ExtensionStoreListActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public ExtensionStoreContact.presenter initRecyclerPresenter() {
        return new ExtensionStorePresenter(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Created here and kept in a field because search() and both click listeners reach the
        // adapter directly, not through the base class.
        mDistributionStoreAdapter = new DistributionStoreAdapter(false);
        mDistributionStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping anywhere on a row opens that store's detail screen with the row's
                // sstore_id.
                StoreDistributionMainActivity.start(mContext,
                        mDistributionStoreAdapter.getItem(position).getSstore_id());
            }
        });
        mDistributionStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are routed by view id: the enter button does the same as a row tap,
                // the share button starts a share round trip, and any other child view is ignored.
                switch (view.getId()) {
                    case R.id.tv_distribution_enter_store:
                        StoreDistributionMainActivity.start(mContext,
                                mDistributionStoreAdapter.getItem(position).getSstore_id());
                        break;
                    case R.id.tv_distribution_share:
                        // The store name fills both the first and fourth slots, together with the
                        // logo, a fixed description string and the row's H5 link; the result
                        // arrives later in splicingParameterSuccess.
                        mShareOperationParameter.splicingParameter(mDistributionStoreAdapter.getItem(position).getSstore_name(),
                                mDistributionStoreAdapter.getItem(position).getSstore_logo(),
                                getString(R.string.my_distributor_share_description),
                                mDistributionStoreAdapter.getItem(position).getSstore_name(),
                                mDistributionStoreAdapter.getItem(position).getShare_h5_url(), false);
                        break;
                    default:
                        break;
                }
            }
        });
        return mDistributionStoreAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // The share helper must exist before any row can be clicked, because the child-click
        // listener uses it directly.
        mShareOperationParameter = new ShareOperationParameter(this);
        mShareOperationParameter.setContext(mContext);
        mImgTitleExtensionBack = findViewById(R.id.img_title_extension_back);
        mIvTitleExtensionIcon = findViewById(R.id.iv_title_extension_icon);
        mEtTitleExtensionContent = findViewById(R.id.et_title_extension_content);
        mLlTitleExtensionClass = findViewById(R.id.ll_title_extension_class);
        mTvTitleExtensionSearch = findViewById(R.id.tv_title_extension_search);
        // This screen hides the class selector in the title bar and shows the search button in its
        // place.
        mLlTitleExtensionClass.setVisibility(View.GONE);
        mTvTitleExtensionSearch.setVisibility(View.VISIBLE);
        mImgTitleExtensionBack.setOnClickListener(this);
        mTvTitleExtensionSearch.setOnClickListener(this);
        initSetting();
        initBaseRecyclerViewSkeletonScreen(R.layout.item_extension_store_list_skeleton);
    }

    private void initSetting() {
        mEtTitleExtensionContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for any other
                // action lets the default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mEtTitleExtensionContent.setHint(getString(R.string.please_enter_store_name));
    }

    private void search() {
        // Clearing the backing list and handing it back to the adapter blanks the screen at once;
        // autoRefreshNoAnimation then starts a new load, which reads the current search text.
        getListAll().clear();
        mDistributionStoreAdapter.setNewData(getListAll());
        autoRefreshNoAnimation();
    }

    @Override
    protected void loadData() {
        // Page number and size are sent as strings built by concatenation, so pageNo 3 becomes
        // "3"; the keyword is read fresh for every page request, and an empty box sends an empty
        // keyword.
        recyclerPresenter.getDistributionStoreList("0", getKeyWord(), "" + pageNo, "" + getPageSize());
    }

    private String getKeyWord() {
        // Reads the box on each call and caches the value in keyword; for an empty box
        // getText().toString() yields an empty string.
        keyword = mEtTitleExtensionContent.getText().toString();
        return keyword;
    }

    @Override
    public void initCustomTitleView(View view) {

    }

    @Override
    public void unLogin() {
        // Called when the presenter reports that the user is not logged in; opens the login screen
        // without finishing this one.
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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

    @Override
    public void getDistributionStoreListSuccess(List<StoreDistributionListModel> listNew) {
        setRefreshLoadData(listNew);
    }


    @Override
    public void splicingParameterSuccess(ShareModel shareModel) {
        share(shareModel);
    }

    private void share(ShareModel shareModel) {
        // A new popup is built for each share, and the field keeps the latest one so that
        // onDestroy can dismiss it.
        mPopupWindow = new SharePopupWindowBuilder(this, false)
                .setShareModel(shareModel)
                .build();
        // Anchored to the decor view with Gravity.BOTTOM and zero offsets, so the popup appears
        // along the bottom edge of the window.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed and the share helper detached before super.onDestroy(), so
        // neither outlives the window; the null checks cover a destroy that comes before any share
        // or before initView.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }

        if(mShareOperationParameter!=null){
            mShareOperationParameter.detach();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_extension_store_list;
    }

    @Override
    protected String getTitleText() {
        return null;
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
