// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): holds the children and the expanded flag.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Serializable so that the children travel with a subclass passed in an Intent.
public abstract class AbstractExpandableItem<T> implements IExpandable<T>, Serializable {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
