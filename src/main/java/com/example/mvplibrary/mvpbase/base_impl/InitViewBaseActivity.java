/*
 * Activity base that inflates the subclass layout, binds the shared title-bar views and the
 * LoadingLayout by id, and registers an optional local broadcast receiver. onCreate runs the
 * LibBaseActivity setup first, which sets mContext. It then calls setContentView, then
 * findBaseView, then registers the receiver, and onDestroy unregisters it under the same null
 * test. The title and loading-state helpers do nothing when their view is null, so a layout
 * without those ids still works. showTipAndSendBroadcast lets a page notify other registered pages
 * and optionally close itself after a delay.
 */
package com.example.mvplibrary.mvpbase.base_impl;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.mvplibrary.R;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.LoadingLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * 这个抽象类 主要是统一所有基类都需要的东西：标题栏控件、loadingLayout、本地广播
 */
public abstract class InitViewBaseActivity extends LibBaseActivity implements View.OnClickListener {
    /**
     * Title-bar views filled by findBaseView from fixed ids; any of them stays null when the
     * subclass layout lacks that id, so code using them directly must null-check.
     */
    protected RelativeLayout rl_base_title_all;
    protected ImageView img_base_title_left;
    protected ImageView img_base_title_back;
    protected ImageView img_base_title_right_group;
    protected ImageView img_base_title_right;
    protected ImageView img_base_title_content_right;
    protected ImageView img_base_title_right_group_right;
    protected TextView tv_base_title_cancel;
    protected TextView tv_base_title_content;
    protected TextView tv_base_title_right;
    protected TextView tv_base_title_content_right;
    protected TextView tv_base_title_back;
    protected TextView tv_base_title_right_group;
    protected TextView tv_base_title_right_group_left;
    protected LinearLayout ll_base_title_left;
    protected LinearLayout ll_base_title_content_right;
    protected FrameLayout fl_base_title_right;
    protected LinearLayout ll_base_title_right;
    protected LinearLayout ll_base_title_right_txt_img;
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

    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    protected BroadcastReceiver mReceiver;
    protected IntentFilter mIntentFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super must run first: LibBaseActivity.onCreate assigns mContext, which the
        // registerReceiver call below needs.
        super.onCreate(savedInstanceState);
        // The layout must be set before findBaseView, because findViewById can only find views in
        // the inflated content.
        setContentView(getContentLayout());
        findBaseView();


        //很多地方都要用到广播  包装一下 让代码整洁点
        mReceiver = initBroadcastReceiver();
        mIntentFilter = initIntentFilter();
        // Registers only when both are provided; with either one null nothing is registered, and
        // onDestroy skips unregistering under the same test.
        if (null != mReceiver && null != mIntentFilter) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, mIntentFilter);
        }
    }


    /**
     * Protected so a subclass can bind extra views; an override that skips super leaves the title
     * and loading helpers below seeing null fields.
     */
    protected void findBaseView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        rl_base_title_all = (RelativeLayout) findViewById(R.id.rl_base_title_all);
        ll_base_title_left = (LinearLayout) findViewById(R.id.ll_base_title_left);
        img_base_title_back = (ImageView) findViewById(R.id.img_base_title_back);
        tv_base_title_back = (TextView) findViewById(R.id.tv_base_title_back);
        img_base_title_left = (ImageView) findViewById(R.id.img_base_title_left);
        tv_base_title_cancel = (TextView) findViewById(R.id.tv_base_title_cancel);
        tv_base_title_content = (TextView) findViewById(R.id.tv_base_title_content);
        ll_base_title_content_right = (LinearLayout) findViewById(R.id.ll_base_title_content_right);
        tv_base_title_content_right = (TextView) findViewById(R.id.tv_base_title_content_right);
        img_base_title_content_right = (ImageView) findViewById(R.id.img_base_title_content_right);
        fl_base_title_right = (FrameLayout) findViewById(R.id.fl_base_title_right);
        tv_base_title_right = (TextView) findViewById(R.id.tv_base_title_right);
        img_base_title_right = (ImageView) findViewById(R.id.img_base_title_right);
        ll_base_title_right = (LinearLayout) findViewById(R.id.ll_base_title_right);
        img_base_title_right_group = (ImageView) findViewById(R.id.img_base_title_right_group);
        tv_base_title_right_group = (TextView) findViewById(R.id.tv_base_title_right_group);
        ll_base_title_right_txt_img = (LinearLayout) findViewById(R.id.ll_base_title_right_txt_img);
        tv_base_title_right_group_left = (TextView) findViewById(R.id.tv_base_title_right_group_left);
        img_base_title_right_group_right = (ImageView) findViewById(R.id.img_base_title_right_group_right);
    }

    //不想每一个activity都写 因此写在这里
    protected void setTitleText(String text) {
        // No-op when the layout has no tv_base_title_content, for example a page with its own
        // custom header.
        if (tv_base_title_content != null){
            ViewSetTextUtils.setTextViewText(tv_base_title_content,text);
        }
    }

    /**
     * 隐藏titlebar 比如用来自定义view
     */
    protected void hideTitleBar() {
        if (rl_base_title_all != null) {
            // GONE rather than INVISIBLE, so the title bar also stops taking up space in the
            // layout.
            rl_base_title_all.setVisibility(View.GONE);
        }
    }

    //对loadingLayout的操作统一写在这里
    protected LoadingLayout getLoadingLayout() {
        // May return null if the layout has no R.id.loadingLayout; callers using it directly must
        // check.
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
        // Same defaults as showError(): errorCode -1 and empty info.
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
        // Same -1 and empty-string defaults as the other no-argument state helpers.
        showNetworkError(-1, "");
    }




    /**
     * setOnclickListener
     */
    protected void setEmptyClickListener(View.OnClickListener emptyClickListener) {
        // A null listener is ignored rather than clearing a listener already set on the
        // LoadingLayout; the same holds for the three setters below.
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



    /**
     * 弹出提示 并发送广播，2秒后按需关闭页面
     *
     * @param action  动作常量
     * @param object  javabean实体   只要是serializable 啥都可以放
     * @param tipInfo 提示语句
     * @param isFinish 是否关闭
     */
    protected void showTipAndSendBroadcast(String action, Object object, String tipInfo, final boolean isFinish) {
        // A null or empty action skips the broadcast entirely; the tip and the delayed finish
        // still happen.
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent(action);
            if (object != null) {
                // The cast throws ClassCastException when object is not Serializable; receivers
                // read the value back under the key "model".
                intent.putExtra("model", (Serializable) object);
            }
            // Sent through LocalBroadcastManager, so it reaches only receivers registered the same
            // way in this app process, such as those registered in onCreate by other pages built
            // on this class.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
        T.showShort(tipInfo);
        // just(1) emits one item after a two-second delay and then completes; observeOn moves the
        // callbacks to the main thread so finish() runs there. The emitted value is ignored and
        // only onComplete acts. Example: with isFinish true the tip shows at once and the page
        // closes about two seconds later; with false nothing further happens.
        Observable.just(1).delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // isFinish is declared final so this anonymous Observer can capture it.
                if (isFinish) {
                    finish();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Same test as in onCreate, so unregisterReceiver is called only when a receiver was
        // registered.
        if (null != mReceiver && null != mIntentFilter) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
        // Runs after unregistering; LibBaseActivity.onDestroy then removes this activity from
        // ActivityManager.
        super.onDestroy();
    }
}
