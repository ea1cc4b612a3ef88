/*
 * Runs a keyword search over a store's promoted goods within a topic and floor, one page at a
 * time. getSstorePopularizeGoodsList builds header and parameter maps, formats them and passes the
 * Observable with a callback to unifiedGetDataRequest. While the view is attached, the callback
 * dismisses the loading dialog and checks login state. It then hands a parsed StoreGoodsModel list
 * to the view, or shows the error message and reports failure.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.StoreGoodsModel;
import com.bridevio.icar.mvp.presenter.contact.CustomSingleStoreDetailSearchResultContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class CustomSingleStoreDetailSearchResultPresenter extends BasePresenterImpl<CustomSingleStoreDetailSearchResultContact.view> implements CustomSingleStoreDetailSearchResultContact.presenter {

    public CustomSingleStoreDetailSearchResultPresenter(CustomSingleStoreDetailSearchResultContact.view view) {
        super(view);
    }

    @Override
    public void getSstorePopularizeGoodsList(String sstoreId, String topicId, String floorId, String keywords, int page, int pagesize) {
        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    // Login state is checked on every reply, before the success test decides which
                    // branch runs.
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.getSstorePopularizeGoodsListSuccess(getListData(responseModel, StoreGoodsModel.class));
                    } else {
                        showErrorMsg(responseModel);
                        view.getSstorePopularizeGoodsListfail();
                    }

                }
            }
        };
        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sstore_id", IntIdUtil.getSstore_id(sstoreId));
        map.put("topic_id", IntIdUtil.getIntid(topicId));
        map.put("floor_id", IntIdUtil.getIntid(floorId));
        map.put("keywords", keywords);
        // Page number and size are turned into strings by concatenation. The size sent is always
        // the shared Contants.PAGE_SIZE value, whatever pagesize is passed in.
        map.put("page", "" + page);
        map.put("pagesize", "" + Contants.PAGE_SIZE);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseModel> observable = Api.getInstance().getSstorePopularizeGoodsList(header, formatBaseRequestParameter(map));
        unifiedGetDataRequest(observable, onNext);
    }
}
