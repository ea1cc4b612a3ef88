/*
 * Lets the user pick a car brand from a list loaded through the presenter, then opens the series
 * screen for that brand. brandListSuccess flattens the grouped result into brandList. That one
 * list feeds the main adapter, the in-memory search and the side letter bar. On the keyboard's
 * Done action, the search filters brandList into brandSearchList, which is shown in a panel that
 * is visible only while the search box has focus. Tapping a row in either list opens
 * SelectCarBrandSecondActivity, and the screen finishes when a "select_car_brand_three" broadcast
 * arrives.
 */
package com.bridevio.icar.mvp.ui.activity.car_archives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarBrandFirstModel;
import com.bridevio.icar.mvp.data.bean.CarBrandFirstOutModel;
import com.bridevio.icar.mvp.presenter.contact.SelectCarBrandFirstContact;
import com.bridevio.icar.mvp.presenter.presenter.SelectCarBrandFirstPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.CarBrandFirstAdapter;
import com.bridevio.icar.mvp.ui.adapter.CarBrandFirstSearchAdapter;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.ui.view.QuickBarView;
import com.bridevio.icar.mvp.utils.PinyinUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SelectCarBrandFirstActivity extends BaseActivity<SelectCarBrandFirstContact.presenter> implements SelectCarBrandFirstContact.view {
    private ClearEditText mEtCarBrandFirstSearch;
    private RecyclerView mRvCarBrandFirstShow;
    private QuickBarView mQbvCarBrandFirstShow;
    private TextView mTvCarBrandFirstQuick;
    private LinearLayout mLlCarBrandFirstSearchResult;
    private RecyclerView mRvBrandFirstSearchResult;

    private LinearLayoutManager mLinearLayoutManager;

    private CarBrandFirstAdapter mCarBrandFirstAdapter;

    /**
     * Flat list of every brand across all returned groups. Indices here are the main list's
     * adapter positions, which the letter bar relies on when it scrolls.
     */
    private List<CarBrandFirstModel> brandList = new ArrayList<>();

    //搜索品牌适配器
    private CarBrandFirstSearchAdapter mCarBrandFirstSearchAdapter;
    //搜索品牌列表数据
    private List<CarBrandFirstModel> brandSearchList = new ArrayList<>();
    /**
     * Holds the subscription of the latest search so onDestroy can dispose it; each new search
     * overwrites it.
     */
    private Disposable mDisposable;

    /**
     * Used only to schedule hiding the letter overlay; its queue is cleared on every letter
     * change.
     */
    private Handler mHandler = new Handler();

    /**
     * 静态启动本活动
     */
    public static void start(Context context) {
        // Starts the screen only when FastClick.isFastClick() returns true; otherwise the call
        // does nothing.
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, SelectCarBrandFirstActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public SelectCarBrandFirstContact.presenter initPresenter() {
        return new SelectCarBrandFirstPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "选择车辆品牌";
    }


    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mEtCarBrandFirstSearch = (ClearEditText) findViewById(R.id.et_car_brand_first_search);
        mRvCarBrandFirstShow = (RecyclerView) findViewById(R.id.rv_car_brand_first_show);
        mQbvCarBrandFirstShow = (QuickBarView) findViewById(R.id.qbv_car_brand_first_show);
        mTvCarBrandFirstQuick = (TextView) findViewById(R.id.tv_car_brand_first_quick);
        mLlCarBrandFirstSearchResult = (LinearLayout) findViewById(R.id.ll_car_brand_first_search_result);
        mRvBrandFirstSearchResult = (RecyclerView) findViewById(R.id.rv_brand_first_search_result);
        // Tapping the result panel routes to onClick, which clears the search box focus; the focus
        // listener then hides the panel.
        mLlCarBrandFirstSearchResult.setOnClickListener(this);
        initAllView();

    }

    private void initAllView() {

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRvCarBrandFirstShow.setLayoutManager(mLinearLayoutManager);

        mCarBrandFirstAdapter = new CarBrandFirstAdapter();
        mRvCarBrandFirstShow.setAdapter(mCarBrandFirstAdapter);

        mCarBrandFirstAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The brand model at the tapped adapter position is handed to the series screen.
                SelectCarBrandSecondActivity.start(mContext, mCarBrandFirstAdapter.getItem(position));
            }
        });

        mRvBrandFirstSearchResult.setLayoutManager(new LinearLayoutManager(this));
        mCarBrandFirstSearchAdapter = new CarBrandFirstSearchAdapter();
        mRvBrandFirstSearchResult.setAdapter(mCarBrandFirstSearchAdapter);

        mCarBrandFirstSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                SelectCarBrandSecondActivity.start(mContext, mCarBrandFirstSearchAdapter.getItem(position));

            }
        });

        mQbvCarBrandFirstShow.setOnWordChangerListener(mOnWordChangerListener);
        //搜索框设置监听
        mEtCarBrandFirstSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Panel visibility follows focus alone, so the panel shows even before any query
                // is typed.
                if (hasFocus) {
                    mLlCarBrandFirstSearchResult.setVisibility(View.VISIBLE);
                } else {
                    mLlCarBrandFirstSearchResult.setVisibility(View.GONE);
                }
            }
        });

        //键盘回车搜索事件
        mEtCarBrandFirstSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done submits the typed text; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The text is stored in the shared brand_name field before searchCarBrand
                    // runs, because that method reads the field rather than a parameter.
                    brand_name = mEtCarBrandFirstSearch.getText().toString();
                    searchCarBrand();
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtCarBrandFirstSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        //搜索框实时监听
        mEtCarBrandFirstSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing does not search. Only emptying the box does: it resets brand_name and
                // clears the results through searchCarBrand's empty branch.
                if (TextUtils.isEmpty(s.toString())) {
                    brand_name = "";
                    searchCarBrand();
                }
            }
        });
    }

    /**
     * Current search text shared by the Done handler, the text watcher, searchCarBrand and
     * loadData; empty means no search.
     */
    private String brand_name = "";

    /**
     * 搜索品牌
     */
    private void searchCarBrand() {
        // Empty query: clear the results and return before the loading dialog opens, so there is
        // nothing to dismiss.
        if (TextUtils.isEmpty(brand_name)) {
            brandSearchList.clear();
            mCarBrandFirstSearchAdapter.setNewData(brandSearchList);
            return;
        }
        showLoadingDialog();
        // No scheduler is applied, so the filter runs during subscribe on the calling thread, and
        // onComplete posts the adapter update through runOnUiThread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // brandSearchList is reused, so it is cleared before each pass. Brands with empty
                // names are skipped.
                brandSearchList.clear();
                for (int i = 0; brandList != null && i < brandList.size(); i++) {
                    if (!TextUtils.isEmpty(brandList.get(i).getName())) {
                        // Queries made only of ASCII letters and digits compare the PinyinUtil
                        // forms upper-cased, so letter case does not matter. Any other query
                        // compares the raw names.
                        if (brand_name.matches("[a-zA-Z0-9]+")) {
                            //英文
                            if (PinyinUtil.getPinYin(brandList.get(i).getName()).toUpperCase().contains(PinyinUtil.getPinYin(brand_name).toUpperCase()) || PinyinUtil.getPinYin(brand_name).toUpperCase().contains(PinyinUtil.getPinYin(brandList.get(i).getName()).toUpperCase())) {
                                brandSearchList.add(brandList.get(i));
                            }
                        } else {
                            //非英文
                            if (brandList.get(i).getName().contains(brand_name) || brand_name.contains(brandList.get(i).getName())) {
                                brandSearchList.add(brandList.get(i));
                            }
                        }
                    }
                }
                // Nothing is emitted; completion alone signals that brandSearchList is filled.
                emitter.onComplete();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(String o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.i("数据：" + brandSearchList.size());
                        // The adapter receives the filled brandSearchList, and the loading dialog
                        // opened before filtering is closed.
                        mCarBrandFirstSearchAdapter.setNewData(brandSearchList);
                        dismissLoadingDialog();
                    }
                });

            }
        });
    }

    /**
     * 快速索引监听事件
     */
    private QuickBarView.OnWordChangerListener mOnWordChangerListener = new QuickBarView.OnWordChangerListener() {
        @Override
        public void onWordChanger(String word) {
            // With no adapter or no brands, the method returns before scrolling, and the letter
            // overlay is not shown either.
            if (mCarBrandFirstAdapter == null) {
                return;
            }
            if (!Arith.hasList(brandList)) {
                return;
            }

            // Scans brandList in order and stops at the first brand whose first_char starts with
            // the tapped letter, ignoring case. For example, word "b" with the first "B…" brand at
            // index 5 scrolls position 5 to the top with offset 0. With no match, the list stays
            // put but the letter still shows.
            for (int i = 0; i < brandList.size(); i++) {
                String firstChar = brandList.get(i).getFirst_char();

                if (!TextUtils.isEmpty(firstChar)) {
                    if (TextUtils.equals(word.toLowerCase(), firstChar.substring(0, 1).toLowerCase())) {
                        mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
            mTvCarBrandFirstQuick.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(mTvCarBrandFirstQuick, word);
            // Pending hides are cancelled first, so rapid letter changes keep the overlay up until
            // 2000 ms after the last one.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTvCarBrandFirstQuick != null) {
                        mTvCarBrandFirstQuick.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
    };


    @Override
    protected void loadData() {
        // Requests the brand list with the current brand_name, which is empty unless a search was
        // submitted earlier.
        presenter.brandList(brand_name);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_select_car_brand_first;
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }


    @Override
    public void onClick(View v) {
        // Clearing focus triggers the focus listener, which hides the result panel.
        if (v.getId() == R.id.ll_car_brand_first_search_result) {
            mEtCarBrandFirstSearch.clearFocus();
        }
    }

    @Override
    public void brandListSuccess(List<CarBrandFirstOutModel> data) {
        // Rebuilds brandList from scratch by appending each group's inner list in order; groups
        // for which Arith.hasList fails are skipped. For example, groups of 3 and 2 brands give 5
        // rows.
        brandList.clear();
        if (Arith.hasList(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (Arith.hasList(data.get(i).getList())) {
                    brandList.addAll(data.get(i).getList());
                }
            }
        }
        // brandList itself goes to the adapter, and the search filter and letter bar read the same
        // list, so their indices line up.
        mCarBrandFirstAdapter.setNewData(brandList);
    }


    /**
     * 广播
     */
    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();

                // Any other action falls through the switch and is ignored.
                switch (action) {
                    case "select_car_brand_three":
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Lists only the single action that the receiver handles.
        intentFilter.addAction("select_car_brand_three");
        return intentFilter;
    }


    @Override
    protected void onDestroy() {
        // Disposes the most recent search subscription, if one was made, before the base teardown.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
