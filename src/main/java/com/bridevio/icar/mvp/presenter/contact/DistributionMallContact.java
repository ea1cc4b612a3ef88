/*
 * Extends ExtensionStoreContact, adding a request with no arguments that is answered with a
 * DistributionMallModel.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.DistributionMallModel;

public interface DistributionMallContact {
    interface view extends ExtensionStoreContact.view{
        void getMyDistributionMallSuccess(DistributionMallModel distributionMallModel);
    }
    interface presenter extends ExtensionStoreContact.presenter{
        void getMyDistributionMall();
    }
}
