/*
 * Draws letters evenly down the view's height and maps the touch Y position to a letter slot. Down
 * and move events report through onLetter only when the slot changes. Up and cancel events clear
 * the choice and call onLetterUp; subclasses override these hooks to change the callbacks.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排字母索引条：按下或滑到某个字母时回调该字母
 */
public class MyLetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Protected so subclasses can replace the list; drawing and touch handling both read its
     * length.
     */
    protected String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private OnTouchingLetterChangedListener mListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is pressed, so the next down event always reports.
     */
    private int choose = -1;

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels with the scaled density.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float single = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            // Each baseline sits at 80% of its slot; 27 letters in 540 pixels give 20-pixel slots
            // and a first baseline at 16.
            canvas.drawText(letters[i], getWidth() / 2f, single * i + single * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The Y fraction times the letter count, clamped so touches above or below the view pick
        // the first or last letter; Y 100 of 540 with 27 letters gives index 5.
        int index = (int) (event.getY() / getHeight() * letters.length);
        index = Math.max(0, Math.min(letters.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choose) {
                    choose = index;
                    onLetter(letters[index], index);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                onLetterUp(letters[index]);
                return true;
        }
        return super.onTouchEvent(event);
    }

    protected void onLetter(String s, int index) {
        if (mListener != null) {
            mListener.onTouchingLetterChanged(s);
        }
    }

    protected void onLetterUp(String s) {
    }
}
