/*
 * Rebuilds its rows on every showItems: getVisibleItems()/2 rows above and below the current item,
 * filled from the adapter or with blank spacers past either end. Tapping a row makes it current.
 * Once a drag passes half a row, onInterceptTouchEvent takes it over, and onTouchEvent then turns
 * the wheel by the drag distance over the row height, counted from the item that was current at
 * touch down.
 */
package com.bridevio.icar.view.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical wheel: the visible items around the current one, the current one in the middle.
 * A tap on an item or a drag up or down turns the wheel.
 */
public class WheelVerticalView extends AbstractWheel {

    /**
     * The touch-down position and item, shared by onInterceptTouchEvent and onTouchEvent.
     */
    private float downY;
    private int downItem;
    private boolean dragged;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void showItems() {
        removeAllViews();
        AbstractWheelTextAdapter adapter = getViewAdapter();
        if (adapter == null) {
            return;
        }
        // A visible count of 5 gives 2 rows on each side, 5 rows in all; an even count such as 4
        // also gives 5 rows.
        int half = getVisibleItems() / 2;
        for (int i = getCurrentItem() - half; i <= getCurrentItem() + half; i++) {
            // No convertView is passed, so every redraw inflates fresh rows.
            View item = i >= 0 && i < getItemsCount() ? adapter.getItem(i, null, this) : null;
            if (item == null) {
                // keeps the current item in the middle near the ends of the list
                item = new View(getContext());
                // Rows added in this pass have no height until the next layout, so itemHeight()
                // falls back to 40dp here.
                item.setMinimumHeight(itemHeight());
            } else {
                final int index = i;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(index);
                    }
                });
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int itemHeight() {
        // Returns the height of the first laid-out row; with none laid out and density 3, it
        // returns 120px.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getHeight() > 0) {
                return getChildAt(i).getHeight();
            }
        }
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Records the start of every gesture, including one that a row finally handles as a tap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downItem = getCurrentItem();
            dragged = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - downY) > itemHeight() / 2f) {
            // Once the finger moves more than half a row vertically (beyond 60px for 120px rows),
            // the wheel takes the gesture; smaller moves still end as taps.
            dragged = true;
            // Returning true takes the gesture from the rows: the row under the finger gets a
            // cancel, and later moves go to onTouchEvent.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Reached when no row handled the down, for example a touch on a spacer, so the
                // drag starts from here.
                downItem = getCurrentItem();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // dragging up shows the following items
                int steps = Math.round((downY - event.getY()) / itemHeight());
                // With 120px rows, a finger moving from y 500 to y 230 gives round(270 / 120) = 2,
                // so the item two below downItem becomes current. dragged lets a drag back to its
                // start restore downItem.
                if (steps != 0 || dragged) {
                    // Counted from downItem rather than from the current item, so repeated move
                    // events do not add up; setCurrentItem clamps at both ends.
                    setCurrentItem(downItem + steps);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
