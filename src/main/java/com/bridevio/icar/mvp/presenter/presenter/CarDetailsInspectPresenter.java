/*
 * Presenter that loads one page from the car report list endpoint and parses the response as a
 * single CarDetailsInspectModel. Each request carries the page number and the shared page size,
 * and adds car_id and car_no only when they are non-empty. Success goes to
 * CarDetailsVehicleRecordsListSuccess; a server error goes to showErrorMsg and then
 * CarDetailsVehicleRecordsListFail, and the dialog is closed first in both cases.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.text.TextUtils;

import com.bridevio.icar.mvp.data.bean.CarDetailsInspectModel;
import com.bridevio.icar.mvp.presenter.contact.CarDetailsInspectContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CarDetailsInspectPresenter extends BasePresenterImpl<CarDetailsInspectContact.view> implements CarDetailsInspectContact.presenter {


    public CarDetailsInspectPresenter(CarDetailsInspectContact.view view) {
        super(view);
    }


    @Override
    public void CarDetailsVehicleRecordsList(int page, String car_id, String car_no) {
        Consumer<? super ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if(isReturnOk(responseModel)){
                        view.CarDetailsVehicleRecordsListSuccess(getModelData(responseModel,CarDetailsInspectModel.class));
                    }else {
                        showErrorMsg(responseModel);
                        view.CarDetailsVehicleRecordsListFail();
                    }
                }
            }
        };
        final Map<String, String> headermap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        // The page size comes from Contants.PAGE_SIZE, not from the caller.
        map.put("pagesize",Contants.PAGE_SIZE+"");
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out of the
        // request.
        if (!TextUtils.isEmpty(car_id)) {
            map.put("car_id", car_id);
        }
        if (!TextUtils.isEmpty(car_no)) {
            map.put("car_no", car_no);
        }
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel>  flowable = Api.getInstance().getCarReportList(headermap,formatBaseRequestParameter(map));
        unifiedGetDataRequest(flowable,consumer);
    }

}
