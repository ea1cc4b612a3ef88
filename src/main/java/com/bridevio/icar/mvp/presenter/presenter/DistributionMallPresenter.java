/*
 * Extends ExtensionStorePresenter with a request for the user's own distribution mall near the
 * current location. The store list comes from the parent unchanged. getMyDistributionMall sends
 * longitude and latitude with the shared public parameters and gives the parsed
 * DistributionMallModel to the view.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.DistributionMallModel;
import com.bridevio.icar.mvp.presenter.contact.DistributionMallContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class DistributionMallPresenter extends ExtensionStorePresenter implements DistributionMallContact.presenter {

    public DistributionMallPresenter(DistributionMallContact.view view) {
        super(view);
    }

    @Override
    public void getDistributionStoreList(String sort_type, String keyword, String page, String pagesize) {
        // Delegates entirely to ExtensionStorePresenter, so both the store list request and its
        // callback are the inherited ones.
        super.getDistributionStoreList(sort_type, keyword, page, pagesize);

    }

    @Override
    public void getMyDistributionMall() {
        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                // On success the inherited view field is cast to DistributionMallContact.view,
                // which the constructor passed up to super. On failure only the error message is
                // shown and the view gets no failure callback.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        ((DistributionMallContact.view) view).getMyDistributionMallSuccess(getModelData(responseModel, DistributionMallModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        // Coordinates are read from LocationUtil when the call is made and passed through
        // IntIdUtil.getNumber before being sent.
        map.put("longitude", IntIdUtil.getNumber(LocationUtil.getLongitude()));
        map.put("latitude", IntIdUtil.getNumber(LocationUtil.getLatitude()));
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable = Api.getInstance().getMyDistributionMall(header, formatBaseRequestParameter(map));
        unifiedGetDataRequest(observable, onNext);
    }
}
