/*
 * Wraps the given adapter so that every row is a MenuRow: a horizontal strip with the adapter's
 * view across the list's width and the menu buttons laid out past its right edge. Opening a row
 * means scrolling that strip right by the buttons' total width. startsSwipe sees every touch. On
 * each down it records the start point and the touched row and closes any other open row, and it
 * declares a swipe once the sideways move beats both the touch slop and the vertical move.
 * onTouchEvent then drags the row and, on release, snaps it fully open or shut at the halfway
 * mark. mOpenRow remembers the single open row.
 */
package com.bridevio.common.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A list whose rows slide left to show the buttons that its SwipeMenuCreator adds; a tap on a button
 * tells the OnMenuItemClickListener (row, menu, button) and closes the row. Taps on a row still
 * reach the list's OnItemClickListener.
 */
public class SwipeMenuListView extends ListView {

    /**
     * position is the row's adapter position; index is the button's place in its SwipeMenu.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Called once for each new MenuRow, so each row gets its own menu. Recycled rows keep the menu
     * they were built with, so rows made before this is set keep an empty menu.
     */
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * The platform's distance, in pixels, a finger must travel before a move counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * The row's scroll at the down event, so a drag on an already open row continues from its open
     * offset.
     */
    private int mDownScrollX;
    /**
     * mTouchRow is the row under the current gesture, or null if the touch hit no row; mOpenRow is
     * the one row left open, if any.
     */
    private MenuRow mTouchRow;
    private MenuRow mOpenRow;
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped, so getAdapter returns the MenuAdapter, and getWrappedAdapter
        // on it gives the original.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // startsSwipe runs first on every event, so the down point and row are noted even when the
        // list would not intercept. Once it returns true, the list takes the rest of the gesture
        // from the row's children.
        return startsSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The check also runs here because, when no child took the down, later events come
        // straight to onTouchEvent and onInterceptTouchEvent is not called for them.
        if (!mSwiping && startsSwipe(ev)) {
            // the list lets go of the press or scroll it began
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!mSwiping) {
            return super.onTouchEvent(ev);
        }
        // mTouchRow is not null here, because startsSwipe sets mSwiping only when a row was
        // touched.
        int menuWidth = mTouchRow.getMenuWidth();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging left increases the scroll. With the down at x=300 on a closed row, a
                // finger at x=220 gives 0-(220-300)=80. The clamp to between 0 and the menu width
                // keeps the row from sliding right of closed or past its last button.
                int x = mDownScrollX - (int) (ev.getX() - mDownX);
                mTouchRow.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at the halfway mark: with a 200 px menu, a release at scroll 120 opens the
                // row to 200, while one at 100 closes it, since 100 is not above 100.
                boolean open = mTouchRow.getScrollX() > menuWidth / 2;
                mTouchRow.scrollTo(open ? menuWidth : 0, 0);
                mOpenRow = open ? mTouchRow : null;
                mSwiping = false;
                break;
        }
        // While swiping, the whole gesture is consumed, so the list neither scrolls nor fires a
        // click.
        return true;
    }

    /**
     * Notes the row a touch begins on (closing another open row); true once the finger has moved
     * sideways more than up or down.
     */
    private boolean startsSwipe(MotionEvent ev) {
        // Each new touch starts fresh, dropping the swipe state of the previous gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            int position = pointToPosition((int) mDownX, (int) mDownY);
            // pointToPosition gives an adapter position, while children are counted from the first
            // visible row, hence the subtraction: position 12 with first visible 10 is child 2.
            View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            mTouchRow = row instanceof MenuRow ? (MenuRow) row : null;
            // Touching another row or empty space closes the open row at once. Touching the open
            // row itself leaves it open, so it can be dragged shut or a button tapped.
            if (mOpenRow != null && mOpenRow != mTouchRow) {
                mOpenRow.scrollTo(0, 0);
                mOpenRow = null;
            }
            mDownScrollX = mTouchRow == null ? 0 : mTouchRow.getScrollX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mTouchRow != null && !mSwiping) {
            float dx = ev.getX() - mDownX;
            // The sideways move must beat the vertical one, so a drag 30 px across and 40 px down
            // stays a list scroll.
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                mSwiping = true;
            }
        }
        return mSwiping;
    }

    /**
     * A row: the adapter's view across the list's width, its menu's buttons beyond the right edge.
     */
    private class MenuRow extends LinearLayout {

        /**
         * The menu built for this row when it was made; a recycled row keeps it for every position
         * it shows.
         */
        private final SwipeMenu menu;
        /**
         * Updated on each getView, so a button tap reports the position the row shows now, not the
         * one it was built for.
         */
        private int position;

        MenuRow(Context context, View content, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            addView(content);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                // Buttons become children 1 to n in menu order, and child 0 is always the content;
                // getMenuWidth, onMeasure and onLayout rely on this.
                addView(button(menu.getMenuItem(i), i));
            }
        }

        private TextView button(SwipeMenuItem item, final int index) {
            TextView button = new TextView(getContext());
            button.setLayoutParams(new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            button.setText(item.getTitle());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row closes and mOpenRow is cleared before the listener runs, so the next
                    // touch elsewhere does not try to close this row again.
                    scrollTo(0, 0);
                    mOpenRow = null;
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            return button;
        }

        int getMenuWidth() {
            int width = 0;
            // Starts at 1 to skip the content. It sums measured widths, so the result is right
            // only after a measure pass.
            for (int i = 1; i < getChildCount(); i++) {
                width += getChildAt(i).getMeasuredWidth();
            }
            return width;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View content = getChildAt(0);
            // The content gets the list's width spec and any height it asks for. That height
            // becomes the row's height, and each button's too.
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            for (int i = 1; i < getChildCount(); i++) {
                // Each button is measured at exactly the width in its layout params, which is its
                // SwipeMenuItem width.
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getChildAt(i).getLayoutParams().width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            // The row is only as wide as the list, so the buttons laid out to its right stay
            // hidden until the row scrolls.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Children are placed side by side from 0. With a 720 px row and two 150 px buttons,
            // the content fills 0 to 720 and the buttons sit at 720 to 870 and 870 to 1020;
            // scrolling up to 300 shows them.
            int left = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(left, 0, left + child.getMeasuredWidth(), b - t);
                left += child.getMeasuredWidth();
            }
        }
    }

    /**
     * Hands out the wrapped adapter's rows inside MenuRows.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            // A recycled row keeps its buttons. Only its content goes back to the wrapped adapter
            // for reuse, and it is swapped in if the adapter returns a different view.
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                View content = adapter.getView(position, row.getChildAt(0), parent);
                if (content != row.getChildAt(0)) {
                    row.removeViewAt(0);
                    row.addView(content, 0);
                }
                // A recycled row is shown closed, whatever state it had at the position it left.
                row.scrollTo(0, 0);
            } else {
                // Only new rows call the creator, so each row gets its own SwipeMenu and its own
                // button views.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new MenuRow(getContext(), adapter.getView(position, null, parent), menu);
            }
            // Set for both new and recycled rows, so taps report the current position.
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the wrapped adapter, so its data-change notices refresh
            // this list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        /**
         * View types pass straight through, so the list reuses a MenuRow only for a row of the
         * same type, and the content view inside it suits the wrapped adapter.
         */
        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
