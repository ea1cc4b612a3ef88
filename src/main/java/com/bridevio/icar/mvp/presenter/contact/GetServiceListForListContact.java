package com.bridevio.icar.mvp.presenter.contact;

public interface GetServiceListForListContact {
    /**
     * The view adds nothing; all three list calls report through ServiceListBaseContact.view.
     */
    interface view extends ServiceListBaseContact.view{
    }

    interface presenter extends ServiceListBaseContact.presenter{
        void getFirstServiceListForList(String city_id,String keyword,int page);

        void getSecondServiceListForList(String city_id,String cate_id,String keyword,int page);

        void getServiceForCouponGoodsList(String city_id, String coupon_general_id,  String goods_id, int page);
    }
}
