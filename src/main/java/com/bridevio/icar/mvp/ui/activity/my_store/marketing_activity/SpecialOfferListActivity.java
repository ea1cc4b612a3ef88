/*
 * Shows a store's special-offer packages in a paged list, with a row of tag chips above it that
 * filter the list. initView wires the views and requests the tags. When they arrive, setLabel
 * builds an "All" chip followed by one chip per tag. Tapping a chip updates the models' select
 * flags and selectLabelList, then triggers a refresh. Each refresh runs loadData, which sends the
 * selected tag ids to the presenter as a comma string; the presenter answers through
 * getServicePackageListSuccess and getSstoreServicePackageTagSuccess. Because "All" is child 0,
 * chip child index is always label index plus one.
 */
package com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.LabelModel;
import com.bridevio.icar.mvp.data.bean.SpecialOfferDetailsModel;
import com.bridevio.icar.mvp.presenter.contact.SpecialOfferListContact;
import com.bridevio.icar.mvp.presenter.presenter.SpecialOfferListPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.SpecialOfferAdapter;
import com.bridevio.icar.mvp.ui.listener.FluidLayoutMaxLineLintener;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialOfferListActivity extends BaseRecyclerActivity<SpecialOfferListContact.presenter> implements SpecialOfferListContact.view, FluidLayoutMaxLineLintener {

    /**
     * Store id read from the launching intent in initView, sent as a string with every presenter
     * request and passed on to the details screen.
     */
    private int sstore_id;
    private LinearLayout mLlSpecialOfferLabelScreen;
    private FluidLayout mFlSpecialOfferLabelScreen;
    private LinearLayout mLlSpecialOfferMoreTags;
    private TextView mTvSpecialOfferMoreTags;
    private ImageView mImgSpecialOfferMoreTags;
    /**
     * Tags returned by the presenter, null until getSstoreServicePackageTagSuccess first runs;
     * each model carries its own select flag, which setLabel reads when rebuilding chips.
     */
    private List<LabelModel> labelList;
    private SpecialOfferAdapter mSpecialOfferAdapter;
    private ImageView mImgSpecialOfferGoTop;

    /**
     * 存放选中的
     */
    private List<LabelModel> selectLabelList = new ArrayList<>();
    /**
     * When true the chip area shows every line, when false it is limited to two lines; toggled by
     * the more-tags button.
     */
    private boolean isOpenLabel = false;
    /**
     * Set once "All" has cleared the selection and reset by any tag tap, so resetLabel can skip
     * repeated work; it starts false, so the first "All" tap always runs the reset.
     */
    private boolean isAllSelect;

    /**
     * Launches only when FastClick.isFastClick() returns true; otherwise the call does nothing.
     */
    public static void start(Context context, int sstore_id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, SpecialOfferListActivity.class);
            intent.putExtra("sstore_id", sstore_id);
            context.startActivity(intent);
        }
    }

    @Override
    public SpecialOfferListContact.presenter initRecyclerPresenter() {
        return new SpecialOfferListPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.special_offer);
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        // Falls back to WechatStoreIdUtil.INIT_SSTORE_ID_DATA when the intent carries no store id.
        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        mLlSpecialOfferLabelScreen = findViewById(R.id.ll_special_offer_label_screen);
        mFlSpecialOfferLabelScreen = findViewById(R.id.fl_special_offer_label_screen);
        mLlSpecialOfferMoreTags = findViewById(R.id.ll_special_offer_more_tags);
        mTvSpecialOfferMoreTags = findViewById(R.id.tv_special_offer_more_tags);
        mImgSpecialOfferMoreTags = findViewById(R.id.img_special_offer_more_tags);
        mImgSpecialOfferGoTop = findViewById(R.id.img_special_offer_go_top);
        mFlSpecialOfferLabelScreen.setFluidLayoutMaxLineLintener(this);
        mLlSpecialOfferMoreTags.setOnClickListener(this);
        mImgSpecialOfferGoTop.setOnClickListener(this);
        initBaseRecyclerViewSkeletonScreen(R.layout.item_extension_activity_list_skeleton);
        //获取筛选的标签列表
        getSstoreServicePackageTag();
        // Shows the back-to-top button once scrolling stops beyond roughly one screen, e.g. on a
        // 1920px screen where 50dp is 150px, it appears when the estimated offset exceeds 1770px.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 0 is RecyclerView.SCROLL_STATE_IDLE, so visibility is recalculated only when
                // scrolling comes to rest, not on every frame.
                if (newState == 0) {
                    if (getScollYDistance() > ScreenUtils.getScreenHeight(mContext) - DensityUtils.dp2px(mContext, 50)) {
                        mImgSpecialOfferGoTop.setVisibility(View.VISIBLE);
                    } else {
                        mImgSpecialOfferGoTop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        mSpecialOfferAdapter = new SpecialOfferAdapter();
        mSpecialOfferAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen for the tapped package with this store id and a fixed
                // "0" as the last argument.
                SpecialOfferDetailsActivity.start(mContext, sstore_id, mSpecialOfferAdapter.getItem(position).getPackage_id(),"0");
            }
        });

        return mSpecialOfferAdapter;
    }

    /**
     * Rebuilds every chip from scratch, so the selection shown afterwards comes from the models'
     * select flags and selectLabelList, not from old views; the "All" chip is tagged -1 and each
     * tag chip is tagged with its labelList index, and with no labels the chip area is hidden.
     */
    private void setLabel() {
        mFlSpecialOfferLabelScreen.removeAllViews();
        if (isOpenLabel) {
            mFlSpecialOfferLabelScreen.setMaxLineCount(Integer.MAX_VALUE);
        } else {
            mFlSpecialOfferLabelScreen.setMaxLineCount(2);
        }
        if (Arith.hasList(getLabelList())) {
            mFlSpecialOfferLabelScreen.setVisibility(View.VISIBLE);
            mFlSpecialOfferLabelScreen.setGravity(Gravity.TOP);
            TextView tvAll = new TextView(mContext);
            setTextViewCurrencyStyle(tvAll);
            // "All" is highlighted only when no tag is selected.
            if (Arith.hasList(selectLabelList)) {
                setTextViewDefaultStyle(tvAll);
            } else {
                setTextViewSelectStyle(tvAll);
            }
            ViewSetTextUtils.setTextViewText(tvAll, getString(R.string.all));
            tvAll.setTag(-1);
            tvAll.setOnClickListener(onAllClickListener);

            mFlSpecialOfferLabelScreen.addView(tvAll, getLayoutParams());
            for (int i = 0; i < getLabelListSize(); i++) {
                TextView textView = new TextView(mContext);
                setTextViewCurrencyStyle(textView);
                ViewSetTextUtils.setTextViewText(textView, getLabelList().get(i).getTag_name());

                if (getLabelList().get(i).isSelect()) {
                    setTextViewSelectStyle(textView);
                } else {
                    setTextViewDefaultStyle(textView);
                }
                textView.setOnClickListener(onClickListener);
                textView.setTag(i);
                mFlSpecialOfferLabelScreen.addView(textView, getLayoutParams());
            }
        } else {
            mFlSpecialOfferLabelScreen.setVisibility(View.GONE);
        }
    }

    /**
     * TextView 字体和居中
     */
    private void setTextViewCurrencyStyle(TextView textView) {
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    /**
     * 设置标签之间的距离
     */
    private FluidLayout.LayoutParams getLayoutParams() {
        FluidLayout.LayoutParams layoutParams =
                new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3));
        return layoutParams;
    }

    /**
     * 设置标签默认样式
     */
    private void setTextViewDefaultStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.rectangle_gray02_no_line_radius_5dp);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
        textView.setPadding(DensityUtils.dp2px(mContext, 7), DensityUtils.dp2px(mContext, 7), DensityUtils.dp2px(mContext, 7), DensityUtils.dp2px(mContext, 7));
    }

    /**
     * 设置标签选中时的样式
     */
    private void setTextViewSelectStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_5dp);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        textView.setPadding(DensityUtils.dp2px(mContext, 7), DensityUtils.dp2px(mContext, 7), DensityUtils.dp2px(mContext, 7), DensityUtils.dp2px(mContext, 7));
    }

    /**
     * Tag chip handler: the view tag is the label index set in setLabel, and after toggling it
     * refreshes without animation so loadData runs with the new tag filter.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                int position = (int) v.getTag();

                clickTextView(position);
                autoRefreshNoAnimation();
            }
        }
    };
    /**
     * 标签 “全部” 点击事件
     */
    private View.OnClickListener onAllClickListener = new View.OnClickListener() {

        // Clears every selection and refreshes, so the next request carries an empty tag string.
        @Override
        public void onClick(View v) {
            resetLabel();
            autoRefreshNoAnimation();
        }
    };

    /**
     * 点击 标签 事件
     */
    private void clickTextView(int position) {
        // Ignores indexes beyond labelList; any tap on a tag turns off the "All" state and its
        // highlight.
        if (getLabelListSize() > position) {
            isAllSelect = false;
            setUnAllSelectButtonStyle();
            if (getLabelList().get(position).isSelect()) {
                // A selected tag is cleared only while another one is also selected, so with only
                // A selected, tapping A leaves A selected and the filter unchanged; clearing
                // everything goes through "All".
                if (selectLabelList.size() > 1) {
                    setTextViewDefaultStyle((TextView) mFlSpecialOfferLabelScreen.getChildAt(position + 1));
                    getLabelList().get(position).setSelect(false);
                    // Removes the same instance that was added, since selectLabelList holds
                    // references taken from labelList.
                    selectLabelList.remove(getLabelList().get(position));
                }
            } else {
                setTextViewSelectStyle((TextView) mFlSpecialOfferLabelScreen.getChildAt(position + 1));
                getLabelList().get(position).setSelect(true);
                selectLabelList.add(getLabelList().get(position));
            }
        }
    }

    /**
     * 重置标签
     */
    private void resetLabel() {
        // isAllSelect and the "All" highlight are set inside the loop, so with an empty labelList
        // neither changes and later "All" taps repeat the clear.
        if (!isAllSelect) {
            selectLabelList.clear();
            for (int i = 0; i < getLabelListSize(); i++) {
                getLabelList().get(i).setSelect(false);
                setTextViewDefaultStyle((TextView) mFlSpecialOfferLabelScreen.getChildAt(i + 1));
                isAllSelect = true;
                setAllSelectButtonStyle();
            }
        }
    }

    /**
     * “全部” 选中样式设置
     */
    private void setAllSelectButtonStyle() {
        // Guards against a chip area with no children, e.g. before tags have loaded.
        if (mFlSpecialOfferLabelScreen.getChildCount() > 0) {
            setTextViewSelectStyle((TextView) mFlSpecialOfferLabelScreen.getChildAt(0));
        }
    }

    /**
     * “全部” 未选中时样式设置
     */
    private void setUnAllSelectButtonStyle() {
        if (mFlSpecialOfferLabelScreen.getChildCount() > 0) {
            setTextViewDefaultStyle((TextView) mFlSpecialOfferLabelScreen.getChildAt(0));
        }
    }

    /**
     * 收起标签
     */
    private void putAwayLabel() {
        // Collapses chips to two lines, switches button text and icon to the expand form, and
        // rebuilds the chips.
        isOpenLabel = false;
        ViewSetTextUtils.setTextViewText(mTvSpecialOfferMoreTags, getString(R.string.more_tags));
        mImgSpecialOfferMoreTags.setImageResource(R.mipmap.icon_open_label);
        setLabel();
    }

    /**
     * 展开标签
     */
    private void openLabel() {
        // Shows every chip line, switches button text and icon to the collapse form, and rebuilds
        // the chips; selections survive because they live on the models.
        isOpenLabel = true;
        ViewSetTextUtils.setTextViewText(mTvSpecialOfferMoreTags, getString(R.string.put_tags));
        mImgSpecialOfferMoreTags.setImageResource(R.mipmap.icon_put_label);
        setLabel();
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    /**
     * 是否展示 ”更多标签“ ，超过两行的时候才展示
     */
    private void isShowPutAwayButton(boolean isVisibility) {
        // Within this class only exceedMaxLine calls this, always with true, so the button is
        // never hidden again here once shown.
        if (isVisibility) {
            mLlSpecialOfferMoreTags.setVisibility(View.VISIBLE);
        } else {
            mLlSpecialOfferMoreTags.setVisibility(View.GONE);
        }
    }


    public List<LabelModel> getLabelList() {
        return labelList;
    }


    public int getLabelListSize() {
        // Returns 0 whenever Arith.hasList rejects the list, so index loops are skipped before
        // tags load.
        if (Arith.hasList(getLabelList())) {
            return getLabelList().size();
        } else {
            return 0;
        }
    }

    private String getTags() {
        // Joins selected tag ids with commas and no trailing separator: ids 3, 7 and 9 give
        // "3,7,9", one id gives "3", and no selection gives an empty string for the unfiltered
        // list.
        String tags = "";
        if (Arith.hasList(selectLabelList)) {
            for (int i = 0; i < selectLabelList.size(); i++) {

                tags += selectLabelList.get(i).getTag_id();

                if (i + 1 < selectLabelList.size()) {
                    tags += ",";
                }

            }
        }
        return tags;
    }

    @Override
    protected void loadData() {
        // The empty-list message tells "nothing matches the chosen tags" apart from "no offers at
        // all".
        if (Arith.hasList(selectLabelList)) {
            setEmptyText(getString(R.string.not_search_special_offer));
        } else {
            setEmptyText(getString(R.string.not_special_offer_coming_soon));
        }

        // Retries the tag request on each load until a non-empty tag list has arrived.
        if (!Arith.hasList(labelList)) {
            getSstoreServicePackageTag();
        }
        // The second argument is always an empty string here.
        recyclerPresenter.getServicePackageList(sstore_id + "", "", getTags(), pageNo + "");
    }

    private void getSstoreServicePackageTag() {
        recyclerPresenter.getSstoreServicePackageTag(sstore_id + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_special_offer_go_top:
                // Back-to-top works only with a LinearLayoutManager; it jumps to the first item
                // and hides the button at once instead of waiting for the scroll listener.
                if (getRecyclerView().getLayoutManager() != null && getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(0, Integer.MIN_VALUE);
                    mImgSpecialOfferGoTop.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_special_offer_more_tags:
                // Toggles between the expanded and the collapsed chip area.
                if (isOpenLabel) {
                    putAwayLabel();
                } else {
                    openLabel();
                }

                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_special_offer_list;
    }

    /**
     * Called by FluidLayout through FluidLayoutMaxLineLintener when the chips need more lines than
     * allowed, which reveals the more-tags button.
     */
    @Override
    public void exceedMaxLine() {
        isShowPutAwayButton(true);
    }


    @Override
    public void getServicePackageListSuccess(List<SpecialOfferDetailsModel> list) {
        setRefreshLoadData(list);

        // The filter bar stays visible while tags are selected, even with no results, so the
        // filter can still be changed; without a filter it is hidden when no items are held.
        if (Arith.hasList(selectLabelList)) {
            mLlSpecialOfferLabelScreen.setVisibility(View.VISIBLE);
        } else {
            if (Arith.hasList(getListAll())) {
                mLlSpecialOfferLabelScreen.setVisibility(View.VISIBLE);
            } else {
                mLlSpecialOfferLabelScreen.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void getSstoreServicePackageTagSuccess(List<LabelModel> list) {
        // Replaces labelList without touching selectLabelList, then rebuilds the chips.
        this.labelList = list;
        setLabel();
    }

    /**
     * Estimates the scroll offset as first visible position times that row's height minus its top,
     * e.g. position 10, height 200px, top -50 gives 2050px; every row is treated as the first
     * visible row's height.
     */
    private int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // No broadcast receiver or intent filter is supplied to the base class.
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    /**
     * Nothing is added to the custom title view.
     */
    @Override
    public void initCustomTitleView(View view) {

    }
}
