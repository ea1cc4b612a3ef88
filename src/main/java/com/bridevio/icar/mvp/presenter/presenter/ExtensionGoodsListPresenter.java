/*
 * Fetches one page of promotable goods filtered by keyword, sort type, third-level category,
 * vehicle, store and distribution store type. Parameters are gathered into a string map. The page
 * size comes from the shared constant rather than from the caller, the public parameters are
 * merged, and the request goes out through the shared Api. On response, while the view is
 * attached, the dialog is dismissed and login state is checked. The "list" array is then parsed
 * into ExtensionGoodsModel items for the view, or the error message is shown.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ExtensionGoodsModel;
import com.bridevio.icar.mvp.presenter.contact.ExtensionGoodsListContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 推广商品列表
 */
public class ExtensionGoodsListPresenter extends BasePresenterImpl<ExtensionGoodsListContact.view> implements ExtensionGoodsListContact.presenter {

    public ExtensionGoodsListPresenter(ExtensionGoodsListContact.view view) {
        super(view);
    }

    @Override
    public void distributedGoodsList(String keyword, String sort_type, String third_cate_id, String vehicle_id, String sstore_id, String distribution_store_type, String page) {
        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.distributedGoodsListSuccess(getListData(responseModel, "list", ExtensionGoodsModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("sort_type", sort_type);
        map.put("third_cate_id", third_cate_id);
        map.put("vehicle_id", vehicle_id);
        // The store id string passes through IntIdUtil.getSstore_id before sending instead of
        // going out as given.
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("distribution_store_type", distribution_store_type);
        // page comes in already as a string; only the page size needs converting.
        map.put("page", page);
        map.put("pagesize", "" + Contants.PAGE_SIZE);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().distributedGoodsList(header, formatBaseRequestParameter(map)), onNext);
    }
}
