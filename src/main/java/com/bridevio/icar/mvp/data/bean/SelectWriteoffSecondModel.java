/*
 * Child row for a two-level selection list: an item id and name, remaining and occupied quantities
 * as text, a chosen number, and select and head flags. As a MultiItemEntity, it gives the adapter
 * a fixed view type.
 */
package com.bridevio.icar.mvp.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Description : 选择核销 child row; a head row only draws the column titles
 */
public class SelectWriteoffSecondModel implements MultiItemEntity, Serializable {
    private String id;
    private String name;
    private String surplus_quantity;
    private String occupy_quantity;
    private int number;
    private boolean isSelect;
    private boolean head;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSurplus_quantity() {
        return surplus_quantity;
    }

    public String getOccupy_quantity() {
        return occupy_quantity;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    /**
     * Returns 1 for every row, head rows included, so head rows share the child layout and the
     * code that binds rows has to check isHead.
     */
    @Override
    public int getItemType() {
        // SelectWriteoffAdapter.TYPE_LEVEL_1
        return 1;
    }
}
