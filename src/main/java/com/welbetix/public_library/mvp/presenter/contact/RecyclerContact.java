/*
 * Extends the list contract with a second request/deliver pair, getOtherData and setOtherData,
 * alongside the inherited refresh/load pair.
 */
package com.welbetix.public_library.mvp.presenter.contact;

import java.util.List;

public interface RecyclerContact extends BaseRecyclerContact {

    interface view extends BaseRecyclerContact.view{
        /**
         * 设置普通数据Data
         * @param dataList
         */
        void setOtherData(List dataList);
    }

    interface presenter extends BaseRecyclerContact.presenter{
        /**
         * 请求普通数据Data
         */
        void getOtherData(int pageSize , int per_page);
    }
}
