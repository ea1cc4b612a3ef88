/*
 * Fetches one vehicle inspection report by its id and delivers it to the view as a
 * VehicleInspectionReportModel. ReportData builds the headers and parameters, and its consumer
 * chooses between the success callback and a failure path that also notifies the view.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.VehicleInspectionReportModel;
import com.bridevio.icar.mvp.presenter.contact.VehicleInspectionReportContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class VehicleInspectionReportPresenter extends BasePresenterImpl<VehicleInspectionReportContact.view> implements VehicleInspectionReportContact.presenter {

    public VehicleInspectionReportPresenter(VehicleInspectionReportContact.view view) {
        super(view);
    }

    @Override
    public void ReportData(String strId) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if(isReturnOk(responseModel)){
                        view.ReportDataSuccess(getModelData(responseModel, VehicleInspectionReportModel.class));
                    }else{
                        // On failure the view gets both the server message and ReportDataFail, so
                        // it can leave its loading or empty state instead of waiting.
                        showErrorMsg(responseModel);
                        view.ReportDataFail();
                    }
                }
            }
        };
        Map<String,String> head= PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> requestParameter=new HashMap<>();
        // The id is sent under report_id exactly as given; a null id is stored as a null value,
        // because HashMap accepts null values.
        requestParameter.put("report_id", strId);
        // Public parameters go in after report_id, so a public key of the same name would
        // overwrite it.
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getVehicleInspectionReport(head, formatBaseRequestParameter(requestParameter)), consumer);
    }
}
