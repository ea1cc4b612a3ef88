/*
 * Refresh header that cycles a ten-frame image sequence in arrowIcon and changes a status text as
 * the IRefreshHeader callbacks arrive. During a drag, onPositionChange advances one frame every
 * eight callbacks and changes the text when the position crosses the threshold while pressed.
 * During refreshing, a Runnable reposts itself on a Handler every 100 ms to step through the
 * frames. The shared isStop flag, set by reset, complete and detach, ends that loop.
 */
package com.example.mvplibrary.view.easy_refresh_layout.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mvplibrary.R;
import com.example.mvplibrary.view.easy_refresh_layout.IRefreshHeader;
import com.example.mvplibrary.view.easy_refresh_layout.State;

public class TestRefreshHeaderView extends FrameLayout implements IRefreshHeader {
    private ImageView arrowIcon;
    private TextView textView;
    private String TAG = "Refresh--->";
    private int[] loadingImgs = new int[]{R.mipmap.fengche_loading_00000,
            R.mipmap.fengche_loading_00001,
            R.mipmap.fengche_loading_00002,
            R.mipmap.fengche_loading_00003,
            R.mipmap.fengche_loading_00004,
            R.mipmap.fengche_loading_00005,
            R.mipmap.fengche_loading_00006,
            R.mipmap.fengche_loading_00007,
            R.mipmap.fengche_loading_00008,
            R.mipmap.fengche_loading_00009};

    public TestRefreshHeaderView(Context context) {
        this(context, null);
    }

    public TestRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.test_refresh_header, this);
        textView = (TextView) findViewById(R.id.text);
        arrowIcon = (ImageView) findViewById(R.id.arrowIcon);
    }


    /**
     * Set to null on detach, after which refreshing no longer posts the loop.
     */
    Handler handler = new Handler();
    /**
     * Index of the next frame the refreshing loop shows; reset and complete do not clear it, so a
     * new refresh resumes where the last loop stopped.
     */
    private int refreshingPosition = 0;

    @Override
    public void reset() {
        // Setting isStop makes a pending Runnable return without reposting.
        isStop = true;
        positionChangeCallbackNumber = 0;
        textView.setText(getResources().getText(R.string.header_reset));
        arrowIcon.setImageResource(loadingImgs[0]);
    }


    @Override
    public void pull() {
    }

    @Override
    protected void onDetachedFromWindow() {
        // isStop ends the loop at its next run even if a post is still queued, and with handler
        // null, refreshing skips posting.
        isStop = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(runnable);
        }
        handler = null;
        super.onDetachedFromWindow();
    }

    private boolean isStop = false;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run shows one frame, advances the index with wrap-around (after frame 9 it goes
            // back to 0) and reposts itself 100 ms later; once isStop is true it returns without
            // reposting.
            if (!isStop) {
                arrowIcon.setImageResource(loadingImgs[refreshingPosition]);
                refreshingPosition++;
                if (refreshingPosition > loadingImgs.length - 1) {
                    refreshingPosition = 0;
                }
                handler.postDelayed(runnable, 100);
            }
        }
    };

    @Override
    public void refreshing() {
        isStop = false;
        if (handler != null) {
            // Removing before posting keeps at most one loop queued when refreshing is called
            // again.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
        textView.setText(getResources().getText(R.string.header_refreshing));
    }


    //控制速度
    private int positionChangeCallbackNumber = 0;
    private int changePosition = 0;
    private int lastPosition = 0;

    @Override
    public void onPositionChange(float oldPosition, float newPosition, float threshold, boolean isPressed,
                                 State currentState) {
        // Integer division by 8 turns the callback count into a frame: callbacks 8 to 15 show
        // frame 1, and callback 80 gives 10, which resets both count and frame to 0; the image is
        // set only when the frame index changes.
        positionChangeCallbackNumber = positionChangeCallbackNumber + 1;
        changePosition = positionChangeCallbackNumber / 8;
        if (changePosition != lastPosition) {
            if (changePosition > loadingImgs.length - 1) {
                positionChangeCallbackNumber = 0;
                changePosition = 0;
            }
            arrowIcon.setImageResource(loadingImgs[changePosition]);
            lastPosition = changePosition;
        }
        //回调时的位置处于刷新门限以上
        if (oldPosition < threshold
                && newPosition >= threshold) {
            //拉动状态下才修改文字，否则可能是刷新触发后回弹至刷新临界位置(刷新中状态)的回调
            if (isPressed && currentState == State.PULL) {
                textView.setText(getResources().getText(R.string.header_pull));
            }
        } else if (oldPosition > threshold
                && newPosition <= threshold) {
            // Moving from above the threshold to at or below it while dragging in PULL state sets
            // header_pull_over; an old position exactly at the threshold matches neither branch,
            // so old 100 to new 99 with threshold 100 changes nothing.
            if (isPressed && currentState == State.PULL) {
                textView.setText(getResources().getText(R.string.header_pull_over));
            }
        }
    }


    @Override
    public void complete() {
        // Stops the refreshing loop and restarts the drag frame count; the image stays on whatever
        // frame was last shown.
        isStop = true;
        positionChangeCallbackNumber = 0;
        textView.setText(getResources().getText(R.string.header_completed));
    }

}
