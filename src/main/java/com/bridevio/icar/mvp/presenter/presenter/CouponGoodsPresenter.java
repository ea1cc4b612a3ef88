/*
 * Requests the tag data for the goods a received coupon covers at one store and hands the parsed
 * CouponGoodsTagModel to the view. The class inherits from ScanPresenter, so the inherited view
 * field has to be cast to CouponGoodsContact.view before the success callback can be called.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CouponGoodsTagModel;
import com.bridevio.icar.mvp.presenter.contact.CouponGoodsContact;
import com.bridevio.icar.mvp.presenter.contact.ScanContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 获取优惠券商品列表
 */
public class CouponGoodsPresenter extends ScanPresenter implements CouponGoodsContact.presenter {


    public CouponGoodsPresenter(CouponGoodsContact.view view) {
        super(view);
    }

    @Override
    public void getCouponGoodsTag(String sstore_id, String user_receive_coupon_id) {
        Consumer<ResponseModel> responseModelConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                // Nothing happens if the view has detached. Otherwise the loading dialog is closed
                // and login state is checked on every response before the success or error branch.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        CouponGoodsTagModel model = getModelData(responseModel, CouponGoodsTagModel.class);
                        ((CouponGoodsContact.view)view).getCouponGoodsTagSuccess(model);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        // The store id is normalized by IntIdUtil.getSstore_id. The public parameters are merged
        // last, so any key they share with the request keys replaces the request value.
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("user_receive_coupon_id", user_receive_coupon_id);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // The two-argument unifiedGetDataRequest is used, so transport errors go to whatever
        // handling the base class applies.
        unifiedGetDataRequest(Api.getInstance().getCouponGoodsTag(headerMap, formatBaseRequestParameter(map)), responseModelConsumer);
    }
}
