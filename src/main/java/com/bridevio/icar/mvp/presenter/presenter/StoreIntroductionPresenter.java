/*
 * Loads a store's introduction by its wechat_sstore_id, optionally with the caller's coordinates.
 * It passes either a StoreIntroductionModel or a failure to the view. The reply handler acts only
 * while the view is attached. On failure it both shows the server error and calls
 * StoreIntroductionDataFail.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.StoreIntroductionModel;
import com.bridevio.icar.mvp.presenter.contact.StoreIntroductionContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店详细
 *
 */

public class StoreIntroductionPresenter extends BasePresenterImpl<StoreIntroductionContact.view> implements StoreIntroductionContact.presenter {
    public StoreIntroductionPresenter(StoreIntroductionContact.view view) {
        super(view);
    }

    @Override
    public void StoreIntroductionData(String wechat_sstore_id, String lat, String lng) {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.StoreIntroductionDataSuccess(getModelData(responseModel, StoreIntroductionModel.class));
                    } else {
                        showErrorMsg(responseModel);
                        view.StoreIntroductionDataFail();
                    }
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> requestParameter = new HashMap<>();
        // The id is sent exactly as given, without any IntIdUtil conversion.
        requestParameter.put("wechat_sstore_id", wechat_sstore_id);
        // Coordinates are optional: a null lat or lng leaves that key out of the request, but an
        // empty string is still sent.
        if (lat != null)
            requestParameter.put("lat", lat);
        if (lng != null)
            requestParameter.put("lng", lng);
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().getStoreIntroduction(headerMap, formatBaseRequestParameter(requestParameter)), consumer);
    }
}
