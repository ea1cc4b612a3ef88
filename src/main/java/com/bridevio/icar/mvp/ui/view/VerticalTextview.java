/*
 * Single-line ticker built on TextSwitcher: setTextList shows the first entry at once, and
 * startAutoScroll posts scrollRunnable on the main thread. The runnable shows the next entry with
 * the slide animations and posts itself again after stillTime. currentId tracks the shown entry
 * for the click handler. The scrolling flag outlives detaching, so onAttachedToWindow can resume,
 * while onDetachedFromWindow drops the pending post.
 */
package com.bridevio.icar.mvp.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的单行文字（如待办提醒）：每条停留一段时间后从下往上滚到下一条，点击回调当前条的位置
 */
public class VerticalTextview extends TextSwitcher {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> textList = new ArrayList<>();
    /**
     * -1 until an entry is shown; showNext advances it before use, so the first entry shown is 0.
     */
    private int currentId = -1;
    private long stillTime = 3000;
    private float textSize = 14;
    private int padding = 0;
    private int textColor = 0xff000000;
    private OnItemClickListener itemClickListener;
    private boolean scrolling;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            showNext(true);
            // Re-posts itself, so one post keeps the cycle running until stopAutoScroll or
            // detaching removes it.
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewSwitcher.setFactory builds both child TextViews right away from the fields, which
        // still hold their defaults here; later style changes go through setText(float, int, int).
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextColor(textColor);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Bounds are checked since the list may have been replaced or emptied
                        // after the entry was shown.
                        if (itemClickListener != null && currentId >= 0 && currentId < textList.size())
                            itemClickListener.onItemClick(currentId);
                    }
                });
                return textView;
            }
        });
        setAnimTime(300);
    }

    public void setTextList(List<String> list) {
        // The given list is kept as is, not copied; scrolling is neither started nor stopped, so
        // call startAutoScroll afterwards to recheck the size.
        textList = list == null ? new ArrayList<String>() : list;
        currentId = -1;
        showNext(false);
    }

    /**
     * 字号(sp)、内边距(px)、文字颜色
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(textColor);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 当前显示的条目位置，未显示任何条目时为 -1
     */
    public int getCurrentId() {
        return currentId;
    }

    public int getTextListSize() {
        return textList.size();
    }

    public void setTextStillTime(long time) {
        // Read each time the runnable posts, so a new time applies from the next step; a post
        // already waiting keeps its old delay.
        this.stillTime = time;
    }

    /**
     * 进入与退出动画时长
     */
    public void setAnimTime(long animDuration) {
        // Incoming text slides up from one own height below into place, while outgoing text slides
        // one height up.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 多于一条时才滚动；重复调用不会叠加
     */
    public void startAutoScroll() {
        stopAutoScroll();
        if (textList.size() > 1) {
            scrolling = true;
            // The first step comes only after a full stillTime.
            handler.postDelayed(scrollRunnable, stillTime);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollRunnable);
    }

    private void showNext(boolean animate) {
        if (textList.isEmpty()) {
            setCurrentText("");
            return;
        }
        // Wraps around: with 3 entries, 2 goes to 0.
        currentId = (currentId + 1) % textList.size();
        // TextSwitcher's setText(CharSequence) plays the in and out animations; setCurrentText
        // swaps the text without them.
        if (animate)
            setText(textList.get(currentId));
        else
            setCurrentText(textList.get(currentId));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 列表头部滑出再滑回时继续滚动
        if (scrolling) {
            // Removing first leaves only one pending copy if a post is still queued.
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, stillTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The scrolling flag is left as is, so only the pending step is dropped and a later attach
        // resumes.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
