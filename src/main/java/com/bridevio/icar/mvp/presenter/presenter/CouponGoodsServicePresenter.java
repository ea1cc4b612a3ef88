/*
 * Fetches the service categories that a received coupon applies to at a store. The response list
 * is parsed as ClassifyModel and passed to getCouponGoodsServiceCateListSuccess. The request map
 * is built the same way as in the other coupon presenters: the store id, the coupon id and then
 * the public parameters.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.presenter.contact.CouponGoodsServiceContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * 获取优惠券的服务类
 */
public class CouponGoodsServicePresenter extends BasePresenterImpl<CouponGoodsServiceContact.view> implements CouponGoodsServiceContact.presenter {

    public CouponGoodsServicePresenter(CouponGoodsServiceContact.view view) {
        super(view);
    }

    @Override
    public void getCouponGoodsServiceCateList(String sstore_id, String user_receive_coupon_id) {
        Consumer<ResponseModel> responseModelConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                // A detached view causes the response to be ignored. Otherwise the loading dialog
                // is closed and login state is checked before branching on isReturnOk.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // This uses the getListData overload without a key name, unlike the coupon
                        // list presenters, which read from "coupon_list".
                        List<ClassifyModel> eventList = getListData(responseModel, ClassifyModel.class);
                        view.getCouponGoodsServiceCateListSuccess(eventList);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        // The store id passes through IntIdUtil.getSstore_id before it is sent.
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("user_receive_coupon_id", user_receive_coupon_id);
        // putAll runs last, so a public parameter with the same key would replace sstore_id or
        // user_receive_coupon_id.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getCouponGoodsServiceCateList(headerMap, formatBaseRequestParameter(map)), responseModelConsumer);
    }
}
