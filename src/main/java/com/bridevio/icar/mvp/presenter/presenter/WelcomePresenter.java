/*
 * Requests the welcome-screen advertisement for the device's current location and reports success
 * or failure to the view. Unlike the presenters that pass a single consumer, getAdvertisement also
 * supplies its own error consumer. As a result, a non-OK response and an error thrown by the
 * request both end in getAdvertisementFail, so the welcome screen can move on in either case.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.AdvertisementModel;
import com.bridevio.icar.mvp.presenter.contact.WelcomeContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class WelcomePresenter extends BasePresenterImpl<WelcomeContact.view> implements WelcomeContact.presenter {

    public WelcomePresenter(WelcomeContact.view view) {
        super(view);
    }

    @Override
    public void getAdvertisement() {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    // No login-state check is made here, only the OK test.
                    if(isReturnOk(responseModel)){
                        view.getAdvertisementSuccess(getModelData(responseModel, AdvertisementModel.class));
                    }else{
                        view.getAdvertisementFail();
                    }
                }
            }
        };
        Consumer<Throwable> errorConsumer= new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // The throwable is turned into a message and logged even if the view has gone;
                // only the view calls depend on isViewAttached.
                String errorMsg=ExceptionHelper.handleException(e);
                L.i("错误码："+errorMsg);
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    view.requestError(errorMsg);
                    view.getAdvertisementFail();
                }
            }
        };
        Map<String,String> head=PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> requestParameter=new HashMap<>();
        // Longitude and latitude from LocationUtil are passed through IntIdUtil.getNumber to
        // produce the string values that are sent.
        requestParameter.put("longitude", IntIdUtil.getNumber(LocationUtil.getLongitude()));
        requestParameter.put("latitude",IntIdUtil.getNumber(LocationUtil.getLatitude()));
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // This overload also takes the inherited function and requestBeforeConsumer fields, which
        // this class does not set itself.
        unifiedGetDataRequest(Api.getInstance().getAdvertisement(head,formatBaseRequestParameter(requestParameter)), function,requestBeforeConsumer,consumer,errorConsumer);
    }



}
