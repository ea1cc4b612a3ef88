/*
 * Asks the server for a store's shopping-cart goods count and hands the parsed
 * ShoppingCarCountModel to the main view. The store id goes through IntIdUtil first. The
 * parameters combine the public parameters, a unique-id entry and that id. The subscription is
 * registered through addDisposable before the request starts, and response mapping and errors use
 * the inherited function and errorConsumer.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.text.TextUtils;

import com.bridevio.icar.mvp.data.bean.ShoppingCarCountModel;
import com.bridevio.icar.mvp.presenter.contact.MainContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class MainPresenter extends UpdatePresenter implements MainContact.presenter {

    public MainPresenter(MainContact.view view) {
        super(view);
    }

    @Override
    public void goodsCount(String sstore_id) {


        // The incoming id is replaced by IntIdUtil's result, and an empty result ends the method
        // before any request is built or sent.
        sstore_id= IntIdUtil.getSstore_id(sstore_id);
        if(TextUtils.isEmpty(sstore_id)) return;
        //请求成功
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel response) throws Exception {
                if (isViewAttached()) {
                    // Login state is checked on every response that arrives while the view is
                    // attached, whatever its return code; a non-OK code gives the view no
                    // callback.
                    checkResponseLoginState(response);
                    if(isReturnOk(response)){
                       ShoppingCarCountModel model=getModelData(response,ShoppingCarCountModel.class);
                       ((MainContact.view) view).goodsCountSuccess(model);
                    }
                }
            }

        };
        //请求开始前 保存订阅
        Consumer<Disposable> before = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);

            }
        };
        /**整理请求参数**/
        Map<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> p = new HashMap<>();
        p.putAll(PublicParameterUtil.putPublicParameter(mContext));
        p.putAll(PublicParameterUtil.putOnlyId(mContext));
        p.put("sstore_id", sstore_id);
        unifiedGetDataRequest(Api.getInstance().goodsCount(map,formatBaseRequestParameter(p)),function,before, success, errorConsumer);



    }

}
