/*
 * A list of selectable stores together with a separate count, which is not taken from the list's
 * size.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门店列表及总数
 */
public class SelectStoreAllModel implements Serializable {
    private List<SelectStoreModel> data;
    private int count;

    public List<SelectStoreModel> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
