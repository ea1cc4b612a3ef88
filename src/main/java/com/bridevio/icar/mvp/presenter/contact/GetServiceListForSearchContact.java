package com.bridevio.icar.mvp.presenter.contact;

public interface GetServiceListForSearchContact {
    interface view extends ServiceListBaseContact.view{
    }

    interface presenter extends ServiceListBaseContact.presenter{
        /**
         * Same parameters as getFirstServiceListForList; results come through
         * ServiceListBaseContact.view.
         */
        void getServiceListForSearch(String city_id,String keyword,int page);
    }
}
