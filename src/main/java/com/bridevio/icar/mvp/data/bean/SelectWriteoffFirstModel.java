/*
 * Acts as a top-level, expandable row for the com.chad.library adapter: it extends
 * AbstractExpandableItem with SelectWriteoffSecondModel children and reports item type 0 and level
 * 0. Besides plain service-plan fields, it keeps oldPosition and selectCount. Equality depends
 * only on service_plan_order_id, and compareTo orders rows by oldPosition.
 */
package com.bridevio.icar.mvp.data.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 选择核销
 */
public class SelectWriteoffFirstModel extends AbstractExpandableItem<SelectWriteoffSecondModel>
        implements MultiItemEntity, Serializable, Comparable<SelectWriteoffFirstModel> {


    private String service_plan_date;
    private String service_plan_id;
    private String service_plan_order_id;
    private String service_plan_price;
    private String service_plan_title;
    /**
     * This list is separate from the sub-items held by AbstractExpandableItem; its setter assigns
     * only this field and does not fill the children the adapter expands.
     */
    private List<SelectWriteoffSecondModel> service_plan_detailed;
    /**
     * oldPosition is the key compareTo sorts by; selectCount is only stored and returned here.
     */
    private int oldPosition;
    private int selectCount;

    public String getService_plan_date() {
        return service_plan_date;
    }

    public void setService_plan_date(String service_plan_date) {
        this.service_plan_date = service_plan_date;
    }

    public String getService_plan_id() {
        return service_plan_id;
    }

    public void setService_plan_id(String service_plan_id) {
        this.service_plan_id = service_plan_id;
    }

    public String getService_plan_order_id() {
        return service_plan_order_id;
    }

    public void setService_plan_order_id(String service_plan_order_id) {
        this.service_plan_order_id = service_plan_order_id;
    }

    public String getService_plan_price() {
        return service_plan_price;
    }

    public void setService_plan_price(String service_plan_price) {
        this.service_plan_price = service_plan_price;
    }

    public String getService_plan_title() {
        return service_plan_title;
    }

    public void setService_plan_title(String service_plan_title) {
        this.service_plan_title = service_plan_title;
    }

    public List<SelectWriteoffSecondModel> getService_plan_detailed() {
        return service_plan_detailed;
    }

    public void setService_plan_detailed(List<SelectWriteoffSecondModel> service_plan_detailed) {
        this.service_plan_detailed = service_plan_detailed;
    }

    public int getOldPosition() {
        return oldPosition;
    }

    public void setOldPosition(int oldPosition) {
        this.oldPosition = oldPosition;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    @Override
    public int getItemType() {
        // Every instance reports type 0, so a multi-type adapter uses the layout registered for 0
        // for all of them.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 marks this as the top level of the expandable list, above its
        // SelectWriteoffSecondModel children.
        return 0;
    }

    @Override
    public String toString() {
        // Includes the inherited mExpandable and mSubItems but not service_plan_detailed.
        return "SelectWriteoffFirstModel{" +
                "service_plan_date='" + service_plan_date + '\'' +
                ", service_plan_id='" + service_plan_id + '\'' +
                ", service_plan_order_id='" + service_plan_order_id + '\'' +
                ", service_plan_price='" + service_plan_price + '\'' +
                ", service_plan_title='" + service_plan_title + '\'' +
                ", oldPosition=" + oldPosition +
                ", selectCount=" + selectCount +
                ", mExpandable=" + mExpandable +
                ", mSubItems=" + mSubItems +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof SelectWriteoffFirstModel)) {
            return false;
        }
        // TextUtils.equals returns true when both ids are null, so two items with no order id
        // count as equal. Every other field, such as price or position, is ignored.
        return TextUtils.equals(service_plan_order_id, ((SelectWriteoffFirstModel) obj).getService_plan_order_id());
    }

    @Override
    public int compareTo(SelectWriteoffFirstModel o) {
        // This sorts ascending by oldPosition. Equal positions give 0, and a null argument
        // gives -1.
        if (o == null || getOldPosition() < o.getOldPosition()) {
            return -1;
        }
        // Reached only with a non-null o whose position is not greater than this one's; for
        // example, 5 against 2 passes both checks and returns 1.
        if (getOldPosition() == o.getOldPosition()) {
            return 0;
        }
        return 1;
    }
}
