/*
 * Presenter for a distribution customer screen that issues three requests: a paged, sorted client
 * list, a performance summary and the list of customer types. Each builds header and public
 * parameters from mContext, wraps them with formatBaseRequestParameter, and routes the parsed
 * model to a matching view callback while the view is attached. Store ids pass through IntIdUtil
 * before they are sent. Only the customer-type request supplies its own error consumer, so the
 * view hears of failure there for both bad return codes and thrown errors.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CustomerTypeModel;
import com.bridevio.icar.mvp.data.bean.MyCustomerModel;
import com.bridevio.icar.mvp.presenter.contact.MyCustomerContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class MyCustomerPresenter extends BasePresenterImpl<MyCustomerContact.view> implements MyCustomerContact.presenter {

    public MyCustomerPresenter(MyCustomerContact.view view) {
        super(view);
    }

    @Override
    public void distributionGetClientListPresenter(String customers_type, String sort_rule, String sort_type, String sstore_id,int page, int pagesize) {
        //请求成功
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel response) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(response);
                    if(isReturnOk(response)){
                        MyCustomerModel model= getModelData(response, MyCustomerModel.class);
                        view.distributionGetClientListSuccess(model);
                    }else{
                          showErrorMsg(response);
                    }
                }
            }

        };
        /**整理请求参数**/
        Map<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> p = new HashMap<>();
        p.put("customers_type", customers_type);
        p.put("sort_rule", sort_rule);
        p.put("sort_type", sort_type);
        // The raw store id is normalised by IntIdUtil, but unlike goodsCount in MainPresenter an
        // empty result does not stop the request here.
        p.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        p.put("page", page+"");
        p.put("pagesize", pagesize+"");
        // Public parameters are merged last, so they overwrite any of the keys above that they
        // share.
        p.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().distributionGetClientList(map, formatBaseRequestParameter(p)),  success);


    }

    @Override
    public void distributionGetPerformancePresenter(String type, String sstore_id) {
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel response) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(response);
                    if(isReturnOk(response)){
                        MyCustomerModel.MyAchievements model=getModelData(response,MyCustomerModel.MyAchievements.class);
                        view.distributionGetPerformanceSuccess(model);
                    }else{
                        showErrorMsg(response);
                    }
                }
            }

        };
        /**整理请求参数**/
        Map<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> p = new HashMap<>();
        p.put("type", type);
        p.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        p.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().distributionGetPerformance(map, formatBaseRequestParameter(p)),  success);


    }

    @Override
    public void distributionGetCustomerTypePresenter() {
        //请求成功
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel response) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(response);
                    if (isReturnOk(response)) {
                        CustomerTypeModel model = getModelData(response, CustomerTypeModel.class);
                        view.distributionGetCustomerTypeSuccess(model);
                    } else {
                        // A bad return code both shows the server message and calls
                        // distributionGetCustomerTypeFail, the same as the error consumer below,
                        // so the view sees a single failure path.
                        showErrorMsg(response);
                        view.distributionGetCustomerTypeFail();
                    }
                }
            }

        };

        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // The throwable is turned into a type string by ExceptionHelper and logged before
                // the attached check, so the log is written even when the view is gone.
                String type=ExceptionHelper.handleException(e);
                L.i("错误码："+type);
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(type);
                    view.distributionGetCustomerTypeFail();
                }
            }
        };
        /**整理请求参数**/
        Map<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> p = new HashMap<>();
        p.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // Passing the inherited function and requestBeforeConsumer keeps the shared response
        // mapping and pre-request step while the local error consumer replaces the default.
        unifiedGetDataRequest(Api.getInstance().distributionGetCustomerType(map,formatBaseRequestParameter(p)),function,requestBeforeConsumer, success,error);


    }

}
