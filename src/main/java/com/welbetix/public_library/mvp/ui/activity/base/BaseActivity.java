/*
 * Base screen for activities that pair with a presenter: onCreate builds the presenter, wires
 * title-bar and state-view click handlers, then calls the subclass's initView and loadData in that
 * order. The empty, error and retry views all route back to loadData, while the network-error view
 * opens the system wireless settings instead. A loading dialog is created lazily and reused, gated
 * by a flag, and requestError shows the error view only when its own flag is set. Skeleton
 * placeholders are built through the Skeleton library and kept in one field so they can be shown
 * or hidden later. onDestroy detaches the presenter and drops the dialog.
 */
package com.welbetix.public_library.mvp.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetix.public_library.R;
import com.welbetix.public_library.mvp.utils.SkeletonScreenConstantUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.example.mvplibrary.dialog.LoadingDialog;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;
import com.example.mvplibrary.mvpbase.base_impl.InitViewBaseActivity;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * @Description: 所有activity继承
 */
public abstract class BaseActivity<P extends BasePresenter> extends InitViewBaseActivity implements BaseView {
    /**
     * Set once in onCreate from initPresenter; it may stay null if the subclass returns null, and
     * it is cleared in onDestroy after detach, so code running late must null-check it.
     */
    protected P presenter;
    /**
     * 控制是否显示dialog
     */
    private boolean isShowLoadingDialog = true;

    /**
     * 加载圈
     */
    protected LoadingDialog mLoadingDialog;

    /**
     * 数据错误----是否显示提示框,默认false,不显示
     */
    private boolean isShowErrorView = false;

    /**
     * 骨架屏
     */
    private SkeletonScreen skeletonScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs the concrete subclass name, then runs super.onCreate before mContext is read for
        // the presenter.
        L.d("当前页面=====" + this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);

        // A null presenter is allowed; setContext is simply skipped in that case.
        this.presenter = initPresenter();
        if (presenter != null) {
            this.presenter.setContext(mContext);
        }
        // initBaseView runs before initView, so a subclass can recolor the title or status bar
        // inside initView and its values replace the defaults; loadData runs last, once the views
        // exist.
        initBaseView();

        initView();

        //加载数据
        loadData();
    }

    /**
     * 初始化标题部分
     */
    @SuppressWarnings("unchecked")
    protected void initBaseView() {
        // Title views may be absent from a layout, so each one is null-checked; the left area acts
        // as a back button by finishing the activity.
        if (ll_base_title_left != null) {
            ll_base_title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (tv_base_title_content != null) {
            // The text comes from the subclass hook getTitleText.
            ViewSetTextUtils.setTextViewText(tv_base_title_content, getTitleText());
        }

        // Empty and error states both retry by calling loadData again, so loadData must tolerate
        // being called repeatedly.
        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // The network-error view sends the user to the system wireless settings rather than
        // retrying; the separate retry control below calls loadData.
        setNetworkErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });

        setNetworkErrorAgainGetDataClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        //设置默认值
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        // Defaults are the primary color with light status-bar mode off; because this runs before
        // initView, subclass code there can override both.
        StatusBarUtils.setStatusBarLightMode(this, false);
    }

    /**
     * 隐藏左侧返回按钮
     */
    protected void hideLeftButton() {
        if (ll_base_title_left != null) {
            ll_base_title_left.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题栏背景色
     */
    protected void setTitleBackgroundColor(int colorResId) {
        // Recolors both the title bar and the window status bar from the same color resource;
        // nothing changes if the layout has no title container.
        if (rl_base_title_all != null) {
            rl_base_title_all.setBackgroundColor(ContextCompat.getColor(mContext, colorResId));
            StatusBarUtils.setWindowStatusBarColor(this, colorResId);
        }
    }

    /**
     * init Presenter
     *
     * @return p
     */
    public abstract P initPresenter();

    /**
     * 返回Title文字【子类必须实现】
     *
     * @return String
     */
    protected abstract String getTitleText();

    /**
     * 初始化示例，当子类需要初始化页面控件时，请重写此方法
     */
    protected abstract void initView();

    /**
     * 加载数据(子类中请求网络)
     */
    protected abstract void loadData();

    /**
     * 是否需要显示dialog
     */
    public boolean isShowLoadingDialog() {
        return isShowLoadingDialog;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        isShowLoadingDialog = showLoadingDialog;
    }

    public void showLoadingDialog() {
        showLoadingDialog(null, true);
    }

    public void showLoadingDialog(final boolean cancelable) {
        showLoadingDialog(null, cancelable);
    }


    /**
     * 显示动画dialog
     */
    @Override
    public void showLoadingDialog(String hint, boolean cancelable) {
        // When the flag is false the call does nothing. The dialog is created on first use and
        // reused after that; cancelable is applied on every call, even while it is already
        // showing, and show is skipped when visible so repeated calls do not stack.
        if (isShowLoadingDialog()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(mContext);
            }
            mLoadingDialog.setCancelable(cancelable);
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }


    /**
     * 隐藏动画dialog
     */
    @Override
    public void dismissLoadingDialog() {
        // Safe to call when no dialog was ever created or it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    @Override
    public void requestError(final String errorCode) {
        // The log also records whether the code equals "-1"; that check has no effect on what
        // happens next.
        L.i("错误信息activity：" + errorCode + " " + TextUtils.equals(errorCode, "-1"));
        // The error view appears only when enabled through setShowErrorView, which is off by
        // default, and the code is anything other than "-900"; that code is silently ignored.
        if (isShowErrorView()) {
            if (!TextUtils.equals(errorCode, "-900")) {
                showError();
            }
        }
    }

    //----------------------------------------------------------骨架屏代码-------------------------------------------

    /**
     * 初始化View的骨架屏
     *
     * @param view     需要揭盖骨头的view
     * @param layoutId 骨架屏布局id
     */
    protected void initViewSkeletonScreen(View view, int layoutId) {
        initSkeletonScreen(view, null, layoutId);
    }

    /**
     * 初始化RecyclerView的骨架屏
     *
     * @param recyclerView RecyclerView
     * @param adapter      需要骨架屏的adapter
     * @param layoutId     骨架屏布局
     */
    protected void initRecyclerViewSkeletonScreen(View recyclerView, BaseQuickAdapter adapter, int layoutId) {
        initSkeletonScreen(recyclerView, adapter, layoutId);
    }


    /**
     * Default skeleton settings: angle 20, duration 1200, 10 placeholder items for lists, shimmer
     * flag true, and the color from SkeletonScreenConstantUtil.
     */
    private void initSkeletonScreen(View view, BaseQuickAdapter adapter, int layoutId) {
        final int color = SkeletonScreenConstantUtil.COLOR;
        final int angle = 20;
        //微光流动持续的时间
        final int duration = 1200;
        final int shimmerCount = 10;
        final boolean isShimmer = true;

        initSkeletonScreen(view, adapter, angle, isShimmer, duration, shimmerCount, color, layoutId);
    }

    /**
     * 初始化骨架屏
     */
    protected void initSkeletonScreen(View view, BaseQuickAdapter adapter, int angle, boolean shimmer, int duration, int shimmerCount, int color, int layoutId) {
        // A null view is ignored and leaves any earlier skeleton in place. A RecyclerView gets the
        // list builder, which uses adapter, count and frozen; any other view gets the view
        // builder, where those go unused. The builder's show() displays the skeleton at once, and
        // the result replaces skeletonScreen, so only the latest one can be hidden later.
        if (view == null) return;

        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            skeletonScreen = Skeleton.bind(recyclerView)
                    .angle(angle)
                    .adapter(adapter)
                    .frozen(shimmer)
                    .duration(duration)  //微光流动持续的时间
                    .count(shimmerCount) //每一张骨头的个数
                    .color(color)
                    .load(layoutId)
                    .show();
        } else {
            skeletonScreen = Skeleton.bind(view)
                    .angle(angle)
                    .duration(duration)  //微光流动持续的时间
                    .color(color)
                    .load(layoutId)
                    .show();
        }
    }

    /**
     * 展示骨头
     */
    protected void showSkeletonScreen() {
        // Does nothing until initSkeletonScreen has run with a non-null view.
        if (skeletonScreen != null) {
            skeletonScreen.show();
        }
    }

    /**
     * 隐藏骨头
     */
    protected void hideSkeletonScreen() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    /**
     * 获取骨架屏对象
     */
    protected SkeletonScreen getSkeletonScreen() {
        return skeletonScreen;
    }


    @Override
    protected void onDestroy() {
        // Detaches and nulls the presenter, dismisses and drops the dialog, and only then calls
        // super.onDestroy.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        super.onDestroy();
    }

    /**
     * 获取是否需要显示错误信息提示框
     */
    public boolean isShowErrorView() {
        return isShowErrorView;
    }

    /**
     * 设置是否需要显示错误信息提示框
     */
    public void setShowErrorView(boolean showErrorView) {
        this.isShowErrorView = showErrorView;
    }
}
