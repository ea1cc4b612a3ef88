/*
 * Asks whether a store has a service package and passes the reply's has_package value to the view
 * as a string. The request carries the converted sstore_id plus the public parameters. It uses the
 * two-argument unifiedGetDataRequest, which takes only a success Consumer.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.ActivityWriteoffContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class ActivityWriteoffPresenter extends BasePresenterImpl<ActivityWriteoffContact.view> implements ActivityWriteoffContact.presenter {

    public ActivityWriteoffPresenter(ActivityWriteoffContact.view view) {
        super(view);
    }

    @Override
    public void getServiceMarket(String sstore_id) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel jsonResult) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(jsonResult);
                    if (isReturnOk(jsonResult)) {
                        // Only the has_package field is read, through getStringData; the rest of
                        // the reply data is not passed on.
                        view.getServiceMarketSuccess(getStringData(jsonResult, "has_package"));
                    } else {
                        // A non-OK reply shows the error message but calls no other view method,
                        // and no error Consumer is supplied for this request.
                        showErrorMsg(jsonResult);
                    }
                }
            }
        };

        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        requestParam.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().getServiceMarket(headerMap, formatBaseRequestParameter(requestParam)), consumer);

    }
}
