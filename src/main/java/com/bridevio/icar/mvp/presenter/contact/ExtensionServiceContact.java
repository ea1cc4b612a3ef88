package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.PromotionServicesModel;

import java.util.List;

public interface ExtensionServiceContact {
    interface view extends GetTagContact.view{
        void  getExtensionServiceSuccess(List<PromotionServicesModel> promotionServiceModels);
    }

    interface presenter extends GetTagContact.presenter{
        /**
         * Takes the same seven string parameters in the same order as distributedGoodsList, and
         * also inherits getServicePackageTag through GetTagContact.
         */
        void  getExtensionService(String s_cate_id,String user_id,String city_id,String where_sql,String screen_sql,String order_sql,String limit_sql);
    }
}
