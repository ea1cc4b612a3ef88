/*
 * Loads one page of the coupons a user can apply to an order being placed. The order context is
 * sent in the request: services, card, service plan and an existing user_coupon_id. The list is
 * read from "coupon_list" and passed to getOrderSelectCouponListSuccess, and the view is skipped
 * when detached.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CouponListModel;
import com.bridevio.icar.mvp.presenter.contact.CouponSelectContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * 下单可选优惠券列表
 */

public class CouponSelectPresenter extends BasePresenterImpl<CouponSelectContact.view> implements CouponSelectContact.presenter {

    public CouponSelectPresenter(CouponSelectContact.view view) {
        super(view);
    }

    @Override
    public void getOrderSelectCouponList(String sstore_id, String services, String card, String service_plan, String user_coupon_id, int page) {
        Consumer<ResponseModel> responseModelConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                // The loading dialog is dismissed and login state is checked on every response
                // while the view is attached, before the isReturnOk branch.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The list is taken from the "coupon_list" key, the same key the user
                        // coupon list uses, and parsed as CouponListModel.
                        List<CouponListModel> eventList = getListData(responseModel,"coupon_list",CouponListModel.class);
                        view.getOrderSelectCouponListSuccess(eventList);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        // Only the store id is normalized, and the order fields are forwarded as given.
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("services", services);
        map.put("card", card);
        map.put("service_plan", service_plan);
        map.put("user_coupon_id", user_coupon_id);
        // The page number comes from the caller, while the page size is fixed by
        // Contants.PAGE_SIZE.
        map.put("page", page + "");
        map.put("pagesize", Contants.PAGE_SIZE + "");
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // The two-argument unifiedGetDataRequest is used, so there is no custom failure callback
        // for this screen.
        unifiedGetDataRequest(Api.getInstance().getOrderSelectCouponList(headerMap, formatBaseRequestParameter(map)), responseModelConsumer);
    }
}
