/*
 * Pairs an activity's detail record with its goods list, both stored and returned as is; the list
 * is null until set, and Java serialization succeeds only if the activity object is serializable
 * too.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class ExtensionDetailsModel implements Serializable {
    /**
     * 活动详情
     */
    private ExtensionActivityModel activity_detail;

    /**
     * 商品列表
     */
    private List<ExtensionGoodsModel> list;


    public ExtensionActivityModel getActivity_detail() {
        return activity_detail;
    }

    public void setActivity_detail(ExtensionActivityModel activity_detail) {
        this.activity_detail = activity_detail;
    }

    public List<ExtensionGoodsModel> getList() {
        return list;
    }

    public void setList(List<ExtensionGoodsModel> list) {
        this.list = list;
    }
}
