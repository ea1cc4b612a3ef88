/*
 * Extends GetTagContact with a paged promotion-service list request, filtered by store, keyword,
 * sort, vip, nearby and tags, and answered with PromotionServicesModel items.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.PromotionServicesModel;

import java.util.List;

public interface ExtensionServiceContact {
    interface view extends GetTagContact.view{
        void  getExtensionServiceSuccess(List<PromotionServicesModel> promotionServiceModels);
    }

    interface presenter extends GetTagContact.presenter{
        /**
         * Takes seven string parameters, like distributedGoodsList, and also inherits
         * getServicePackageTag through GetTagContact.
         */
        void  getExtensionService(String sstore_id,String keyword,String sort_type,String vip,String nearby,String tags,String page);
    }
}
