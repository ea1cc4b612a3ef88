/*
 * Presenter that loads the data for a show-car dialog by car_id, parses the response into a
 * ShowCarDialogModel and passes it to the view, or reports failure.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ShowCarDialogModel;
import com.bridevio.icar.mvp.presenter.contact.ShowCarContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ShowCarPresenter extends BasePresenterImpl <ShowCarContact.view>implements ShowCarContact.presenter {


    public ShowCarPresenter(ShowCarContact.view rootView) {
        super(rootView);
    }

    @Override
    public void getShowCarData(String car_id) {
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel models) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(models);
                if (isReturnOk(models)) {
                    ShowCarDialogModel dialogModel = getModelData(models,ShowCarDialogModel.class);
                    view.ShowCarDataSuccess(dialogModel);
                }else {
                    // A non-OK response both shows the server message and calls ShowCarDataFail,
                    // so the view is told of the failure as well as the user.
                    showErrorMsg(models);
                    view.ShowCarDataFail();
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        // car_id is put in as given, and the public parameters merged after it would replace a key
        // of the same name.
        map.put("car_id",car_id);



        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable =
                Api.getInstance().getShowCarData(headerMap, formatBaseRequestParameter(map));

        // No error consumer is given, so transport errors never lead to ShowCarDataFail from this
        // class.
        unifiedGetDataRequest(observable, success);
    }
}
