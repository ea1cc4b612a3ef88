/*
 * Requests one page of stores and gives the view that page's rows together with the total count.
 * getSstoreList sends the current location from LocationUtil, the spec id, the store id and name
 * filters, the requested page and the fixed page size, merged with the shared public parameters.
 * The reply is parsed as a single SelectStoreAllModel, and its data list and count go to
 * getSstoreListSuccess in one call. Failed replies go to showErrorMsg, and nothing happens once
 * the view has detached.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.SelectStoreAllModel;
import com.bridevio.icar.mvp.data.bean.SelectStoreModel;
import com.bridevio.icar.mvp.presenter.contact.SelectStoreContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class SelectStorePresenter extends BasePresenterImpl<SelectStoreContact.view> implements SelectStoreContact.presenter{

    public SelectStorePresenter(SelectStoreContact.view view) {
        super(view);
    }

    @Override
    public void getSstoreList(String b2b_spec_id, String sstore_name, String sstore_id, String page) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel baseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(baseModel);
                    if (isReturnOk(baseModel)) {
                        SelectStoreAllModel models = getModelData(baseModel, SelectStoreAllModel.class);
                        List<SelectStoreModel> data = models.getData();
                        int count = models.getCount();
                        view.getSstoreListSuccess(data, count);
                    } else {
                        showErrorMsg(baseModel);
                    }
                }
            }
        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        // Both coordinates pass through IntIdUtil.getNumber before being sent, and the store id
        // passes through IntIdUtil.getSstore_id. The spec id, name and page are sent as given.
        map.put("longitude", IntIdUtil.getNumber(LocationUtil.getLongitude()));
        map.put("latitude", IntIdUtil.getNumber(LocationUtil.getLatitude()));
        map.put("b2b_spec_id", b2b_spec_id);
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("sstore_name", sstore_name);
        map.put("page", page);
        // The page size comes from Contants.PAGE_SIZE turned into a string, so every request uses
        // the same size and only page changes between calls.
        map.put("pagesize", Contants.PAGE_SIZE + "");
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().getSstoreList(headerMap, formatBaseRequestParameter(map)), consumer);
    }
}
