/*
 * Loads one page of notices and hands the parsed list to the view. When the server reports an
 * error, it shows the message and also calls refreshFail.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.NoticeListModel;
import com.bridevio.icar.mvp.presenter.contact.NoticeListContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 公告列表
 */
public class NoticeListPresenter extends BasePresenterImpl<NoticeListContact.view> implements NoticeListContact.presenter  {
    public NoticeListPresenter(NoticeListContact.view view) {
        super(view);
    }

    @Override
    public void getNoticeList(int pageNumber) {
        Consumer<ResponseModel> getNoticeListConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    //隐藏对话框
                    view.dismissLoadingDialog();
                    //判断账户登录状态
                    checkResponseLoginState(responseModel);
                    //判断返回值
                    if (isReturnOk(responseModel)) {
                        // The list is read from the response under the "page" key, whereas other
                        // presenters here call getListData without a key.
                        view.getNoticeListSuccess(getListData(responseModel,"page", NoticeListModel.class));
                    }else {
                        showErrorMsg(responseModel);
                        // refreshFail is called in addition to the error message, so the view is
                        // told that this page failed to load.
                        view.refreshFail();
                    }
                }
            }
        };
        //化业务请求header集合
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        //化业务请求参数集合
        Map<String, Object> parameterMap = new HashMap<>();
        // The page number is turned into text, e.g. 2 becomes "2". The page size always comes from
        // Contants.PAGE_SIZE, so callers cannot choose it.
        parameterMap.put("page",String.valueOf(pageNumber));
        //分页长度
        parameterMap.put("pagesize",""+ Contants.PAGE_SIZE);

        // The public parameters go in last, so a public key named page or pagesize would override
        // the paging values above.
        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));


        unifiedGetDataRequest(Api.getInstance().getNoticeList(headerMap, formatBaseRequestParameter(parameterMap))
                , getNoticeListConsumer);
    }
}
