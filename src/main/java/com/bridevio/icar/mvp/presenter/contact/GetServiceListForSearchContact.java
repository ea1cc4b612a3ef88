package com.bridevio.icar.mvp.presenter.contact;

public interface GetServiceListForSearchContact {
    interface view extends ServiceListBaseContact.view{
    }

    interface presenter extends ServiceListBaseContact.presenter{
        /**
         * Same parameter types as getFirstServiceListForList; results come through
         * ServiceListBaseContact.view.
         */
        void getServiceListForSearch(String store_id,String keyword,int page);
    }
}
