/*
 * Loads a custom single-store activity page: one request fetches the store's detail for a topic,
 * and another fetches one page of that topic's floor goods. Each method builds a header map and a
 * parameter map from the ids, adds the shared public parameters, formats the map and hands the
 * Observable plus a response callback to unifiedGetDataRequest. The callbacks touch the view only
 * while it is attached. They dismiss the loading dialog first, then report either parsed data or
 * failure.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CustomSingleStoreDetailModel;
import com.bridevio.icar.mvp.data.bean.StoreFloorGoodsModel;
import com.bridevio.icar.mvp.presenter.contact.CustomSingleStoreDetailContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class CustomSingleStoreDetailPresenter extends BasePresenterImpl<CustomSingleStoreDetailContact.view> implements CustomSingleStoreDetailContact.presenter {

    public CustomSingleStoreDetailPresenter(CustomSingleStoreDetailContact.view view) {
        super(view);
    }

    @Override
    public void getCustomSingleStoreDetail(String sstoreId, String topicId) {
        // On failure this callback calls only getCustomSingleStoreDetailFail, so unlike
        // getFloorGoodsList it shows no error message of its own.
        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    if (isReturnOk(responseModel)) {
                        view.getCustomSingleStoreDetailSuccess(getModelData(responseModel, CustomSingleStoreDetailModel.class));
                    } else {
                        view.getCustomSingleStoreDetailFail();
                    }
                }
            }
        };
        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sstore_id", IntIdUtil.getSstore_id(sstoreId));
        map.put("topic_id", IntIdUtil.getIntid(topicId));
        // The public parameters are added last, so putAll overwrites any key of the same name put
        // above.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable = Api.getInstance().getCustomActivity(header, formatBaseRequestParameter(map));
        unifiedGetDataRequest(observable, onNext);
    }

    @Override
    public void getFloorGoodsList(String topicId, String sstoreId, String is_specially_activity, int page, int pagesize, String topicType) {
        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    if (isReturnOk(responseModel)) {
                        // The is_specially_activity value comes from the method argument and is
                        // passed back to the view with the parsed goods.
                        view.getFloorGoodsListSuccess(getModelData(responseModel, StoreFloorGoodsModel.class), is_specially_activity);
                    } else {
                        showErrorMsg(responseModel);
                        view.getFloorGoodsListFail();
                    }
                }
            }
        };
        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sstore_id", IntIdUtil.getSstore_id(sstoreId));
        map.put("topic_id", IntIdUtil.getIntid(topicId));
        map.put("is_specially_activity", is_specially_activity);
        map.put("topic_type", topicType);
        // Page and page size are sent as decimal strings; for example, page 2 with pagesize 20
        // become "2" and "20".
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable = Api.getInstance().getFloorGoodsList(header, formatBaseRequestParameter(map));
        unifiedGetDataRequest(observable, onNext);
    }
}
