/*
 * Base picker that holds a text adapter, a current index and the number of visible items. It
 * redraws through the subclass's showItems whenever any of these changes or the adapter reports
 * that its data changed. setCurrentItem clamps the index to the items and tells the changing
 * listeners only when the index really changes.
 */
package com.bridevio.icar.view.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel: the items of its adapter, one of them current, a number of them in sight.
 * Subclasses lay the items out (showItems).
 */
public abstract class AbstractWheel extends LinearLayout {

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * Registered with the adapter so that notifyDataChangedEvent redraws the wheel; it does not
     * re-clamp currentItem.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showItems();
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void showItems();

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        // Unregistering from the old adapter stops its later notifications from redrawing this
        // wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Pulls the current index back inside a smaller adapter without telling listeners; an
        // empty or null adapter gives 0.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        showItems();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item (kept inside the items) and tells the changing listeners when
     * it changes.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items the call is ignored and currentItem stays as it was.
        if (count == 0) {
            return;
        }
        // For example, with 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            // The same index still redraws, but the listeners are not told.
            showItems();
            return;
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        // Iterates over a copy, so a listener may add or remove listeners while it is being told.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // The count is not checked here; the subclass decides how it maps to rows.
        visibleItems = count;
        showItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }
}
