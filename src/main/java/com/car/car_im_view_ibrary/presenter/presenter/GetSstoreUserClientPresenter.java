/*
 * Loads the user-client record for one store and passes it to the attached view as a
 * SstoreUserClientModel.
 */
package com.car.car_im_view_ibrary.presenter.presenter;

import com.car.car_im_view_ibrary.bean.SstoreUserClientModel;
import com.car.car_im_view_ibrary.presenter.contact.GetSstoreUserClientContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class GetSstoreUserClientPresenter extends BasePresenterImpl<GetSstoreUserClientContact.view> implements GetSstoreUserClientContact.presenter {
    public GetSstoreUserClientPresenter(GetSstoreUserClientContact.view view) {
        super(view);
    }

    /**
     * IntIdUtil converts sstoreId before it is posted as sstore_id alongside the public parameters
     * and headers. checkResponseLoginState runs on every reply before the status check.
     */
    @Override
    public void getSstoreUserClient(String sstoreId) {
        Consumer<ResponseModel> responseModelConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if (isReturnOk(model)) {
                        view.getSstoreUserClientSuccess(getModelData(model, SstoreUserClientModel.class));
                    } else {
                        showErrorMsg(model);
                    }
                }
            }
        };

        HashMap<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<>();

        parameter.put("sstore_id", IntIdUtil.getSstore_id(sstoreId));
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));

        // The two-argument form of unifiedGetDataRequest is given only a success consumer, so a
        // failed reply just shows its message and the view gets no failure callback.
        unifiedGetDataRequest(Api.getInstance().getSstoreUserClient(map, formatBaseRequestParameter(parameter)), responseModelConsumer);
    }
}
