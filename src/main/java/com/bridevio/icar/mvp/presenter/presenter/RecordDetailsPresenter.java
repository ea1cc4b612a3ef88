/*
 * Requests the details of one appointment record and passes them to the view as a
 * RecordDetailsModel. The consumer does nothing once the view is detached. Otherwise it closes the
 * loading dialog, checks login state, and on success calls OrderRecordSuccess. On failure it shows
 * the error and also calls OrderRecordFail, so the view is told the load failed.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.RecordDetailsModel;
import com.bridevio.icar.mvp.presenter.contact.RecordDetailsContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 预约详情
 */
public class RecordDetailsPresenter extends BasePresenterImpl<RecordDetailsContact.view> implements RecordDetailsContact.presenter {

    public RecordDetailsPresenter(RecordDetailsContact.view view) {
        super(view);
    }

    @Override
    public void getOrderRecord(String recordId, int type, int recordType) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if (isReturnOk(model)) {
                        view.OrderRecordSuccess(getModelData(model, RecordDetailsModel.class));
                    } else {
                        showErrorMsg(model);
                        view.OrderRecordFail();
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("record_id", recordId);
        // Both int arguments are sent as decimal strings, so type 1 and recordType 3 become "1"
        // and "3". recordId is sent unchanged.
        parameter.put("type", type + "");
        parameter.put("record_type", recordType + "");
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // The endpoint used is Api.getRecordDetails, together with the header map and the
        // formatted parameters.
        Observable<ResponseModel> mObservable = Api.getInstance().getRecordDetails(headerMap, formatBaseRequestParameter(parameter));
        unifiedGetDataRequest(mObservable, consumer);
    }
}
