/*
 * Fetches one car's archive record, looked up by car number and car id, and passes it to the view
 * as a single ICarArchivesModel. The callback acts only while the view is attached. A non-OK
 * response goes to the inherited showErrorMsg instead of to a view method.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.ICarArchivesContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ICarArchivesPresenter extends BasePresenterImpl<ICarArchivesContact.view> implements ICarArchivesContact.presenter {
    public ICarArchivesPresenter(ICarArchivesContact.view view) {
        super(view);
    }

    @Override
    public void getICarArchives(String car_no, String car_id) {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if(isReturnOk(model)){
                        // getModelData maps the response data onto one object rather than a list.
                        view.getUserCarDetailSuccess(getModelData(model,ICarArchivesModel.class));
                    }else {
                        showErrorMsg(model);
                    }
                }
            }
        };

        Map<String,String> headerAndMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> map = new HashMap<>();
        // Both ids are sent as given. A null argument is stored in the HashMap as a null value.
        map.put("car_no", car_no);
        map.put("car_id", car_id);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getICarArchives(headerAndMap,formatBaseRequestParameter(map)), consumer);
    }

}
