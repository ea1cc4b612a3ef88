/*
 * Base fragment that pairs with a presenter and mirrors the activity base: the presenter is built
 * in onCreate, state-view listeners and the subclass's init and loadData run in onViewCreated, and
 * firstLoad runs once on the first onResume. Loading-dialog calls are not handled here but
 * forwarded to the host activity when it is a BaseActivity, so the dialog and its show flag are
 * shared with the host and with every other fragment it holds. Skeleton placeholders and the
 * error-view flag work as in the activity base, with their state kept per fragment.
 */
package com.welbetix.public_library.mvp.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetix.public_library.mvp.utils.SkeletonScreenConstantUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;
import com.example.mvplibrary.mvpbase.base_impl.InitViewBaseFragment;
import com.example.mvplibrary.utils.debug_util.L;

/**
 * @Description:
 */
public abstract class BaseFragment<P extends BasePresenter> extends InitViewBaseFragment implements BaseView {

    /**
     * 上下文
     */
    public Context mContext;

    /**
     * 当前Fragment对应的presenter
     */
    protected P presenter;

    /**
     * 判断是否是第一次进入的标记
     */
    private boolean isFirstLoad = true;

    /**
     * 骨架屏
     */
    private SkeletonScreen skeletonScreen;

    /**
     * 数据错误----是否显示提示框,默认false,不显示
     */
    private boolean isShowErrorView = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is stored as soon as the fragment attaches, so it is ready before onCreate
        // and onViewCreated run.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter receives getContext(), which is set by now because onCreate follows
        // onAttach; a null presenter is allowed and skips setContext.
        this.presenter = initPresenter();
        if (this.presenter != null) {
            this.presenter.setContext(getContext());
        }
    }

    /**
     * 初始化示例，当子类需要初始化页面控件时，请重写此方法
     */
    protected abstract void init();

    /**
     * 加载数据(子类中请求网络)
     */
    protected abstract void loadData();

    /**
     * 第一次加载数据(子类中重写)
     */
    protected abstract void firstLoad();

    @Override
    protected abstract int getContentLayout();


    /**
     * 隐藏左侧返回按钮
     */
    protected void hideLeftButton() {
        if (ll_base_title_left != null) {
            ll_base_title_left.setVisibility(View.GONE);
        }
    }

    /**
     * 显示左侧返回按钮
     */
    protected void showLeftButton() {
        if (ll_base_title_left != null) {
            ll_base_title_left.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Empty, error and retry views call loadData again; the network-error view opens the
        // system wireless settings instead.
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

        // init runs before loadData so the views exist for the data to fill. This runs every time
        // the view is recreated, for example on return from the back stack, so loadData can run
        // more than once per fragment instance, unlike firstLoad.
        init();
        loadData();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirstLoad is per instance, so firstLoad runs only on the first resume, after
        // onViewCreated's init and loadData; later resumes skip it.
        if (isFirstLoad) {
            isFirstLoad = false;
            firstLoad();
        }
    }

    public Bundle getSavedInstanceState() {
        // Returns the arguments bundle the fragment was created with.
        return getArguments();
    }

    /**
     * init Presenter ---------当前Fragment对应的Presenter
     */
    public abstract P initPresenter();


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
     * Same defaults as the activity base: angle 20, duration 1200, 10 list items, shimmer flag
     * true and the shared color constant.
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
        // A null view is ignored. A RecyclerView uses the list builder with adapter, count and
        // frozen, any other view the plain builder, and show() displays the result at once while
        // replacing the stored skeleton.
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
        // Does nothing until a skeleton has been built with a non-null view.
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
    public void onDestroy() {
        // Detaches the presenter before super.onDestroy runs.
        if (this.presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    public void showLoadingDialog(final boolean cancelable) {
        showLoadingDialog(null, cancelable);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null, true);
    }

    /**
     * 显示动画dialog
     */
    @Override
    public void showLoadingDialog(String hint, boolean cancelable) {
        // Forwards to the host activity; if the fragment is detached, so getActivity() is null, or
        // the host is another activity type, instanceof is false and nothing happens.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog(hint, cancelable);
        }
    }

    /**
     * 修改showLoadingDialog状态（正常情况下加载对话框是显示的）
     */
    public void setShowLoadingDialog(boolean showLoadingDialog) {
        // This changes the host's flag, so it also affects dialogs requested by the activity
        // itself and by all its other fragments.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setShowLoadingDialog(showLoadingDialog);
        }
    }


    /**
     * 隐藏动画dialog
     */
    @Override
    public void dismissLoadingDialog() {
        // Dismisses the host's shared dialog, which may also have been opened by the activity or
        // another fragment.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void requestError(final String errorCode) {
        // The log records whether the code equals "-1"; that check has no effect on what happens
        // next.
        L.i("错误信息：" + errorCode + " " + TextUtils.equals(errorCode, "-1"));
        // The error view appears only when enabled for this fragment, which is off by default, and
        // the code is not "-900".
        if (isShowErrorView()) {
            if (!TextUtils.equals(errorCode, "-900")) {
                showError();
            }
        }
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
        isShowErrorView = showErrorView;
    }
}
