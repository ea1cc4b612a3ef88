/*
 * Requests one page of stores where service plans can be used and passes the parsed StoreModel
 * list to the view. The method builds the header and a body of page, pagesize and public
 * parameters. It hands the request with a success consumer to the inherited unifiedGetDataRequest.
 * MyServicePlanPresenter extends this class, so its screens reuse this request.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.MyServicePlanWindowContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyServicePlanWindowPresenter extends BasePresenterImpl<MyServicePlanWindowContact.view> implements MyServicePlanWindowContact.presenter {

    public MyServicePlanWindowPresenter(MyServicePlanWindowContact.view view) {
        super(view);
    }

    /**
     * 获取可以使用服务套餐的门店列表
     */
    @Override
    public void getActivityStoreList(int page, int pagesize) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    // Only an OK response yields a list, read from the list key; otherwise the
                    // view gets no callback beyond the dialog dismissal and login check.
                    if (isReturnOk(responseModel)) {
                        List<StoreModel> dataList = getListData(responseModel, "list", StoreModel.class);
                        view.getActivityStoreListSuccess(dataList);
                    }
                }
            }
        };

        Map<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> body = new HashMap<>();
        body.put("page", page + "");
        body.put("pagesize", pagesize + "");
        // These are merged last, so a public parameter named page or pagesize would overwrite the
        // paging values.
        body.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseBody> ro = Api.getInstance().getActivityStoreList(header, formatBaseRequestParameter(body));
        unifiedGetDataRequest(ro, consumer);
    }

}
