/*
 * Switches one container between four state screens (error, loading, empty and network error) and
 * the caller's own content by changing child visibility. The constructor inflates the four state
 * layouts as children 0 to 3. Each layout comes from an XML attribute or falls back to a library
 * default. Any children declared inside this layout in XML therefore sit at index 4 and above.
 * Each show method walks every child, makes the one at its position visible, sets the rest GONE
 * and may write a message or icon into the visible one. One frame animation from the loading
 * screen is cached, started by showLoading, stopped by the other show methods and released on
 * detach.
 */
package com.example.mvplibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mvplibrary.R;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class LoadingLayout extends FrameLayout {
    /**
     * Layout resource ids for the four state screens; they are read in the constructor and used
     * only for the inflate calls there.
     */
    private int mErrorView;
    private int mLoadingView;
    private int mEmptyView;
    private int mNetworkError;
    //规则：View的布局顺序要跟如下的position顺序一致
    private int ERROR_VIEW_POSITION = 0;
    /**
     * These indices hold only because the constructor inflates error, loading, empty and network
     * error in exactly that order; reordering those inflate calls breaks every show method.
     */
    private int LOADING_VIEW_POSITION = 1;
    private int EMPTY_VIEW_POSITION = 2;
    private int NETWORK_ERROR_VIEW_POSITION = 3;
    /**
     * Taken from the loading screen's image the first time it is shown, and set back to null on
     * detach so the next showLoading reads it again.
     */
    private AnimationDrawable animationDrawable;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When an attribute is absent, getResourceId returns its second argument, the library's
        // default layout for that screen.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.LoadingLayout, 0, 0);
        // The finally block recycles the TypedArray even if an inflate call throws.
        try {
            mErrorView = typedArray.getResourceId(R.styleable.LoadingLayout_errorView, R.layout.activity_base_error);
            mLoadingView = typedArray.getResourceId(R.styleable.LoadingLayout_loadingView, R.layout.activity_base_loading);
            mEmptyView = typedArray.getResourceId(R.styleable.LoadingLayout_emptyView, R.layout.activity_base_emptydata);
            mNetworkError = typedArray.getResourceId(R.styleable.LoadingLayout_networkerrorView, R.layout.activity_base_networkerror);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Attaching to this with true appends each screen as the next child, and this order
            // fixes the positions 0 to 3 used by the show methods.
            inflater.inflate(mErrorView, this, true);
            inflater.inflate(mLoadingView, this, true);
            inflater.inflate(mEmptyView, this, true);
            inflater.inflate(mNetworkError, this, true);
        } finally {
            // for reuse
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //默认显示内容
        for (int i = 0; i < getChildCount() - 1; i++) {
            // Hides every child except the last, so by default the last child declared in XML is
            // shown; with one content child the count is 5 and indices 0 to 3 are hidden, and with
            // no content child the network error screen at index 3 stays visible.
            getChildAt(i).setVisibility(GONE);
        }
    }

    public void showError() {
        // -1 keeps the layout's icon and an empty message keeps the current text.
        showErrorView(-1, "");
    }

    public void showError(String msg) {
        showErrorView(-1, msg);
    }

    /**
     * 主动指定错误提示信息icon
     *
     * @param errorMsg 错误提示信息
     */
    public void showError(int resid, String errorMsg) {
        showErrorView(resid, errorMsg);
    }

    private void showErrorView(int resid, String errorMsg) {
        // Stops the loading frames first so the animation does not keep running behind a hidden
        // screen.
        stopLoadingAnimation();
        //子View的布局顺序要跟position顺序一致
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (i == ERROR_VIEW_POSITION) {
                child.setVisibility(VISIBLE);
                //设置提示信息
                if (!TextUtils.isEmpty(errorMsg)) {
                    // Text is written only for a non-empty message, so an empty or null message
                    // leaves whatever text this screen showed last.
                    ViewSetTextUtils.setTextViewText((TextView) child.findViewById(R.id.tv_base_error), errorMsg);
                }
                // -1 is the sentinel for leaving the icon unchanged; any other value is passed to
                // setImageResource as a drawable id.
                if (resid != -1) {
                    ImageView imageView = (ImageView) child.findViewById(R.id.img_base_error);
                    if (imageView != null) imageView.setImageResource(resid);
                }
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    //------------------------------------------------------------------------------

    public void showEmpty() {
        showEmptyView(-1, "");
    }

    public void showEmpty(String msg) {
        showEmptyView(-1, msg);
    }

    /**
     * @param resid  数据为空时显示的Iconid
     * @param msg    提示信息
     */
    public void showEmpty(int resid, String msg) {
        showEmptyView(resid, msg);
    }

    //数据为空的默认显示方式
    private void showEmptyView(int resid, String msg) {
        // Mirrors showErrorView for the empty screen at index 2: an empty message keeps the
        // previous text and -1 keeps the icon.
        stopLoadingAnimation();
        //子View的布局顺序要跟position顺序一致
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (i == EMPTY_VIEW_POSITION) {
                child.setVisibility(VISIBLE);
                //设置提示信息
                if (!TextUtils.isEmpty(msg)) {
                    ViewSetTextUtils.setTextViewText((TextView) child.findViewById(R.id.tv_base_empty), msg);
                }
                if (resid != -1) {
                    ImageView imageView = (ImageView) child.findViewById(R.id.img_base_empty);
                    if (imageView != null) imageView.setImageResource(resid);
                }
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    /**
     * 数据为空时的自定义显示
     *
     * @param childId 显示的view
     */
    public void setCustomEmptyView(int childId) {
        // The layout is inflated with a null root and handed to the View overload, which places it
        // in the custom empty container.
        setCustomEmptyView(LayoutInflater.from(getContext()).inflate(childId, null));
    }

    /**
     * 数据为空时的自定义显示
     *
     * @param child 显示的view
     */
    public void setCustomEmptyView(View child) {
        // findViewById searches the whole tree, so these ids are expected in the empty screen's
        // layout; when either id is missing, that step is skipped without error.
        LinearLayout emptyView = (LinearLayout) findViewById(R.id.ll_base_empty);
        if (emptyView != null) emptyView.setVisibility(GONE);
        LinearLayout emptyCustomView = (LinearLayout) findViewById(R.id.ll_base_empty_custom);
        if (emptyCustomView != null) {
            emptyCustomView.setVisibility(VISIBLE);
            // Clearing first means each call replaces the previous custom view instead of stacking
            // it; a child that already has a parent makes addView throw IllegalStateException.
            emptyCustomView.removeAllViews();
            emptyCustomView.addView(child);
        }
    }

    //------------------------------------------------------------------------------

    public void showLoading() {
        showLoadingView(true, "");
    }

    public void showLoading(String msg) {
        showLoadingView(true, msg);
    }

    public void showLoading(boolean loading) {
        showLoadingView(loading, "");
    }

    public void showLoading(boolean loading, String msg) {
        showLoadingView(loading, msg);
    }

    /**
     * Unlike the other show methods this one does not stop the animation first;
     * startLoadingAnimation starts it only when it is not already running, so repeated calls do
     * not restart the frames.
     */
    public void showLoadingView(boolean loading, String msg) {
        //子View的布局顺序要跟position顺序一致
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (i == LOADING_VIEW_POSITION) {
                child.setVisibility(VISIBLE);
                // Requires an img_loading ImageView whose drawable is an AnimationDrawable;
                // otherwise these lines throw NullPointerException or ClassCastException.
                ImageView iv_loading = (ImageView) child.findViewById(R.id.img_loading);
                if (animationDrawable == null) {
                    animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
                }
                startLoadingAnimation();
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    //------------------------------------------------------------------------------

    public void showNetworkError() {
        showNetworkErrorView(-1, "");
    }

    public void showNetworkError(String msg) {
        showNetworkErrorView(-1, msg);
    }

    /**
     * @param resid 错误提示信息icon
     * @param msg   错误提示信息
     */
    public void showNetworkError(int resid, String msg) {
        showNetworkErrorView(resid, msg);
    }

    //断网时的默认显示方式
    private void showNetworkErrorView(int resid, String msg) {
        // Network error screen at index 3, following the same message and -1 icon rules as
        // showErrorView.
        stopLoadingAnimation();
        //子View的布局顺序要跟position顺序一致
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (i == NETWORK_ERROR_VIEW_POSITION) {
                child.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(msg)) {
                    ViewSetTextUtils.setTextViewText((TextView) child.findViewById(R.id.tv_base_networkerror), msg);
                }
                if (resid != -1) {
                    ImageView imageView = (ImageView) child.findViewById(R.id.img_base_networkerror);
                    if (imageView != null) imageView.setImageResource(resid);
                }
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    public void showContent() {
        stopLoadingAnimation();
        //子View的布局顺序要跟position顺序一致
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            // Every child after the four state screens becomes visible, unlike onFinishInflate,
            // which leaves only the last one showing.
            if (i > 3) {
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    //------------------------------------------------------------------------------

    /**
     * 显示空数据页面后点击事件
     */
    public void setEmptyClickListener(OnClickListener listener) {
        LinearLayout ll_base_again_get_data = (LinearLayout) findViewById(R.id.ll_base_empty);
        // A null listener is ignored instead of clearing an existing one; the other listener
        // setters below follow the same rule.
        if (null != listener && null != ll_base_again_get_data) {
            ll_base_again_get_data.setOnClickListener(listener);
        }
    }

    /**
     * 显示错误页面后点击事件
     */
    public void setErrorClickListener(OnClickListener listener) {
        LinearLayout ll_base_error = (LinearLayout) findViewById(R.id.ll_base_error);
        if (null != listener && null != ll_base_error) {
            ll_base_error.setOnClickListener(listener);
        }
    }

    /**
     * 显示断网页面后点击事件
     */
    public void setNetworkErrorClickListener(OnClickListener listener) {
        // Attaches to the message text itself, while setNetworkErrorAgainGetDataClickListener
        // targets the separate tv_base_again_get_data view.
        TextView tv_base_networkerror = (TextView) findViewById(R.id.tv_base_networkerror);
        if (null != listener && null != tv_base_networkerror) {
            tv_base_networkerror.setOnClickListener(listener);
        }
    }

    /**
     * 显示断网页面后点击事件
     */
    public void setNetworkErrorAgainGetDataClickListener(OnClickListener listener) {
        TextView tv_base_again_get_data = (TextView) findViewById(R.id.tv_base_again_get_data);
        if (null != listener && null != tv_base_again_get_data) {
            tv_base_again_get_data.setOnClickListener(listener);
        }
    }

    //------------------------------------------------------------------------------

    public void setViewOnClickListener(int resid, OnClickListener listener) {
        // findViewById checks children in index order, so when an id appears in several screens or
        // in the content, the error screen is searched first and the first match wins;
        // setViewText, setViewImage and getView resolve ids the same way.
        View child = findViewById(resid);
        if (null != listener && null != child) {
            child.setOnClickListener(listener);
        }
    }

    public void setViewText(int resid, String... text) {
        ViewSetTextUtils.setTextViewText((TextView) findViewById(resid), text);
    }

    public void setViewImage(int resid, int imageId) {
        ImageView imageView = (ImageView) findViewById(resid);
        if (imageView != null) imageView.setImageResource(imageId);
    }

    public View getView(int resid) {
        return findViewById(resid);
    }

    //------------------------------------------------------------------------------

    @Override
    protected void onDetachedFromWindow() {
        // Stops and drops the cached animation before the view leaves the window; after it is
        // attached again, showLoading fetches the animation anew.
        clearLoadingAnimation();
        super.onDetachedFromWindow();
    }

    //播放动画
    private void startLoadingAnimation() {
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    //停止播放
    private void stopLoadingAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    //销毁动画
    private void clearLoadingAnimation() {
        // Stops the animation whether or not it is running, unlike stopLoadingAnimation, then
        // drops the reference.
        if (animationDrawable != null) animationDrawable.stop();
        animationDrawable = null;
    }

}
