/*
 * Shows the goods of one promotion activity in a two-column staggered list under a header with the
 * activity banner and a day/hour/minute/second countdown. loadData asks ExtensionDetailsPresenter
 * for a page by activity id, keyword and paging. The reply arrives in
 * distributionPromoteGetPromoteActivityGoodsListSuccess, which stores the model, stamps its detail
 * with device uptime and starts a one-second timer. Each tick posts to a main-thread Handler that
 * recomputes the remaining time from that stamp; once time runs out it stops the timer and shows
 * the ended view. Sharing goes through ShareOperationParameter, whose callback opens a share
 * popup.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_activitry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ExtensionDetailsModel;
import com.bridevio.icar.mvp.data.bean.ExtensionGoodsModel;
import com.bridevio.icar.mvp.data.bean.SeckillTimeModel;
import com.bridevio.icar.mvp.presenter.contact.ExtensionDetailsContact;
import com.bridevio.icar.mvp.presenter.contact.ShareParameterContact;
import com.bridevio.icar.mvp.presenter.presenter.ExtensionDetailsPresenter;
import com.bridevio.icar.mvp.presenter.presenter.ShareOperationParameter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.ExtensionDetailsAdapter;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.StaggeredDividerItemDecorationInShoppingCar;
import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.welbetix.public_library.mvp.ui.popup_window.SharePopupWindowBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ExtensionDetailsActivity extends BaseRecyclerActivity<ExtensionDetailsContact.presenter>
        implements View.OnClickListener, ExtensionDetailsContact.view, ShareParameterContact.view {
    /**
     * Passes the activity's title and id as the extras "title" and "activity_id", and launches
     * only when FastClick.isFastClick() returns true. initView reads them back under the same
     * keys.
     */
    public static void start(Context context, String title, String activity_id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, ExtensionDetailsActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("activity_id", activity_id);
            context.startActivity(intent);
        }
    }

    /**
     * Both start as empty strings. After initView they hold whatever getStringExtra returned,
     * which is null if an extra was missing.
     */
    private String title = "";
    private String activity_id = "";

    private TextView mTvActivityDetailDay;
    private TextView mTvActivityDetailHour;
    private TextView mTvActivityDetailMinute;
    private TextView mTvActivityDetailSecond;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private LinearLayout mLlActivityDetailNull;
    private ImageView mImgActivityBackground;

    private ExtensionDetailsAdapter mExtensionDetailsAdapter;

    /**
     * Latest response from the presenter. It is replaced on every page load, load-more pages
     * included, and is read by the countdown, the share button and the empty-state logic.
     */
    private ExtensionDetailsModel mExtensionDetailsModel;

    private ClearEditText mEtTitleSearchStoreContent;
    private TextView mTvTitleSearchExtensionImplement;
    /**
     * Kept in a field so load-more pages after a search reuse the same keyword. An empty string is
     * sent until the user searches.
     */
    private String search_keyword = "";
    private ShareOperationParameter mShareOperationParameter;

    /**
     * Non-null while the one-second interval runs. startUpdateTimer checks it to avoid a second
     * timer, and disposableOnDestroy clears it so a later refresh can start a new one.
     */
    private Disposable seckillTimeDisposable = null;

    @Override
    protected void loadData() {
        // Reads activity_id and search_keyword at call time, so both must be set before a load.
        // pageNo and pageSize are inherited paging fields.
        recyclerPresenter.distributionPromoteGetPromoteActivityGoodsListPresenter(activity_id, search_keyword, pageNo, pageSize);
    }

    @Override
    protected void initView() {
        super.initView();
        // Removing the item animator turns off add, remove and change animations for this list.
        getRecyclerView().setItemAnimator(null);
        // Converts 10 dp to pixels for both spacing values of the staggered divider decoration.
        getRecyclerView().addItemDecoration(new StaggeredDividerItemDecorationInShoppingCar(mContext,
                DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10)));
        setShowListNull(false);

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        //设置状态栏字符颜色
        StatusBarUtils.setStatusBarLightMode(this, true);
        mShareOperationParameter = new ShareOperationParameter(this);
        mShareOperationParameter.setContext(mContext);
        fl_base_title_right.setOnClickListener(this);
        img_base_title_right.setVisibility(View.VISIBLE);
        //分享
        img_base_title_right.setImageResource(R.mipmap.icon_goods_share_black);
        initTopShearchView();
        // The extras are read after the search bar is built. The title is set on the title bar
        // directly, while getTitleText itself returns an empty string.
        title = getIntent().getStringExtra("title");
        activity_id = getIntent().getStringExtra("activity_id");
        setTitleText(title);
        initBaseRecyclerViewSkeletonScreen(R.layout.item_extension_activity_detail_goods_list_skeleton);
        v_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line_color_01));
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread and its runnables
     * may touch views.
     */
    private Handler handler = new Handler();
    private Runnable updateRemainingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            updateTimeRemaining();
        }
    };

    /**
     * The interval emits at once and then every second. Flowable.interval runs on RxJava's
     * computation scheduler by default, so each tick only posts the runnable and never touches
     * views itself.
     */
    private void startUpdateTimer() {
        if (seckillTimeDisposable == null) {
            //倒计时
            seckillTimeDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            handler.post(updateRemainingTimeRunnable);
                        }
                    }).subscribe();
        }
    }

    /**
     * With no model or no activity detail, including after a null response, all four fields show
     * "00". Otherwise they show the parts from seckillCountDown, which may also end the timer.
     */
    public void updateTimeRemaining() {
        if (mExtensionDetailsModel != null && mExtensionDetailsModel.getActivity_detail() != null) {
            SeckillTimeModel mSeckillTimeModel = seckillCountDown();
            ViewSetTextUtils.setTextViewText(mTvActivityDetailDay, mSeckillTimeModel.getDay());
            ViewSetTextUtils.setTextViewText(mTvActivityDetailHour, mSeckillTimeModel.getHour());
            ViewSetTextUtils.setTextViewText(mTvActivityDetailMinute, mSeckillTimeModel.getMinute());
            ViewSetTextUtils.setTextViewText(mTvActivityDetailSecond, mSeckillTimeModel.getSecond());
        } else {
            ViewSetTextUtils.setTextViewText(mTvActivityDetailDay, "00");
            ViewSetTextUtils.setTextViewText(mTvActivityDetailHour, "00");
            ViewSetTextUtils.setTextViewText(mTvActivityDetailMinute, "00");
            ViewSetTextUtils.setTextViewText(mTvActivityDetailSecond, "00");
        }

    }

    /**
     * Remaining seconds are time − (now − stamp): getElapsedRealtime() holds the uptime in seconds
     * when the page arrived, and getTime() is treated as the seconds left at that moment. Example:
     * time 100000, stamp 5000, now 14939 gives diff 9939 and remaining 90061. That splits into day
     * 1, remainder 3661, hour 1, minute 1, second 1, shown as "1", "01", "01", "01".
     */
    private SeckillTimeModel seckillCountDown() {
        SeckillTimeModel mSeckillTimeModel = new SeckillTimeModel();
        // Uptime since boot is used rather than wall-clock time, so changing the device clock does
        // not shift the countdown.
        long elapsedRealtime = (SystemClock.elapsedRealtime() / 1000);
        long diff = elapsedRealtime - mExtensionDetailsModel.getActivity_detail().getElapsedRealtime();
        // When the elapsed time reaches or passes the total, the timer and any pending tick are
        // stopped and the page switches to the ended view.
        if (mExtensionDetailsModel.getActivity_detail().getTime() <= diff) {
            mSeckillTimeModel.setHour("00");
            mSeckillTimeModel.setMinute("00");
            mSeckillTimeModel.setSecond("00");
            mSeckillTimeModel.setDateStr("0天0时0分0秒");
            disposableOnDestroy();
            showActivityEnd();
        } else {
            long time = mExtensionDetailsModel.getActivity_detail().getTime();
            diff = time - diff;
            long sh = 60 * 60;//小时
            //天
            int day = new Long(diff / 86400L).intValue();
            //小时
            int hour = new Long((diff % 86400) / sh).intValue();
            //分钟
            int minute = new Long(((diff % 86400) % sh) / 60).intValue();
            //秒
            int s = new Long(((diff % 86400) % sh) % 60).intValue();

            // Days are not zero-padded, while hours, minutes and seconds below are padded to two
            // digits; for example, 7 becomes "07".
            String day_s = day + "";

            String hour_s = hour + "";
            if (hour < 10)
                hour_s = "0" + hour_s;

            String minute_s = minute + "";
            if (minute < 10)
                minute_s = "0" + minute_s;

            String s_s = s + "";
            if (s < 10)
                s_s = "0" + s_s;
            mSeckillTimeModel.setDay(day_s);
            mSeckillTimeModel.setHour(hour_s);
            mSeckillTimeModel.setMinute(minute_s);
            mSeckillTimeModel.setSecond(s_s);
            // dateStr joins the four parts with the day, hour, minute and second markers, e.g.
            // "1天01时01分01秒".
            mSeckillTimeModel.setDateStr(day_s + "天" + hour_s + "时" + minute_s + "分" + s_s + "秒");
        }
        return mSeckillTimeModel;
    }

    @Override
    public ExtensionDetailsContact.presenter initRecyclerPresenter() {
        return new ExtensionDetailsPresenter(this);
    }

    @Override
    public void initCustomTitleView(View titleView) {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Tapping an item opens the goods detail page for that item through startForExtension,
        // with an empty string as the third argument.
        mExtensionDetailsAdapter = new ExtensionDetailsAdapter(0);
        mExtensionDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsDetailsActivity.startForExtension(mContext, mExtensionDetailsAdapter.getItem(position), "");
            }
        });
        return mExtensionDetailsAdapter;
    }

    @Override
    protected View getHeadView() {
        return getGoodsListHeadView();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two vertical columns. GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the layout move items
        // between columns to close gaps left by uneven item heights.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        return mStaggeredGridLayoutManager;
    }

    private View getGoodsListHeadView() {
        // Inflated without a parent. The countdown views, banner and empty hint are kept in fields
        // so later callbacks can update them.
        View mView = LayoutInflater.from(this).inflate(
                R.layout.item_head_extension_details, null);
        mImgActivityBackground = (ImageView) mView.findViewById(R.id.img_activity_background);
        mTvActivityDetailDay = (TextView) mView.findViewById(R.id.tv_activity_detail_day);
        mTvActivityDetailHour = (TextView) mView.findViewById(R.id.tv_activity_detail_hour);
        mTvActivityDetailMinute = (TextView) mView.findViewById(R.id.tv_activity_detail_minute);
        mTvActivityDetailSecond = (TextView) mView.findViewById(R.id.tv_activity_detail_second);
        mLlActivityDetailNull = (LinearLayout) mView.findViewById(R.id.ll_activity_detail_null);
        ConstraintLayout.LayoutParams mConstraintLayoutParams = (ConstraintLayout.LayoutParams) mImgActivityBackground.getLayoutParams();
        // The banner height is 0.47 of the screen width, truncated to int: a 1080-pixel-wide
        // screen gives 507.6, stored as 507. The params object is changed in place before the
        // header is laid out.
        mConstraintLayoutParams.height = (int) (ScreenUtils.getScreenWidth(mContext) * 0.47);
        return mView;
    }

    private void initTopShearchView() {
        // The title container's existing children are removed and replaced by the search bar.
        ll_base_recycler_title.setVisibility(View.VISIBLE);
        View mView = LayoutInflater.from(mContext).inflate(
                R.layout.item_top_search, null);
        mEtTitleSearchStoreContent = (ClearEditText) mView.findViewById(R.id.et_title_search_store_content);
        mTvTitleSearchExtensionImplement = (TextView) mView.findViewById(R.id.tv_title_search_extension_implement);
        ll_base_recycler_title.removeAllViews();
        ll_base_recycler_title.addView(mView);
        mTvTitleSearchExtensionImplement.setOnClickListener(this);
        // The keyboard search action runs the same search as the search button. Returning true
        // marks that action as handled; other actions return false and are left to the default
        // handling.
        mEtTitleSearchStoreContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 按下键盘搜索键时执行搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Clears the list and resets the adapter before showing the skeleton, so old results do not
     * show under the new keyword. It then triggers a refresh without animation, and that load uses
     * the stored keyword.
     */
    private void search() {
        search_keyword = mEtTitleSearchStoreContent.getText().toString();
        getListAll().clear();
        mExtensionDetailsAdapter.setNewData(getListAll());
        //设置骨架屏
        showSkeletonScreen();
        autoRefreshNoAnimation();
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
        return R.layout.activity_base_recycler_wihte_title;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void distributionPromoteGetPromoteActivityGoodsListSuccess(ExtensionDetailsModel mExtensionDetailsModel) {
        // The field is overwritten before the null check, so a null response clears the previous
        // model and the countdown falls back to "00".
        this.mExtensionDetailsModel = mExtensionDetailsModel;
        if (mExtensionDetailsModel != null) {
            // Only a refresh updates the header, the ended state and the timer; load-more pages
            // are just stamped and appended.
            if (isRefresh()) {
                if (this.mExtensionDetailsModel != null) {
                    if (this.mExtensionDetailsModel.getActivity_detail() != null) {
                        // Stamps the uptime in seconds at arrival; seckillCountDown measures
                        // elapsed time from this stamp.
                        this.mExtensionDetailsModel.getActivity_detail().setElapsedRealtime(SystemClock.elapsedRealtime() / 1000);
                        //活动是否结束[1=已结束;0=未结束]
                        if (this.mExtensionDetailsModel.getActivity_detail() != null) {
                            // An is_end value of 1 hides the search bar and shows the ended view;
                            // any other value shows the bar and the content.
                            if (this.mExtensionDetailsModel.getActivity_detail().getIs_end() == 1) {
                                ll_base_recycler_title.setVisibility(View.GONE);
                                showActivityEnd();
                            } else {
                                ll_base_recycler_title.setVisibility(View.VISIBLE);
                                showContent();
                            }
                        }
                        // The header hint ll_activity_detail_null is shown only when the page has
                        // no goods.
                        if (Arith.hasList(this.mExtensionDetailsModel.getList())) {
                            mLlActivityDetailNull.setVisibility(View.GONE);
                        } else {
                            mLlActivityDetailNull.setVisibility(View.VISIBLE);
                        }
                        GlideImgManager.glideLoader(mContext, this.mExtensionDetailsModel.getActivity_detail().getBanner(), mImgActivityBackground);
                        // Because of the disposable check, repeated refreshes keep a single
                        // running timer.
                        startUpdateTimer();
                    }
                }
            } else if (this.mExtensionDetailsModel.getActivity_detail() != null) {
                // A loaded-more page carries its own detail, so it is stamped on arrival as well.
                this.mExtensionDetailsModel.getActivity_detail().setElapsedRealtime(SystemClock.elapsedRealtime() / 1000);
            }
            // The goods list is handed to the inherited paging logic for both refresh and
            // load-more.
            setRefreshLoadData(this.mExtensionDetailsModel.getList());
            // After a refresh the list is moved back to its first item.
            if (isRefresh() && mStaggeredGridLayoutManager != null) {
                mStaggeredGridLayoutManager.scrollToPositionWithOffset(0,
                        Integer.MIN_VALUE);
            }
        } else {
            showError();
        }
    }

    /**
     * 活动已结束
     */
    private void showActivityEnd() {
        // Uses the inherited empty view with the activity-ended icon and the message that the
        // current activity has ended.
        showEmpty(R.mipmap.icon_activity_end, "当前活动已结束");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_base_title_right:
                // Sharing is ignored until a model with activity detail has loaded. share_title is
                // passed as both the first and the fourth argument, and the built ShareModel
                // arrives later in splicingParameterSuccess.
                if (mExtensionDetailsModel != null && mExtensionDetailsModel.getActivity_detail() != null) {
                    mShareOperationParameter.splicingParameter(mExtensionDetailsModel.getActivity_detail().getShare_title()
                            , mExtensionDetailsModel.getActivity_detail().getShare_img(), mExtensionDetailsModel.getActivity_detail().getDescription(),
                            mExtensionDetailsModel.getActivity_detail().getShare_title(), mExtensionDetailsModel.getActivity_detail().getShare_url(), true);
                }
                break;
            case R.id.tv_title_search_extension_implement:
                search();
                break;

        }
    }

    /**
     * Stops the interval and nulls the field so startUpdateTimer can start afresh. It also drops
     * any tick already posted, so no update runs after this call. It is called both when the
     * countdown ends and from onDestroy.
     */
    private void disposableOnDestroy() {
        if (seckillTimeDisposable != null) {
            seckillTimeDisposable.dispose();
            seckillTimeDisposable = null;
        }
        if (handler != null) {
            handler.removeCallbacks(updateRemainingTimeRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer and pending ticks are stopped, the popup dismissed and the share helper
        // detached, all before super.onDestroy() runs.
        disposableOnDestroy();
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (mShareOperationParameter != null) {
            mShareOperationParameter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void splicingParameterSuccess(ShareModel mShareModel) {
        share(mShareModel);
    }

    private CommonPopupWindow mPopupWindow;

    private void share(ShareModel mShareModel) {
        // Each share builds a new popup and keeps only the latest in mPopupWindow, which onDestroy
        // dismisses. The popup is shown at the bottom of the window's decor view.
        mPopupWindow = new SharePopupWindowBuilder(this, false)
                .setShareModel(mShareModel)
                .build();
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

}
