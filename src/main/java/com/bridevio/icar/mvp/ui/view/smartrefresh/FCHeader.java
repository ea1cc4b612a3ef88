/*
 * Pull-to-refresh header for SmartRefreshLayout. It inflates a text and image layout and shows a
 * status text for each refresh state. While refreshing, it animates the image by cycling ten
 * frames through a self-reposting Runnable on a Handler. onStartAnimator starts the cycle, and
 * onReleased and onFinish stop it by setting isStop and removing pending callbacks. onFinish also
 * reports success or failure and asks the layout to wait 500 ms before springing back.
 */
package com.bridevio.icar.mvp.ui.view.smartrefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 蜂车下拉刷新头部
 */
public class FCHeader extends LinearLayout implements RefreshHeader {
    private TextView mHeaderText;                              //标题文本
    private ImageView mProgressView;                           //旋转图像
    private int[] loadingImgs = new int[]{R.mipmap.fengche_loading_00000, R.mipmap.fengche_loading_00001, R.mipmap.fengche_loading_00002, R.mipmap.fengche_loading_00003, R.mipmap.fengche_loading_00004, R.mipmap.fengche_loading_00005, R.mipmap.fengche_loading_00006, R.mipmap.fengche_loading_00007, R.mipmap.fengche_loading_00008, R.mipmap.fengche_loading_00009};//刷新时的动画帧
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so
     * frames are set on that thread.
     */
    Handler handler = new Handler();
    /**
     * Not reset on start, so a restarted animation resumes from the frame where it stopped.
     */
    private int refreshingPosition = 0;
    /**
     * Checked inside each run, which stops the chain even if a run was already executing when
     * removeCallbacks was called.
     */
    private boolean isStop = false;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!isStop) {
                    mProgressView.setImageResource(loadingImgs[refreshingPosition]);
                    refreshingPosition++;
                    // After index 9 the index wraps to 0. At 100 ms per frame, one full cycle of
                    // ten frames takes about one second.
                    if (refreshingPosition > loadingImgs.length - 1) {
                        refreshingPosition = 0;
                    }
                    // Each run posts the next, so every post from onStartAnimator starts its own
                    // chain. Calling it twice without a stop in between advances frames twice as
                    // often.
                    handler.postDelayed(runnable, 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    public FCHeader(Context context) {
        super(context);
        initView(context);
    }

    public FCHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FCHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        //化成外部需要的MinimumHeight
        super.setMinimumHeight(DensityUtils.dp2px(context, 60));

        setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so the root's own layout params are replaced by the
        // match-width, wrap-height params passed to addView.
        View headerView = View.inflate(context, R.layout.test_refresh_header, null);
        mHeaderText = headerView.findViewById(R.id.text);
        mProgressView = headerView.findViewById(R.id.arrowIcon);
        addView(headerView, layoutParams);
    }

    public View getView() {
        return this;
    }

    public SpinnerStyle getSpinnerStyle() {
        // SmartRefreshLayout requires a non-null style here. Translate moves the header down with
        // the content.
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    public void setPrimaryColors(int... colors) { }

    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) { }


    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        isStop = true;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        isStop = false;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * The returned 500 is the delay in milliseconds before the header retracts, which keeps the
     * result text visible.
     */
    public int onFinish(RefreshLayout layout, boolean success) {
        isStop = true;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (success) {
            mHeaderText.setText("刷新成功");
        } else {
            mHeaderText.setText("刷新失败");
        }
        return 500;//延迟500毫秒之后再弹回
    }

    public boolean isSupportHorizontalDrag() {
        return false;
    }

    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @SuppressLint("RestrictedApi")
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Any other state leaves the previous text unchanged. None and PullDownToRefresh share the
        // pull prompt.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉刷新");
                break;
            case Refreshing:
                mHeaderText.setText("正在刷新...");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("释放立即刷新");
                break;
        }
    }
}
