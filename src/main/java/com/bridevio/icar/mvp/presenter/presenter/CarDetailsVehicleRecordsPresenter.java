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

/**
 * Loads the paged vehicle records list and the consumption summary. Both are filtered by car id,
 * car number, year and month.
 */
public class CarDetailsVehicleRecordsPresenter extends BasePresenterImpl<CarDetailsVehicleRecordsContact.view> implements CarDetailsVehicleRecordsContact.presenter {


    public CarDetailsVehicleRecordsPresenter(CarDetailsVehicleRecordsContact.view view) {
        super(view);
    }


    @Override
    public void CarDetailsVehicleRecordsList(int is_search_vehicle, String is_last_choose_top, String order_sn, String is_search_mobile, String order_status) {
        Consumer<? super ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if(isReturnOk(responseModel)){
                        // This uses the getListData overload without a field name, unlike the
                        // "car_list" lookup used for the car list.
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
        // Arguments map to keys by position: the int goes to page, then car_id, car_no, year and
        // month. Values are put as given, including null.
        map.put("page",String.valueOf(is_search_vehicle));
        map.put("pagesize",Contants.PAGE_SIZE+"");
        map.put("car_id", is_last_choose_top);
        map.put("car_no", order_sn);
        map.put("year", is_search_mobile);
        map.put("month", order_status);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel>  flowable = Api.getInstance().getCarDetailsVehicleRecords(headermap,formatBaseRequestParameter(map));
        unifiedGetDataRequest(flowable,consumer);
    }


    @Override
    public void RecordsOfConsumption(String is_last_choose_top, String order_sn, String is_search_mobile, String order_status) {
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
        map.put("car_id", is_last_choose_top);
        map.put("car_no", order_sn);
        // A null year or month is replaced with a single space, so both keys always carry a
        // non-null value. Empty strings are passed through unchanged.
        if (is_search_mobile == null) {
            is_search_mobile = " ";
        }
        map.put("year", is_search_mobile);
        if (order_status == null) {
            order_status = " ";
        }
        map.put("month", order_status);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel>  flowable = Api.getInstance().getRecordsOfConsumption(headermap,formatBaseRequestParameter(map));
        unifiedGetDataRequest(flowable,consumer);
    }

}
