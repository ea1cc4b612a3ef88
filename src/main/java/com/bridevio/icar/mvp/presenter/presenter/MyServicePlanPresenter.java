/*
 * Loads the user's service plans page by page, reads the store write-off setting and updates it,
 * and inherits the store list request from MyServicePlanWindowPresenter. Each method builds a
 * header map and a body map with public parameters merged last, then passes the request and a
 * success consumer to the two-argument unifiedGetDataRequest. The inherited view field is typed by
 * the parent contract, so the callbacks cast it to MyServicePlanContact.view, which is the only
 * type the constructor accepts. No error consumer is passed. A non-OK response only closes the
 * loading dialog and runs the login check.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.MyServicePlanModel;
import com.bridevio.icar.mvp.presenter.contact.MyServicePlanContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyServicePlanPresenter extends MyServicePlanWindowPresenter implements MyServicePlanContact.presenter {

    public MyServicePlanPresenter(MyServicePlanContact.view view) {
        super(view);
    }

    /**
     * 获取您的服务套餐列表
     */
    @Override
    public void getUserServicePlanList(String curStore_id, String sstore_id, int page, int pagesize) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // Entries are read from the service_plan_list key of the response, not
                        // from the list key that the inherited store request uses.
                        List<MyServicePlanModel> dataList = getListData(responseModel, "service_plan_list", MyServicePlanModel.class);
                        ((MyServicePlanContact.view) view).getUserServicePlanList(dataList);
                    }
                }
            }
        };

        Map<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> body = new HashMap<>();
        // Both store ids pass through IntIdUtil.getSstore_id before sending, so the server
        // receives its result rather than the raw argument.
        body.put("curStore_id", IntIdUtil.getSstore_id(curStore_id));
        body.put("sstore_id",  IntIdUtil.getSstore_id(sstore_id));
        // Paging values are sent as strings, so page 2 with pagesize 10 becomes "2" and "10".
        body.put("page", page + "");
        body.put("pagesize", pagesize + "");
        body.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseBody> ro = Api.getInstance().getUserServicePlanList(header, formatBaseRequestParameter(body));
        unifiedGetDataRequest(ro, consumer);
    }

    /**
     * 获取服务套餐核销状态
     */
    @Override
    public void getServicePlanWriteoff() {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The setting comes back as a string and is forwarded to the view
                        // unchanged.
                        String is_sstore_service = getStringData(responseModel, "is_sstore_service");
                        ((MyServicePlanContact.view) view).getServicePlanWriteoffSuccess(is_sstore_service);
                    }
                }
            }
        };

        Map<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> body = new HashMap<>();
        // This request carries only the public parameters.
        body.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseBody> ro = Api.getInstance().getServicePlanWriteoff(header, formatBaseRequestParameter(body));
        unifiedGetDataRequest(ro, consumer);
    }

    /**
     * 更新服务套餐的核销方式
     */
    @Override
    public void updateServicePlanWriteoff(String is_sstore_service) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    // On success the view receives the value this call sent, because the consumer
                    // captures the argument instead of reading it from the response.
                    if (isReturnOk(responseModel)) {
                        ((MyServicePlanContact.view) view).updateServicePlanWriteoffSuccess(is_sstore_service);
                    }
                }
            }
        };

        Map<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> body = new HashMap<>();
        body.put("is_sstore_service", is_sstore_service);
        body.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseBody> ro = Api.getInstance().updateServicePlanWriteoff(header, formatBaseRequestParameter(body));
        unifiedGetDataRequest(ro, consumer);
    }

}
