/*
 * Supports receiving coupons: getBcCouponsList loads the coupons on offer for a store, an id and a
 * type as one CouponReceiveModel, and getBcCoupons claims a single coupon and reports the
 * is_success string. Both build the same header map and store id, merge the public parameters
 * last, and use the two-argument unifiedGetDataRequest. Each callback is skipped once the view has
 * detached.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CouponReceiveModel;
import com.bridevio.icar.mvp.presenter.contact.CouponReceiveContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 优惠券 领取 商户列表 通用
 */

public class CouponReceivePresenter extends BasePresenterImpl<CouponReceiveContact.view> implements CouponReceiveContact.presenter {

    public CouponReceivePresenter(CouponReceiveContact.view view) {
        super(view);
    }

    @Override
    public void getBcCouponsList(String sstore_id, String id, String type) {
        Consumer<ResponseModel> responseModelConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                // The loading dialog is closed and login state is checked before branching, so
                // both run on success and on a server error.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The whole response body is parsed as one model rather than as a list.
                        CouponReceiveModel model = getModelData(responseModel,CouponReceiveModel.class);
                        view.getBcCouponsListSuccess(model);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        // sstore_id is normalized, while id and type are passed through unchanged.
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("id", id);
        map.put("type", type);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getBcCouponsList(headerMap, formatBaseRequestParameter(map)), responseModelConsumer);
    }

    @Override
    public void getBcCoupons(String sstore_id, String coupon_id) {
        Consumer<ResponseModel> responseModelConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                // The same guard applies as for the list request: a detached view ignores the
                // response.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The claim result is read as the string under "is_success", with no
                        // conversion to boolean here.
                        String is_success = getStringData(responseModel,"is_success");
                        view.getBcCouponsSuccess(is_success);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        // Only the coupon id and the store identify the claim, and the public parameters are added
        // after them.
        map.put("coupon_id", coupon_id);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getBcCoupons(headerMap, formatBaseRequestParameter(map)), responseModelConsumer);
    }


}
