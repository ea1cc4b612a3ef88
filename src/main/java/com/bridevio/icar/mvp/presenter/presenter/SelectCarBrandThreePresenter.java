/*
 * Loads the vehicle models of one series and passes them to the view. getCarVehicle sends the
 * given id under line_id, together with the shared public parameters and headers from
 * PublicParameterUtil, through unifiedGetDataRequest. Its consumer acts only while the view is
 * attached. It dismisses the loading dialog and checks the login state. It then either parses the
 * reply into CarBrandThreeModel items for getCarVehicleSuccess or shows the server's error
 * message.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CarBrandThreeModel;
import com.bridevio.icar.mvp.presenter.contact.SelectCarBrandThreeContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * 车型
 */
public class SelectCarBrandThreePresenter extends BasePresenterImpl<SelectCarBrandThreeContact.view> implements SelectCarBrandThreeContact.presenter{

    public SelectCarBrandThreePresenter(SelectCarBrandThreeContact.view view) {
        super(view);
    }

    @Override
    public void getCarVehicle(String customize_series_id) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel baseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    // The login check runs before the success test, so failed replies are checked
                    // as well as successful ones.
                    checkResponseLoginState(baseModel);
                    if (isReturnOk(baseModel)) {
                        List<CarBrandThreeModel> models = getListData(baseModel, CarBrandThreeModel.class);
                        view.getCarVehicleSuccess(models);
                    } else {
                        showErrorMsg(baseModel);
                    }
                }
            }
        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        map.put("line_id", customize_series_id);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().getCarVehicle(headerMap, formatBaseRequestParameter(map)), consumer);
    }
}
