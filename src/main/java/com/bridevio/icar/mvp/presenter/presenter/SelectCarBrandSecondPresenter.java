/*
 * Asks the server for the series of one custom brand and passes the parsed list to the view.
 * lineList first builds a response consumer. It then takes headers from PublicParameterUtil and
 * sends the given id under customize_brand_id, merged with the shared public parameters. The Api
 * call and the consumer go to unifiedGetDataRequest. A successful reply is parsed into
 * CarBrandSecondOutModel items for lineListSuccess, and any other reply goes to showErrorMsg.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CarBrandSecondOutModel;
import com.bridevio.icar.mvp.presenter.contact.SelectCarBrandSecondContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * 车系
 */
public class SelectCarBrandSecondPresenter extends BasePresenterImpl<SelectCarBrandSecondContact.view> implements SelectCarBrandSecondContact.presenter{

    public SelectCarBrandSecondPresenter(SelectCarBrandSecondContact.view view) {
        super(view);
    }

    @Override
    public void lineList(String custom_maked_id) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel baseModel) throws Exception {
                // A reply that arrives after the view has detached is dropped, so the dialog,
                // login check and error handling are skipped as well.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(baseModel);
                    if (isReturnOk(baseModel)) {
                        List<CarBrandSecondOutModel> models = getListData(baseModel, CarBrandSecondOutModel.class);
                        view.lineListSuccess(models);
                    } else {
                        showErrorMsg(baseModel);
                    }
                }
            }
        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        map.put("customize_brand_id", custom_maked_id);
        // Merged after the id, so a public parameter using the same key would replace it.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().getBankSeries(headerMap, formatBaseRequestParameter(map)), consumer);
    }
}
