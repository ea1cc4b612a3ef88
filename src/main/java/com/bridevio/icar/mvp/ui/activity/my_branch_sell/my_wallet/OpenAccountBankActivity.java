/*
 * Shows a searchable list of banks loaded through the presenter, and sends the tapped bank's name
 * back in a local broadcast with action "choice_bank_name" before closing. loadData asks the
 * presenter for the list, and commonBankListSuccess stores and displays it. search filters that
 * stored list into searchList, matching either the raw text or its pinyin. setListData then shows
 * searchList, or the full list when Arith.hasList does not accept it. Clearing the search box or
 * entering an empty keyword brings the full list back.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.AreaModel;
import com.bridevio.icar.mvp.data.bean.BankCardModificationRecordModel;
import com.bridevio.icar.mvp.data.bean.MyBankCardModel;
import com.bridevio.icar.mvp.data.bean.OpenAccountBankModel;
import com.bridevio.icar.mvp.presenter.contact.BankCardContact;
import com.bridevio.icar.mvp.presenter.presenter.BankCardPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.OpenAccountBankAdapter;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.utils.PinyinUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开户银行
 */
public class OpenAccountBankActivity extends BaseActivity<BankCardContact.presenter> implements View.OnClickListener, BankCardContact.view {

    private TextView mTvTitleSearchStoreImplement;
    private ClearEditText mEtTitleSearchStoreContent;
    private RecyclerView rvBankList;

    private OpenAccountBankAdapter mOpenAccountBankAdapter;
    private List<OpenAccountBankModel> mOpenAccountBankList = new ArrayList<>();

    private Disposable mDisposable;

    private List<OpenAccountBankModel> searchList = new ArrayList<>();  //搜索结果
    private String keyword = "";
    private String bankName = "";

    /**
     * The screen opens only when FastClick.isFastClick() returns true, so a second tap in quick
     * succession starts nothing; the bank_name extra is read in initView.
     */
    public static void start(Context context,String bank_name) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, OpenAccountBankActivity.class);
            intent.putExtra("bank_name",bank_name);
            context.startActivity(intent);
        }
    }

    @Override
    public BankCardContact.presenter initPresenter() {
        return new BankCardPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_open_account_bank;
    }

    @Override
    protected String getTitleText() {
        return "选择开户银行";
    }

    @Override
    protected void loadData() {
        presenter.commonBankListPresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTvTitleSearchStoreImplement = (TextView) findViewById(R.id.tv_title_search_store_implement);
        mTvTitleSearchStoreImplement.setOnClickListener(this);
        mEtTitleSearchStoreContent = (ClearEditText) findViewById(R.id.et_title_search_store_content);
        rvBankList = (RecyclerView) findViewById(R.id.rv_bank_list);
        rvBankList.setLayoutManager(new LinearLayoutManager(this));
        mOpenAccountBankAdapter = new OpenAccountBankAdapter();
        // The name given to start reaches the adapter before any bank data has arrived.
        mOpenAccountBankAdapter.setBankName(getIntent().getStringExtra("bank_name"));
        rvBankList.setAdapter(mOpenAccountBankAdapter);

        mOpenAccountBankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The name is read from the adapter, so the position refers to whichever list is
                // on screen, full or filtered; any receiver registered for "choice_bank_name" gets
                // it, and finish closes the picker.
                bankName = mOpenAccountBankAdapter .getItem(position).getName();
                Intent intent = new Intent("choice_bank_name");
                intent.putExtra("bank_name", bankName);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                finish();
            }
        });

        mEtTitleSearchStoreContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves other
                // editor actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索后隐藏键盘
                    search(true);
                    ((InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(mEtTitleSearchStoreContent.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        mEtTitleSearchStoreContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box calls search(false), which shows the full list again without
                // the "enter something" toast.
                if (TextUtils.isEmpty(s.toString())) {
                    search(false);
                }
            }
        });
    }

    /**
     * Chooses what the adapter shows: searchList when Arith.hasList accepts it, otherwise the full
     * bank list.
     */
    private void setListData() {
        if (Arith.hasList(searchList)) {
            setSearchList();
        } else {
            setAllList();
        }
    }

    private void setSearchList() {
        mOpenAccountBankAdapter.setNewData(searchList);
    }

    private void setAllList() {
        mOpenAccountBankAdapter.setNewData(mOpenAccountBankList);

    }

    /**
     * isSearch is true for an explicit search (button or keyboard action) and false when the text
     * was cleared; only an explicit search with an empty keyword shows the toast.
     */
    private void search(boolean isSearch) {
        keyword = mEtTitleSearchStoreContent.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            searchList.clear();
            setListData();
            if (isSearch) {
                com.example.mvplibrary.utils.debug_util.T.showShort("请输入要搜索的内容");
            }
            return;
        }
        // The loading dialog opened here is dismissed in onComplete once filtering ends.
        showLoadingDialog();

        //利用rxjava过滤
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Cleared on each run so matches from an earlier keyword do not pile up.
                searchList.clear();

                // The null check covers a null list passed to commonBankListSuccess.
                for (int i = 0; mOpenAccountBankList != null && i < mOpenAccountBankList.size(); i++) {
                    // Banks with an empty name are skipped and never appear in the results.
                    if (TextUtils.isEmpty(mOpenAccountBankList.get(i).getName())) {
                        continue;
                    }
                    // Matches in both directions: name "AB" with keyword "A" matches, and so does
                    // name "AB" with keyword "ABC".
                    if (mOpenAccountBankList.get(i).getName().contains(keyword)
                            || keyword.contains(mOpenAccountBankList.get(i).getName()))  //如果包含关键字就直接加进去
                    {
                        searchList.add(mOpenAccountBankList.get(i));
                    }
                    else if (   //否则在判断是否搜索拼音
                            PinyinUtil.getPinYin(mOpenAccountBankList.get(i).getName()).toUpperCase().contains(PinyinUtil.getPinYin(keyword).toUpperCase())
                                    || PinyinUtil.getPinYin(keyword).toUpperCase().contains(PinyinUtil.getPinYin(mOpenAccountBankList.get(i).getName()).toUpperCase())
                    ) {
                        // Pinyin fallback: both strings are turned to pinyin and upper-cased, so
                        // letter case is ignored, again matching in either direction; the else-if
                        // adds each bank at most once.
                        searchList.add(mOpenAccountBankList.get(i));
                    }
                }
                emitter.onComplete();
            }
        })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose the latest search subscription.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(String value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // runOnUiThread runs the block at once when already on the UI thread,
                        // otherwise posts it there; the list is refreshed before the dialog is
                        // dismissed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                L.i("数据：" + searchList.size());
                                setListData();
                                dismissLoadingDialog();
                            }
                        });
                    }
                });
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        BroadcastReceiver mBaseActivityBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();

                switch (action) {
                    case "updata_address_list":
                        break;
                }
            }
        };
        return mBaseActivityBroadcast;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return new IntentFilter();
    }

    @Override
    public void commonGetRegionPresenterSuccess(List<AreaModel> areas) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_search_store_implement) {
            search(true);
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void commonBankListSuccess(List<OpenAccountBankModel> mOpenAccountBankList) {
        // Replaces the stored list that later searches filter, and shows the full list in place of
        // whatever was displayed.
        this.mOpenAccountBankList = mOpenAccountBankList;
        mOpenAccountBankAdapter.setNewData(mOpenAccountBankList);
    }

    @Override
    public void distributionGetBankAccountSuccess(MyBankCardModel model) {

    }

    @Override
    public void distributionSaveBankAccountSuccess(String success) {

    }

    @Override
    public void distributionGetBankAccountChangeLogSuccess(BankCardModificationRecordModel model) {

    }

    @Override
    protected void onDestroy() {
        // Disposes only the subscription from the most recent search.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
