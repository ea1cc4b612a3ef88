/*
 * Loads goods categories over the network for a category screen and reports them to the attached
 * view. Each public method builds a header map and a parameter map that includes the shared public
 * parameters. It then passes the API observable and a response consumer to the inherited
 * unifiedGetDataRequest. That consumer later dismisses the loading dialog, checks the login state
 * and calls either the view's success callback or its abnormal callback.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.presenter.contact.GoodsClassifyContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分类页面
 */
public class GoodsClassifyPresenter extends BasePresenterImpl<GoodsClassifyContact.view> implements GoodsClassifyContact.presenter {

    public GoodsClassifyPresenter(GoodsClassifyContact.view view) {
        super(view);
    }

    @Override
    public void fcappStoreGoodsCateList(String wechat_sstore_id, String vehicle_id) {
        // Runs only while the view is attached, so a response that arrives after the screen is
        // gone is dropped. On success the body is parsed as a list of ClassifyModel and raw-cast
        // to List to fit the view callback.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.fcappStoreGoodsCateListSuccess((List) getListData(responseModel, ClassifyModel.class));
                    } else {
                        showErrorMsg(responseModel);
                        view.fcappStoreGoodsCateListabnormal();
                    }
                }
            }
        };
        Map<String, String> heard = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> map = new HashMap<>();
        // The store id goes through IntIdUtil before it is sent. The public parameters are merged
        // afterwards, so on a key clash they replace these two entries.
        map.put("wechat_sstore_id", IntIdUtil.getWechat_sstore_id(wechat_sstore_id));
        map.put("vehicle_id", vehicle_id);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().storeGoodsCateList(heard, formatBaseRequestParameter(map)), consumer);
    }

    @Override
    public void getAllGoodsCateList() {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The full list goes to its own success callback, so the view can tell it
                        // apart from the store-scoped list.
                        view.getAllGoodsCateListSuccess((List) getListData(responseModel, ClassifyModel.class));
                    } else {
                        showErrorMsg(responseModel);
                        // A failed full-category load reports through the same abnormal callback
                        // that the store-scoped request uses.
                        view.fcappStoreGoodsCateListabnormal();
                    }
                }
            }
        };
        Map<String, String> heard = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> map = new HashMap<>();
        // Only the shared public parameters are sent, with no store or vehicle filter.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getAllGoodsCateList(heard, formatBaseRequestParameter(map)), consumer);
    }
}
