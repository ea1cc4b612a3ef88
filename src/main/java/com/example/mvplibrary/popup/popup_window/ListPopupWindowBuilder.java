/*
 * Sets up a list popup: it takes a content layout holding a RecyclerView, fills the list with data
 * through an adapter and wraps the layout in a CommonPopupWindow. Setters store options, and
 * build() fills in defaults, measures the layout and creates the window. It then wires the
 * background click, a 70% screen-height cap on the list container and the item clicks to the
 * window. Tapping a list item dismisses the window before calling the caller's listener, and the
 * tv_last_item child also dismisses it.
 */
package com.example.mvplibrary.popup.popup_window;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.R;
import com.example.mvplibrary.adapter.ListPopupWindowRecyclerAdapter;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ListPopupWindowBuilder {
    /**
     * Raw list handed to the adapter in build(); setPhotograph clears and refills whatever list is
     * current, including one passed in through setLiatData.
     */
    private List liatData = new ArrayList();//数据
    private BaseQuickAdapter mBaseQuickAdapter;//adapter
    public float bg_level;//背景透明度
    /**
     * build() replaces -1 with R.style.AnimUp.
     */
    private int animationStyle = -1;//进入退出动画,-1表示默认不设置
    /**
     * Only reaches the adapter when it is a ListPopupWindowRecyclerAdapter; a custom adapter
     * ignores it.
     */
    private boolean isShowCancel = true;//是否显示最后一个item
    /**
     * Read only when the default adapter is first made in getmBaseQuickAdapter, so it must be set
     * before build() to take effect.
     */
    private int showType = 0;//显示类型
    private boolean clickOtherCancel = true;//点击其他取消
    private View layout_2;//布局
    private Activity activity;
    private int colorId = 0;//view背景颜色
    private OnItemClickListener mOnItemClickListener;
    /**
     * 0 means unset; getmWidth and getmHeight turn 0 into MATCH_PARENT.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;

    public ListPopupWindowBuilder(Activity activity, View layout_2) {
        this.activity = activity;
        this.layout_2 = layout_2;
    }

    public ListPopupWindowBuilder(Activity activity) {
        // Inflates the default popup_list_select layout with no parent, so its root layout params
        // are not applied.
        this(activity, LayoutInflater.from(activity).inflate(R.layout.popup_list_select, null));
    }


    public BaseQuickAdapter getmBaseQuickAdapter() {
        // Made once and cached, so later changes to showType do not change an adapter that already
        // exists.
        if (mBaseQuickAdapter == null) {
            mBaseQuickAdapter = new ListPopupWindowRecyclerAdapter(showType);
        }
        return mBaseQuickAdapter;
    }

    public ListPopupWindowBuilder setmBaseQuickAdapter(BaseQuickAdapter mBaseQuickAdapter) {
        this.mBaseQuickAdapter = mBaseQuickAdapter;
        return this;
    }

    public ListPopupWindowBuilder setBgLevel(float bg_level) {
        this.bg_level = bg_level;
        return this;
    }

    public ListPopupWindowBuilder setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public ListPopupWindowBuilder setLiatData(List liatData) {
        this.liatData = liatData;
        return this;
    }

    public ListPopupWindowBuilder setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
        return this;
    }

    public ListPopupWindowBuilder setmOnItemClickListener(ListPopupWindowBuilder.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }


    public ListPopupWindowBuilder setShowType(int showType) {
        this.showType = showType;
        return this;
    }

    public ListPopupWindowBuilder setClickOtherCancel(boolean clickOtherCancel) {
        this.clickOtherCancel = clickOtherCancel;
        return this;
    }

    //拍照，相册
    public ListPopupWindowBuilder setPhotograph() {
        // Clears the current list in place, so any list passed to setLiatData loses its items; the
        // loop adds the album entry first and the camera entry second.
        liatData.clear();
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                liatData.add("相册");
            } else if (i == 1) {
                liatData.add("拍照");
            }
        }
        return this;
    }

    //保存layoutManager
    public ListPopupWindowBuilder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public ListPopupWindowBuilder setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
        return this;
    }

    public ListPopupWindowBuilder setBackground(int colorId) {
        this.colorId = colorId;
        return this;
    }

    public ListPopupWindowBuilder setWidthAndHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Falls back to a LinearLayoutManager on the stored Activity, which is a vertical list by
        // default.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(activity);
        }
        return layoutManager;
    }

    public int getColorId() {
        return colorId;
    }

    public CommonPopupWindow build() {
        if (bg_level == 0) {
            bg_level = 0.5f;
        }
        if (animationStyle == -1) {
            animationStyle = R.style.AnimUp;
        }
        // Measures the layout before the window is made; create() measures the window's content
        // view again afterwards.
        CommonUtil.measureWidthAndHeight(layout_2);
        // The layout goes in as a View, so the Builder's layoutResId is 0 and no child-view
        // callback runs; width and height default to MATCH_PARENT.
        final CommonPopupWindow mCommonPopupWindow = new CommonPopupWindow.Builder(activity)
                .setView(layout_2)
                .setWidthAndHeight(getmWidth(), getmHeight())
                .setAnimationStyle(animationStyle)
                .setViewOnclickListener(null)
                .create();

        // The layout must contain rv_list_select, since it is used below without a null check; the
        // two RelativeLayouts are optional.
        RecyclerView recyclerView = (RecyclerView) layout_2.findViewById(R.id.rv_list_select);
        RelativeLayout rl_list_select_all = (RelativeLayout) layout_2.findViewById(R.id.rl_list_select_all);
        final RelativeLayout rl_list_select_recycler = (RelativeLayout) layout_2.findViewById(R.id.rl_list_select_recycler);
        if (rl_list_select_all != null) {
            // colorId is a color resource id; 0 leaves the layout's own background as it is.
            if (getColorId() != 0) {
                rl_list_select_all.setBackgroundColor(ContextCompat.getColor(activity, getColorId()));
            }
            rl_list_select_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when the click happens, not when the listener is made, so clicks
                    // outside the list dismiss the window only while clickOtherCancel is true.
                    if (clickOtherCancel) {
                        mCommonPopupWindow.dismiss();
                    }
                }
            });
        }
        //限制最大高度
        if (rl_list_select_recycler != null) {
            // Posted so the check runs after a layout pass, when the measured height is known.
            // Example: screen height 2000 gives a cap of 1400, so a container measured at 1600
            // gets its height set to 1400; one at 1200 is left alone.
            rl_list_select_recycler.post(new Runnable() {
                @Override
                public void run() {
                    int maxHeight = (int) (ScreenUtils.getScreenHeight(activity) * 0.7);
                    if (rl_list_select_recycler.getMeasuredHeight() > maxHeight) {
                        ((RelativeLayout.LayoutParams) rl_list_select_recycler.getLayoutParams()).height = (int) (ScreenUtils.getScreenHeight(activity) * 0.7);
                        // Needed so the new layout height takes effect, since changing the params
                        // field alone does not trigger a new layout.
                        rl_list_select_recycler.requestLayout();
                    }
                }
            });

        }
        // Added on every build() call, so building twice from the same builder adds the decoration
        // to each new RecyclerView once.
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setLayoutManager(getLayoutManager());
        // Calling the getter here makes sure mBaseQuickAdapter is not null before the direct field
        // uses that follow.
        recyclerView.setAdapter(getmBaseQuickAdapter());
        mBaseQuickAdapter.setNewData(liatData);
        if (mBaseQuickAdapter instanceof ListPopupWindowRecyclerAdapter) {
            ((ListPopupWindowRecyclerAdapter) mBaseQuickAdapter).setShowCancel(isShowCancel);
        }
        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses first, so the caller's listener runs with the window already closing.
                mCommonPopupWindow.dismiss();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(adapter, view, position);
                }
            }
        });

        mBaseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                // Only the tv_last_item child dismisses the window; other child clicks do nothing
                // here.
                if (i == R.id.tv_last_item) {
                    mCommonPopupWindow.dismiss();
                }
            }
        });

        return mCommonPopupWindow;
    }

    public int getmWidth() {
        // Writes MATCH_PARENT back into the field, so later calls return it directly.
        if (mWidth == 0) {
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return mWidth;
    }

    public int getmHeight() {
        if (mHeight == 0) {
            mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return mHeight;
    }

    /**
     * Gets the adapter, the clicked view and its position, after the window has been dismissed.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
