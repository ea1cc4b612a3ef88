/*
 * Loads and deletes the user's delivery addresses through two requests that follow one pattern.
 * Each request builds the header map and the public parameters, wraps the parameters with
 * formatBaseRequestParameter, calls the matching Api method, and passes the observable with a
 * consumer to unifiedGetDataRequest. Each consumer does nothing once the view is detached.
 * Otherwise it closes the loading dialog, checks login state, and sends a successful response to
 * the view and a failed one to showErrorMsg. The list call parses a list of
 * ReceivingGoodsAddressModel, and the delete call returns the response's string data.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ReceivingGoodsAddressModel;
import com.bridevio.icar.mvp.presenter.contact.ReceivingGoodsAddressContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * 收货地址列表
 */
public class ReceivingGoodsAddressPresenter extends BasePresenterImpl<ReceivingGoodsAddressContact.view> implements ReceivingGoodsAddressContact.presenter {

    public ReceivingGoodsAddressPresenter(ReceivingGoodsAddressContact.view view) {
        super(view);
    }

    @Override
    public void userAddressGetUserAddressPresenter(int showLoadingDialog) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if (isReturnOk(model)) {
                        // The whole response data is parsed as a list of
                        // ReceivingGoodsAddressModel and passed to the view in one call.
                        view.userAddressGetUserAddressSuccess(getListData(model, ReceivingGoodsAddressModel.class));
                    } else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<String, String>();
        // The parameter map holds only the public parameters, so this request differs from the
        // delete call only in its endpoint and the missing delivery_id.
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> mObservable = Api.getInstance().userAddressGetUserAddress(headerMap, formatBaseRequestParameter(parameter));
        unifiedGetDataRequest(mObservable, consumer);
    }

    @Override
    public void userAddressDeleteUserAddressPresenter(String deliveryId) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if (isReturnOk(model)) {
                        // On success the view receives the response's string data, not a new list;
                        // this method does not reload the addresses itself.
                        view.userAddressDeleteUserAddressSuccess(getStringData(model));
                    } else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<String, String>();
        // delivery_id alone identifies the address to remove, and it is sent unchanged, with no
        // IntIdUtil conversion.
        parameter.put("delivery_id", deliveryId);
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> mObservable = Api.getInstance().userAddressDeleteUserAddress(headerMap, formatBaseRequestParameter(parameter));
        unifiedGetDataRequest(mObservable, consumer);
    }
}
