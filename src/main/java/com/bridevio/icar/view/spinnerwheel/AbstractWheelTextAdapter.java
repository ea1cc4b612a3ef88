/*
 * Base adapter for wheel items that are text. Subclasses give the item count and each item's text;
 * getItem inflates the item layout, or refills a given view, and sets that text. It also keeps the
 * observers that wheels register and calls each of them from notifyDataChangedEvent.
 */
package com.bridevio.icar.view.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a wheel whose items are texts: each item is the item layout with its text in the
 * item text view (or the layout itself when it is a TextView).
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index out of range returns null, and the vertical wheel puts an empty spacer there.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // Inflated with the parent's layout params but not attached; the caller adds the view.
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        // With a text id of 0, the root is used if it is a TextView; otherwise the text view is
        // looked up by id, and if none is found the item gets no text.
        TextView textView = itemTextResourceId == 0 && convertView instanceof TextView
                ? (TextView) convertView : (TextView) convertView.findViewById(itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is shown as empty.
            textView.setText(text == null ? "" : text);
        }
        return convertView;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * Tells the wheels showing this adapter to draw their items again.
     */
    public void notifyDataChangedEvent() {
        // Iterates over a copy, so observers may register or unregister while they are being told.
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
            observer.onChanged();
        }
    }
}
