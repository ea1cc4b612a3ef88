/*
 * Backs a screen for editing car details: it fetches the car brand list for the current location
 * and updates a user car's number and name. Each method builds header and parameter maps with the
 * shared public parameters and hands a formatted request to unifiedGetDataRequest. The callbacks
 * dismiss the loading dialog and check login state. They then pass a parsed CarMarkAll or
 * UserModel to the view, or show the error message.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.EditPickUpGoodsContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.bean.CarMarkAll;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class EditPickUpGoodsPresenter extends BasePresenterImpl<EditPickUpGoodsContact.view> implements EditPickUpGoodsContact.presenter {

    public EditPickUpGoodsPresenter(EditPickUpGoodsContact.view view) {
        super(view);
    }

    @Override
    public void userCarinfoGetCarMarkList() {

        // Unlike the update call below, this request uses the five-argument unifiedGetDataRequest
        // with its own pre-subscribe consumer.
        Consumer<ResponseModel> onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.userCarinfoGetCarMarkListSuccess(getModelData(responseModel, CarMarkAll.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        // Hands the request's Disposable to addDisposable as soon as the request is subscribed.
        Consumer requestBeforeConsumer = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
            }
        };

        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        // Location is read from LocationUtil when the call is made and passed through
        // IntIdUtil.getNumber.
        map.put("longitude", IntIdUtil.getNumber(LocationUtil.getLongitude()));
        map.put("latitude", IntIdUtil.getNumber(LocationUtil.getLatitude()));
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseModel> observable = Api.getInstance().userCarinfoGetCarMarkList(header, formatBaseRequestParameter(map));
        // function and errorConsumer are inherited members; only onNext and requestBeforeConsumer
        // are built in this method.
        unifiedGetDataRequest(observable, function, requestBeforeConsumer, onNext, errorConsumer);
    }

    @Override
    public void userCarUpdateUserCarNo(String car_no, String car_id, String name) {
        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.userCarUpdateUserCarNoSuccess(getModelData(responseModel, UserModel.class));
                    } else { showErrorMsg(responseModel); }
                }
            }
        };
        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        // car_no, car_id and name are put in as given, with no id conversion. HashMap accepts a
        // null argument as a null value.
        map.put("car_no", car_no);
        map.put("car_id", car_id);
        map.put("name", name);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseModel> observable = Api.getInstance().userCarUpdateUserCarNo(header, formatBaseRequestParameter(map));
        unifiedGetDataRequest(observable, onNext);
    }
}
