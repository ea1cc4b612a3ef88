/*
 * Presenter for a car's vehicle record screen with two independent requests that share the car,
 * year and month filters. One fetches a paged list, parsed as a list of
 * CarDetailsVehicleRecordsModel; the other fetches a consumption summary, parsed as one
 * RecordsOfConsumptionModel. Both build header and form maps, merge the public parameters last,
 * and report through their own success and fail callbacks after closing the loading dialog. On a
 * server error each shows the message first and then calls its fail callback.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CarDetailsVehicleRecordsModel;
import com.bridevio.icar.mvp.data.bean.RecordsOfConsumptionModel;
import com.bridevio.icar.mvp.presenter.contact.CarDetailsVehicleRecordsContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarDetailsVehicleRecordsPresenter extends BasePresenterImpl<CarDetailsVehicleRecordsContact.view> implements CarDetailsVehicleRecordsContact.presenter {


    public CarDetailsVehicleRecordsPresenter(CarDetailsVehicleRecordsContact.view view) {
        super(view);
    }


    @Override
    public void CarDetailsVehicleRecordsList(int page, String car_id, String car_no, String year, String month) {
        Consumer<? super ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if(isReturnOk(responseModel)){
                        // No list key is passed here, unlike the car_list lookup in
                        // CarArchivesPresenter.
                        List<CarDetailsVehicleRecordsModel> carDetailsVehicleRecordsModelList = getListData(responseModel,CarDetailsVehicleRecordsModel.class);
                        view.CarDetailsVehicleRecordsListSuccess(carDetailsVehicleRecordsModelList);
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
        map.put("pagesize",Contants.PAGE_SIZE+"");
        // Unlike CarDetailsInspectPresenter, car_id, car_no, year and month are put even when null
        // or empty.
        map.put("car_id", car_id);
        map.put("car_no", car_no);
        map.put("year", year);
        map.put("month", month);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel>  flowable = Api.getInstance().getCarDetailsVehicleRecords(headermap,formatBaseRequestParameter(map));
        unifiedGetDataRequest(flowable,consumer);
    }


    /**
     * No page or pagesize is sent, so this summary request is not paged.
     */
    @Override
    public void RecordsOfConsumption(String car_id, String car_no, String year, String month) {
        Consumer<? super ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if(isReturnOk(responseModel)){

                        view.RecordsOfConsumptionSuccess(getModelData(responseModel,RecordsOfConsumptionModel.class));
                    }else {
                        showErrorMsg(responseModel);
                        view.RecordsOfConsumptionFail();
                    }
                }
            }
        };
        final Map<String, String> headermap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        map.put("car_id", car_id);
        map.put("car_no", car_no);
        // A null year or month becomes a single space, so the key is still sent with a non-null
        // value; car_id and car_no get no such substitution. Example: year null and month "3" send
        // year " " and month "3".
        if (year == null) {
            year = " ";
        }
        map.put("year", year);
        if (month == null) {
            month = " ";
        }
        map.put("month", month);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel>  flowable = Api.getInstance().getRecordsOfConsumption(headermap,formatBaseRequestParameter(map));
        unifiedGetDataRequest(flowable,consumer);
    }

}
