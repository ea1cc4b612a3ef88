/*
 * Loads one promotion activity's goods page. It builds a parameter map from the activity id,
 * search keyword and paging values, adds the shared public parameters, and sends it through the
 * shared Api with the common header map. The response callback acts only while the view is still
 * attached. It hides the loading dialog and lets the base class check login state. It then either
 * passes the parsed ExtensionDetailsModel to the view or shows the server's error message.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ExtensionDetailsModel;
import com.bridevio.icar.mvp.presenter.contact.ExtensionDetailsContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 推广活动详情：活动信息与活动商品分页
 */
public class ExtensionDetailsPresenter extends BasePresenterImpl<ExtensionDetailsContact.view> implements ExtensionDetailsContact.presenter {

    public ExtensionDetailsPresenter(ExtensionDetailsContact.view view) {
        super(view);
    }

    @Override
    public void distributionPromoteGetPromoteActivityGoodsListPresenter(String activity_id, String search_keyword, int page, int pagesize) {
        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.distributionPromoteGetPromoteActivityGoodsListSuccess(getModelData(responseModel, ExtensionDetailsModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("activity_id", activity_id);
        map.put("search_keyword", search_keyword);
        // page and pagesize arrive as ints and become strings by concatenation, e.g. page 2
        // becomes "2".
        map.put("page", "" + page);
        map.put("pagesize", "" + pagesize);
        // Public parameters go in last, so any key they share with those above overwrites it in
        // the HashMap.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().distributionPromoteGetPromoteActivityGoodsList(header, formatBaseRequestParameter(map)), onNext);
    }
}
