/*
 * Fetches one notice by id and passes it to the view as a NoticeListModel once the server reports
 * success.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.NoticeListModel;
import com.bridevio.icar.mvp.presenter.contact.NoticeDetailContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 公告详情
 */
public class NoticeDetailPresenter extends BasePresenterImpl<NoticeDetailContact.view> implements NoticeDetailContact.presenter {
    public NoticeDetailPresenter(NoticeDetailContact.view view) {
        super(view);
    }

    @Override
    public void getNoticeDetail(String noticeId) {
        // After the login-state check, success parses the model data as a single NoticeListModel.
        // Failure only shows the server message, and the view gets no fail callback.
        Consumer<ResponseModel> getNoticeDetailConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    //隐藏对话框
                    view.dismissLoadingDialog();
                    //判断账户登录状态
                    checkResponseLoginState(responseModel);
                    //判断返回值
                    if (isReturnOk(responseModel)) {
                        view.getNoticeDetailSuccess(getModelData(responseModel, NoticeListModel.class));
                    }else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };


        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, Object> parameterMap = new HashMap<>();
        // A String argument resolves to the String.valueOf(Object) overload, so a null id is sent
        // as the text "null" rather than being left out.
        parameterMap.put("id",String.valueOf(noticeId));

        // The public parameters are merged last, so one with the key "id" would replace the value
        // above.
        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));


        unifiedGetDataRequest(Api.getInstance().getNoticeInfo(headerMap, formatBaseRequestParameter(parameterMap))
                , getNoticeDetailConsumer);
    }
}
