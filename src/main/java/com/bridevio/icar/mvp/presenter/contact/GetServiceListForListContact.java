/*
 * Adds three paged service-list queries, by first category, by second category and by received
 * coupon, on top of ServiceListBaseContact; the view adds no callbacks.
 */
package com.bridevio.icar.mvp.presenter.contact;

public interface GetServiceListForListContact {
    interface view extends ServiceListBaseContact.view{
    }

    interface presenter extends ServiceListBaseContact.presenter{
        void getFirstServiceListForList(String store_id,String cate_id,int page);

        void getSecondServiceListForList(String store_id,String cate_id,String second_cate_id,int page);

        void getServiceForCouponGoodsList(String store_id, String user_receive_coupon_id,  String cate_id, int page);
    }
}
