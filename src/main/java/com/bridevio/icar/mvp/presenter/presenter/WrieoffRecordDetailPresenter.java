/*
 * Loads the details of one service-plan write-off record and passes them to the view as a
 * WrieoffRecordDetailModel. The single method follows the shared pattern: headers, the order id
 * parameter, the public parameters, and then unifiedGetDataRequest with a consumer that runs only
 * while the view is attached.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.WrieoffRecordDetailModel;
import com.bridevio.icar.mvp.presenter.contact.WrieoffRecordDetailContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class WrieoffRecordDetailPresenter extends BasePresenterImpl<WrieoffRecordDetailContact.view> implements WrieoffRecordDetailContact.presenter {

    public WrieoffRecordDetailPresenter(WrieoffRecordDetailContact.view view) {
        super(view);
    }

    @Override
    public void getServicePlanWriteoffDetail(String service_plan_order_id) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if(isReturnOk(responseModel)){
                        // A failure shows the server message only; this view gets no failure
                        // callback.
                        view.getServicePlanWriteoffDetailSuccess(getModelData(responseModel, WrieoffRecordDetailModel.class));
                    }else{
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String,String> head=PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> requestParameter=new HashMap<>();
        // The Java parameter is sent under the key service_plan_orderid, with no underscore before
        // id, and the server sees only this key.
        requestParameter.put("service_plan_orderid",service_plan_order_id);
        // Merged after the order id, so a public parameter with the same key would overwrite it.
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getServicePlanWriteoffDetail(head, formatBaseRequestParameter(requestParameter)), consumer);
    }
}
