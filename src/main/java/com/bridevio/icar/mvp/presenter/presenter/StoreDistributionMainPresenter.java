/*
 * Requests the details of one store together with the device's current position and hands the
 * result to the view. The reply handler runs only while the view is attached, closes the loading
 * dialog and checks login state. It then delivers a StoreDistributionModel. On failure it shows
 * the error and also calls getDistributedStoreDetailsFail so the screen can react.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.StoreDistributionModel;
import com.bridevio.icar.mvp.presenter.contact.StoreDistributionMainContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 配送汽修门店
 *
 */
public class StoreDistributionMainPresenter extends BasePresenterImpl<StoreDistributionMainContact.view> implements StoreDistributionMainContact.presenter {

    public StoreDistributionMainPresenter(StoreDistributionMainContact.view view) {
        super(view);
    }

    @Override
    public void getDistributedStoreDetails(String store_id) {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // No cast is applied here; getModelData's result goes straight to the
                        // view's success method.
                        view.getDistributedStoreDetailsSuccess(getModelData(responseModel, StoreDistributionModel.class));
                    } else {
                        showErrorMsg(responseModel);
                        view.getDistributedStoreDetailsFail();
                    }
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> requestParameter = new HashMap<>();
        // Longitude and latitude are read from LocationUtil when the request is built and passed
        // through IntIdUtil.getNumber. A location change after this call is not reflected in the
        // request.
        requestParameter.put("longitude", IntIdUtil.getNumber(LocationUtil.getLongitude()));
        requestParameter.put("latitude", IntIdUtil.getNumber(LocationUtil.getLatitude()));
        // The parameter is named store_id but is sent under the sstore_id key after
        // IntIdUtil.getSstore_id conversion.
        requestParameter.put("sstore_id",IntIdUtil.getSstore_id(store_id));
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getDistributedStoreDetails(headerMap, formatBaseRequestParameter(requestParameter)), consumer);
    }

}
