/*
 * Loads a car brand list for a given custom brand name and gives it to the view. brandList sends
 * customize_brand_name plus the public parameters through Api.getCustomizeBrand. The consumer
 * ignores the response once the view is detached. Otherwise it closes the loading dialog, checks
 * login state, and either passes a list of CarBrandFirstOutModel to brandListSuccess or shows the
 * error.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CarBrandFirstOutModel;
import com.bridevio.icar.mvp.presenter.contact.SelectCarBrandFirstContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 品牌列表
 */
public class SelectCarBrandFirstPresenter extends BasePresenterImpl<SelectCarBrandFirstContact.view> implements SelectCarBrandFirstContact.presenter {

    public SelectCarBrandFirstPresenter(SelectCarBrandFirstContact.view view) {
        super(view);
    }

    @Override
    public void brandList(String customize_brand_name) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if (isReturnOk(model)) {
                        // The data is parsed as a list of CarBrandFirstOutModel and passed to the
                        // view in one call.
                        view.brandListSuccess(getListData(model, CarBrandFirstOutModel.class));
                    } else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<String, String>();
        // The name is put exactly as passed. HashMap accepts a null value, so a null name still
        // leaves the key in the map.
        parameter.put("customize_brand_name", customize_brand_name);
        // The public parameters are merged after the brand name, so a public key with the same
        // name would replace it.
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> mObservable = Api.getInstance().getCustomizeBrand(headerMap, formatBaseRequestParameter(parameter));
        unifiedGetDataRequest(mObservable, consumer);
    }
}
