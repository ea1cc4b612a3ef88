/*
 * Vertical A–Z index bar whose height is split into 26 equal cells. onDraw paints each letter
 * centred in its cell, with the touched one in red. onTouchEvent maps the finger's y to a cell and
 * reports each newly entered letter to the listener.
 */
package com.bridevio.icar.mvp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母快速索引条：竖排 A-Z，按下或滑动到某个字母时回调该字母
 */
public class QuickBarView extends View {

    private static final String[] WORDS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchIndex = -1;
    private OnWordChangerListener mOnWordChangerListener;

    public QuickBarView(Context context) {
        this(context, null);
    }

    public QuickBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnWordChangerListener(OnWordChangerListener listener) {
        this.mOnWordChangerListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = (float) getHeight() / WORDS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < WORDS.length; i++) {
            mPaint.setColor(i == touchIndex ? Color.RED : Color.GRAY);
            // Puts the middle of the glyph box at the cell centre, since ascent is negative:
            // height 520 gives 20 px cells and letter D (index 3) centred at y 70.
            float baseline = cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(WORDS[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Height 520 and y 130 give 6.5, truncated to 6, letter G; truncation toward zero
                // maps y slightly above the top to A, while y at or below the bottom gives 26 and
                // is ignored.
                int index = (int) (event.getY() / getHeight() * WORDS.length);
                if (index >= 0 && index < WORDS.length && index != touchIndex) {
                    touchIndex = index;
                    invalidate();
                    if (mOnWordChangerListener != null)
                        mOnWordChangerListener.onWordChanger(WORDS[index]);
                }
                // Returns true even when the letter did not change, so the bar keeps receiving the
                // gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting clears the highlight without a callback.
                touchIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnWordChangerListener {
        void onWordChanger(String word);
    }
}
