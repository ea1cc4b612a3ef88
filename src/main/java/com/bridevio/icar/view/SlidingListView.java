/*
 * ListView that detects horizontal swipes from raw screen coordinates and reports them through
 * CallBack with this view's id. A reported swipe is consumed; every other touch goes to the normal
 * list handling.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class SlidingListView extends ListView {

    private float x_down;
    private float y_down;
    private float x_move;
    private float y_move;

    private CallBack mCallBack;

    public SlidingListView(Context context) {
        super(context);
    }

    public SlidingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x_down = event.getRawX();
                y_down = event.getRawY();
                // Resetting the move point makes a release with no MOVE events count as zero
                // displacement, so values left from an earlier gesture cannot trigger a swipe.
                x_move = x_down;
                y_move = y_down;
                break;
            case MotionEvent.ACTION_MOVE:
                x_move = event.getRawX();
                y_move = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float yTemp = y_move - y_down;
                float xTemp = x_move - x_down;
                // Vertical drift must stay strictly within 50px and horizontal travel must exceed
                // 80px. For example, down at x 100 and up at x 200 with 20px drift gives xTemp
                // 100, a right swipe.
                if (-50 < yTemp && 50 > yTemp && xTemp > 80) {
                    // Returning true keeps this ACTION_UP from ListView. Without a callback, the
                    // event falls through to super.
                    if (mCallBack != null) {
                        mCallBack.onRightSliding(getId());
                        return true;
                    }
                } else if (-50 < yTemp && 50 > yTemp && xTemp < -80) {
                    if (mCallBack != null) {
                        mCallBack.onLeftSliding(getId());
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface CallBack {
        void onLeftSliding(int id);

        void onRightSliding(int id);
    }

}
