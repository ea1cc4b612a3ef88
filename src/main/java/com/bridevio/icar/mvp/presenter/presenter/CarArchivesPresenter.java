/*
 * Presenter for the car archive list screen; it extends CarArchivesEditPresenter, so the list
 * screen also has the edit, delete and choose calls. userCarList requests the user's cars and
 * gives the view either the parsed car_list or a failure. It passes its own throwable handler, so
 * network errors also end in userCarListFail, like server errors do.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.CarArchivesContact;
import com.bridevio.icar.mvp.presenter.contact.EditPickUpGoodsContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarArchivesPresenter extends CarArchivesEditPresenter implements CarArchivesContact.presenter {



    public CarArchivesPresenter(CarArchivesContact.view view) {
        super(view);
    }

    @Override
    public void userCarList(int is_search_vehicle,String is_last_choose_top) {
        Consumer<? super ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if(isReturnOk(responseModel)){
                            // The list is read under the car_list key of the response.
                            List<ICarArchivesModel> iCarArchivesModelList = getListData(responseModel,"car_list",ICarArchivesModel.class);
                            ((CarArchivesContact.view)view).userCarListSuccess(iCarArchivesModelList);

                    }else {
                        // A server error both shows the message and calls userCarListFail, so
                        // every failure, server or network, ends in that callback.
                        showErrorMsg(responseModel);
                        ((CarArchivesContact.view)view).userCarListFail();
                    }

                }
            }
        };
        // Handles transport failures: ExceptionHelper turns the throwable into text, which is
        // logged, shown through requestError and followed by userCarListFail.
        Consumer<? super Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String errorInfo = ExceptionHelper.handleException(throwable);
                L.i("错误码："+errorInfo);
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    view.requestError(errorInfo);
                    ((CarArchivesContact.view)view).userCarListFail();
                }

            }
        };
        final Map<String, String> headermap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        // is_search_vehicle is sent as its decimal text, is_last_choose_top as given.
        map.put("is_search_vehicle", is_search_vehicle+"");
        map.put("is_last_choose_top", is_last_choose_top);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel>  flowable = Api.getInstance().userCarList(headermap,formatBaseRequestParameter(map));
        // The five-argument form adds the inherited function and requestBeforeConsumer alongside
        // the two consumers above.
        unifiedGetDataRequest(flowable,function,requestBeforeConsumer,consumer,throwableConsumer);
    }




}
