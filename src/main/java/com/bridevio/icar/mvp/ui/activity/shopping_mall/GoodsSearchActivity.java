/*
 * Runs the goods search screen: a text box with the keyboard's search action and a search button,
 * plus a flow of tappable tags built from the search history kept by GoodsSearchHistoryUtil. A
 * search stores a non-empty keyword in that history, redraws the tags and opens GoodsListActivity
 * with the keyword. Tapping a tag fills the box with that entry and runs the same path. The
 * receiver and filter handed to BaseActivity let other screens refresh the history or close this
 * one, and start() uses the closing action before opening a new instance.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsSearchModel;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.bridevio.icar.mvp.utils.GoodsSearchHistoryUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchActivity extends BaseActivity {
    private ImageView mImgTitleSearchStoreBack;
    private LinearLayout mLlTitleSearchStoreType;
    private TextView mTvTitleSearchStoreType;
    private ImageView mImgTitleSearchStoreType;
    private ClearEditText mEtTitleSearchStoreContent;
    private TextView mTvTitleSearchStoreImplement;
    private ImageView mImgTitleSearchStoreRight;
    private ConstraintLayout mClGoodsSearchHistory;
    private ImageView mIvSearchIcon;
    private TextView mTvGoodsSearchHistoryClear;
    private FluidLayout mFlGoodsSearchHistoryData;

    /**
     * Last keyword searched, written by search() and setSearchEditText() and read by
     * goGoodsList(); it starts empty, so a search with an empty box passes "" on.
     */
    private String keyword = "";

    /**
     * 启动
     */
    public static void start(Context mContext) {
        // Nothing happens unless FastClick.isFastClick() returns true.
        if (FastClick.isFastClick()) {
            // The finish action is sent first so that any search screen already listening for it
            // closes, leaving the one started on the next line.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("finish_goods_search_activity"));
            mContext.startActivity(new Intent(mContext, GoodsSearchActivity.class));
        }
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_goods_search;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; all search logic lives in this activity.
        return null;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        mImgTitleSearchStoreBack = (ImageView) this.findViewById(R.id.img_title_search_store_back);
        mLlTitleSearchStoreType = (LinearLayout) this.findViewById(R.id.ll_title_search_store_type);
        mTvTitleSearchStoreType = (TextView) this.findViewById(R.id.tv_title_search_store_type);
        mImgTitleSearchStoreType = (ImageView) this.findViewById(R.id.img_title_search_store_type);
        mEtTitleSearchStoreContent = (ClearEditText) this.findViewById(R.id.et_title_search_store_content);
        mEtTitleSearchStoreContent.setHint("输入您要搜索的商品关键字");

        // Focus and the soft keyboard are requested one second (1000 ms) after initView runs, not
        // at once.
        mEtTitleSearchStoreContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtTitleSearchStoreContent.requestFocus();
                showKeyboard();
            }
        }, 1000);


        mTvTitleSearchStoreImplement = (TextView) this.findViewById(R.id.tv_title_search_store_implement);
        mImgTitleSearchStoreRight = (ImageView) this.findViewById(R.id.img_title_search_store_right);

        mIvSearchIcon = this.findViewById(R.id.iv_search_icon);
        mIvSearchIcon.setVisibility(View.VISIBLE);
        mClGoodsSearchHistory = this.findViewById(R.id.cl_goods_search_history);
        mTvGoodsSearchHistoryClear = this.findViewById(R.id.tv_goods_search_history_clear);
        mFlGoodsSearchHistoryData = this.findViewById(R.id.fl_goods_search_history_data);

        // These three views report to this activity's onClick(View), which tells them apart by id.
        mImgTitleSearchStoreBack.setOnClickListener(this);
        mTvTitleSearchStoreImplement.setOnClickListener(this);
        mTvGoodsSearchHistoryClear.setOnClickListener(this);

        // The store type selector and the right-hand icon are hidden on this screen.
        mLlTitleSearchStoreType.setVisibility(View.GONE);
        mImgTitleSearchStoreRight.setVisibility(View.GONE);
        // The keyboard's search action runs the same path as the search button; returning true
        // consumes it, while any other action returns false and is left to default handling.
        mEtTitleSearchStoreContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Draws the stored history once when the screen is built.
        updateSearchHistoryView();
    }


    /**
     * 填入历史关键字并搜索
     */
    private void setSearchEditText(final String keyword) {
        // Unlike search(), there is no empty check here; the keyword comes from a history entry.
        this.keyword = keyword;
        ViewSetTextUtils.setEditText(mEtTitleSearchStoreContent, keyword);
        // Places the cursor after the last character of the filled-in text.
        mEtTitleSearchStoreContent.setSelection(mEtTitleSearchStoreContent.getText().toString().length());
        GoodsSearchHistoryUtil.putHistoryData(this.keyword);
        updateSearchHistoryView();
        goGoodsList();
    }


    /**
     * 搜索
     */
    private void search() {
        // The keyword is always overwritten, even when the box is empty; an empty keyword is not
        // stored in history, yet the goods list is still opened with "".
        keyword = mEtTitleSearchStoreContent.getText().toString();
        if(!TextUtils.isEmpty(keyword)){
            GoodsSearchHistoryUtil.putHistoryData(this.keyword);
            updateSearchHistoryView();
        }

        goGoodsList();


    }


    /**
     * 跳到商品列表
     */
    private void goGoodsList() {
        // Passes an empty string as the first argument and the current keyword as the second.
        GoodsListActivity.start(this, "", keyword);
    }


    /**
     * 搜索历史
     */
    private List<GoodsSearchModel> searchHistorylist = new ArrayList<GoodsSearchModel>();

    /**
     * 更新搜索历史视图
     */
    private void updateSearchHistoryView() {
        // Replaces the list with a fresh read; tag click handlers look up searchHistorylist when
        // clicked, so they index into this latest list.
        searchHistorylist = GoodsSearchHistoryUtil.getSearchHistory();
        setGoodsSearchHistoryData();
    }

    /**
     * 设置搜索流式标签
     */
    private void setGoodsSearchHistoryData() {
        // When hasList reports entries the whole history section is shown and rebuilt; otherwise
        // the section is hidden.
        if (Arith.hasList(searchHistorylist)) {
            mClGoodsSearchHistory.setVisibility(View.VISIBLE);
            // Clearing first stops a redraw from adding a second copy of every tag.
            mFlGoodsSearchHistoryData.removeAllViews();
            mFlGoodsSearchHistoryData.setGravity(Gravity.TOP);
            for (int i = 0; i < searchHistorylist.size(); i++) {
                TextView mTv = new TextView(mContext);
                // The tag shows the name shortened by maxLenghtEllipsize with a limit of 6, but a
                // click searches with the full name taken from the list.
                ViewSetTextUtils.setTextViewText(mTv,  StringOperationUtil.maxLenghtEllipsize(searchHistorylist.get(i).getName(), 6));
                mTv.setBackgroundResource(R.drawable.rectangle_gray02_no_line_radius_20dp);
                mTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
                mTv.setPadding(DensityUtils.dp2px(mContext, 12), DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 12), DensityUtils.dp2px(mContext, 3));
                mTv.setSingleLine(true);
                mTv.setMaxLines(1);
                mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // The tag carries its position in searchHistorylist; the click handler reads it
                // back as an int.
                mTv.setTag(i);
                FluidLayout.LayoutParams mLayoutParams = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
                mLayoutParams.setMargins(DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3));
                mFlGoodsSearchHistoryData.addView(mTv, mLayoutParams);
                mTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        // Bounds check so a stale index does nothing if the list has been re-read
                        // with fewer entries since the tags were built.
                        if (index >= 0 && index < searchHistorylist.size()) {
                            setSearchEditText(searchHistorylist.get(index).getName());
                        }

                    }
                });
            }
        } else {
            mClGoodsSearchHistory.setVisibility(View.GONE);
        }

    }


    /**
     * 清空搜素历史
     */
    private void clearHistoryData() {
        // Stored history is cleared first, then the view is redrawn from storage, which hides the
        // section if the re-read list is empty.
        GoodsSearchHistoryUtil.clearSearchHistory();
        updateSearchHistoryView();

    }


    @Override
    protected void loadData() {

    }

    @Override
    public void unLogin() {
        // Opens the login screen when the base class reports the user is not logged in.
        LoginActivity.start(mContext);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Action strings must match those added in initIntentFilter exactly, including the
                // spelling "update_earch_record"; any other action falls through and is ignored.
                switch (intent.getAction()) {
                    case "update_earch_record":
                        //刷新搜索历史
                        updateSearchHistoryView();
                        break;
                    // Sent by start(), so an earlier search screen closes when a new one is
                    // opened.
                    case "finish_goods_search_activity":
                        GoodsSearchActivity.this.finish();
                        break;

                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Only these two actions reach the receiver from initBroadcastReceiver.
        intentFilter.addAction("update_earch_record");
        intentFilter.addAction("finish_goods_search_activity");
        return intentFilter;
    }

    @Override
    public void onClick(View view) {

        // Only the views given this listener in initView reach here; other ids fall to default and
        // are ignored.
        switch (view.getId()) {
            case R.id.img_title_search_store_back:

                finish();

                break;

            case R.id.tv_title_search_store_implement:
                //点击搜索
                search();
                break;

            case R.id.tv_goods_search_history_clear:
                //清空历史记录
                DialogBuilder dialogBuilder = new DialogBuilder(mContext);
                // History is cleared only from the sure button; the cancel button has no listener
                // set here.
                dialogBuilder.message("确定要清除历史记录吗？")
                        .sureText("确定")
                        .cancelText("取消")
                        .setSureOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearHistoryData();
                            }
                        }).build().show();

                break;

            default:
                break;

        }
    }

}
