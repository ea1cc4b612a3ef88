/*
 * Presenter for seckill pages that requests an H5 token through unifiedGetDataRequest and, while
 * the view is attached, hands back the parsed user model together with the caller's id and page
 * string. ShoppingMallPresenter extends it, so that class shares this view field and getH5Token.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.PhpUserModel;
import com.bridevio.icar.mvp.presenter.contact.ShoppingMallSeckillContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ShoppingMallSeckillPresenter extends BasePresenterImpl <ShoppingMallSeckillContact.view> implements ShoppingMallSeckillContact.presenter{


    public ShoppingMallSeckillPresenter(ShoppingMallSeckillContact.view rootView) {
        super(rootView);
    }



    /**
     * H5中获取token
     */
    @Override
    public void getH5Token(String id, String h5Html) {
        // id and h5Html are not sent; the callback captures them and returns them unchanged with
        // the PhpUserModel, so the result is tied to the page that asked for the token.
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel models) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(models);
                if (isReturnOk(models)) {
                    PhpUserModel userModel = getModelData(models, PhpUserModel.class);
                    view.getH5TokenSuccess(userModel, id, h5Html);
                }else {
                    showErrorMsg(models);
                }
            }
        };


        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        // The request body holds only the public parameters.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        L.i("发起请求");
        Observable<ResponseModel> observable =
                Api.getInstance().getH5Token(headerMap, formatBaseRequestParameter(map));

        unifiedGetDataRequest(observable, success);
    }
}
