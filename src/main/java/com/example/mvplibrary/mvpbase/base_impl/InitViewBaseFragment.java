/*
 * Fragment base: onCreateView inflates getContentLayout into the view field. onViewCreated binds
 * the title-bar views and the LoadingLayout from that view and registers an optional local
 * broadcast receiver, which onDestroyView unregisters. Registration follows the view's lifecycle,
 * so a fragment whose view is destroyed and recreated unregisters and registers again each time.
 * The title and loading-state helpers do nothing when an id is absent from the layout or the views
 * are not yet bound.
 */
package com.example.mvplibrary.mvpbase.base_impl;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.mvplibrary.R;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.LoadingLayout;

/**
 * 这个抽象类 主要是统一所有fragment基类都需要的东西：标题栏控件、loadingLayout、本地广播
 */
public abstract class InitViewBaseFragment extends Fragment {
    /**
     * Title-bar views filled by findBaseView from the inflated view; any id missing from the
     * layout leaves its field null.
     */
    protected RelativeLayout rl_base_title_all;
    protected ImageView img_base_title_left;
    protected ImageView img_base_title_back;
    protected ImageView img_base_title_right_group;
    protected ImageView img_base_title_right;
    protected ImageView img_base_title_content_right;
    protected TextView tv_base_title_cancel;
    protected TextView tv_base_title_content;
    protected TextView tv_base_title_right;
    protected TextView tv_base_title_content_right;
    protected TextView tv_base_title_back;
    protected TextView tv_base_title_right_group;
    protected LinearLayout ll_base_title_left;
    protected LinearLayout ll_base_title_content_right;
    protected FrameLayout fl_base_title_right;
    protected LinearLayout ll_base_title_right;
    //-------------------------------------------------抽象方法集 start ----------------------------------------
    //不需要广播的子类 initBroadcastReceiver / initIntentFilter 返回null即可
    protected abstract int getContentLayout();
    /**
     * Return null here or from initIntentFilter to skip the receiver; both must be non-null for it
     * to be registered and later unregistered.
     */
    protected abstract BroadcastReceiver initBroadcastReceiver();
    protected abstract IntentFilter initIntentFilter();
//-------------------------------------------------抽象方法集 end  ----------------------------------------

    private LoadingLayout loadingLayout;

    protected BroadcastReceiver mReceiver;
    protected IntentFilter mIntentFilter;

    /**
     * Root view from onCreateView; findBaseView reads ids from it, so a subclass overriding
     * onCreateView must still assign it before onViewCreated runs.
     */
    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(getContentLayout(),container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set view, so the lookups search this fragment's own inflated
        // layout.
        findBaseView();


        //很多地方都要用到广播  包装一下 让代码整洁点
        mReceiver = initBroadcastReceiver();
        mIntentFilter = initIntentFilter();
        if (null != mReceiver && null != mIntentFilter) {
            // Uses the host activity as the Context; LocalBroadcastManager keeps one instance per
            // application, so this receiver also hears broadcasts sent from the activity base.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, mIntentFilter);
        }
    }


    /**
     * Looks up ids in view rather than the activity, so views belonging to the host activity or
     * sibling fragments are never picked up.
     */
    protected void findBaseView() {
        loadingLayout = (LoadingLayout) view.findViewById(R.id.loadingLayout);
        rl_base_title_all = (RelativeLayout) view.findViewById(R.id.rl_base_title_all);
        ll_base_title_left = (LinearLayout) view.findViewById(R.id.ll_base_title_left);
        img_base_title_back = (ImageView) view.findViewById(R.id.img_base_title_back);
        tv_base_title_back = (TextView) view.findViewById(R.id.tv_base_title_back);
        img_base_title_left = (ImageView) view.findViewById(R.id.img_base_title_left);
        tv_base_title_cancel = (TextView) view.findViewById(R.id.tv_base_title_cancel);
        tv_base_title_content = (TextView) view.findViewById(R.id.tv_base_title_content);
        ll_base_title_content_right = (LinearLayout) view.findViewById(R.id.ll_base_title_content_right);
        tv_base_title_content_right = (TextView) view.findViewById(R.id.tv_base_title_content_right);
        img_base_title_content_right = (ImageView) view.findViewById(R.id.img_base_title_content_right);
        fl_base_title_right = (FrameLayout) view.findViewById(R.id.fl_base_title_right);
        tv_base_title_right = (TextView) view.findViewById(R.id.tv_base_title_right);
        img_base_title_right = (ImageView) view.findViewById(R.id.img_base_title_right);
        ll_base_title_right = (LinearLayout) view.findViewById(R.id.ll_base_title_right);
        img_base_title_right_group = (ImageView) view.findViewById(R.id.img_base_title_right_group);
        tv_base_title_right_group = (TextView) view.findViewById(R.id.tv_base_title_right_group);
    }

    //不想每一个fragment都写 因此写在这里
    protected void setTitleText(String text) {
        L.i("设置标题111:" + tv_base_title_content + " " + text);
        // Null when the layout has no tv_base_title_content or when this is called before
        // onViewCreated.
        if (tv_base_title_content != null){
            ViewSetTextUtils.setTextViewText(tv_base_title_content,text);
        }
    }

    /**
     * 隐藏titlebar 比如用来自定义view
     */
    protected void hideTitleBar() {
        if (rl_base_title_all != null) {
            // GONE removes the title bar from layout as well as hiding it.
            rl_base_title_all.setVisibility(View.GONE);
        }
    }

    //对loadingLayout的操作统一写在这里
    protected LoadingLayout getLoadingLayout() {
        // May return null if the layout has no R.id.loadingLayout or the view is not yet bound.
        return loadingLayout;
    }

    /**
     * 加载成功
     */
    protected void showContent() {
        if (loadingLayout != null) {
            loadingLayout.showContent();
        }
    }

    /**
     * 加载失败 不想有status时 用-1默认
     */
    protected void showError(int errorCode, String info) {
        if (loadingLayout != null) {
            loadingLayout.showError(errorCode, info);
        }
    }

    protected void showError() {
        // Delegates with errorCode -1 and empty info, so showError() and showError(-1, "") behave
        // the same.
        showError(-1, "");
    }

    /**
     * 加载出来是空的
     */
    protected void showEmpty(int errorCode, String info) {
        if (loadingLayout != null) {
            loadingLayout.showEmpty(errorCode, info);
        }
    }

    /**
     * 加载出来是空的
     */
    protected void showEmpty() {
        showEmpty(-1,"");
    }

    /**
     * 显示loading
     */
    protected void showLoadingView(boolean isHasRefresh, String info) {
        if (loadingLayout != null) {
            loadingLayout.showLoading(isHasRefresh, info);
        }
    }

    protected void showLoadingView() {
        // Defaults to isHasRefresh true with empty info.
        showLoadingView(true, "");
    }

    /**
     * 网络错误
     */
    protected void showNetworkError(int errorCode, String info) {
        if (loadingLayout != null) {
            loadingLayout.showNetworkError(errorCode, info);
        }
    }

    protected void showNetworkError() {
        showNetworkError(-1, "");
    }




    /**
     * setOnclickListener
     */
    protected void setEmptyClickListener(View.OnClickListener emptyClickListener) {
        // A null listener is ignored rather than clearing a listener already set on the
        // LoadingLayout; the same holds for the setters below.
        if (emptyClickListener != null && loadingLayout != null) {
            loadingLayout.setEmptyClickListener(emptyClickListener);
        }
    }

    protected void setErrorClickListener(View.OnClickListener errorClickListener) {
        if (errorClickListener != null && loadingLayout != null) {
            loadingLayout.setErrorClickListener(errorClickListener);
        }
    }

    protected void setNetworkErrorClickListener(View.OnClickListener networkErrorClickListener) {
        if (networkErrorClickListener != null && loadingLayout != null) {
            loadingLayout.setNetworkErrorClickListener(networkErrorClickListener);
        }
    }

    protected void setNetworkErrorAgainGetDataClickListener(View.OnClickListener networkErrorAgainGetDataClickListener) {
        if (networkErrorAgainGetDataClickListener != null && loadingLayout != null) {
            loadingLayout.setNetworkErrorAgainGetDataClickListener(networkErrorAgainGetDataClickListener);
        }
    }





    @Override
    public void onDestroyView() {
        // Unregisters in onDestroyView to mirror registration in onViewCreated, so the receiver
        // stops with the view even if the fragment instance itself is kept.
        if (null != mReceiver && null != mIntentFilter) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
        super.onDestroyView();
    }
}
