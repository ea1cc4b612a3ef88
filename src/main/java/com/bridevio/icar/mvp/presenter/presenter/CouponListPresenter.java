/*
 * Serves two requests from the coupon list screen: couponExchange redeems a coupon code, and
 * getUserCouponList loads one page of the user's coupons filtered by status. Both use the
 * five-argument unifiedGetDataRequest with the inherited function and requestBeforeConsumer.
 * Exchange supplies its own error consumer, so the view's couponExchangeFail fires both on a
 * server rejection and on a transport failure. The list request falls back to the inherited
 * errorConsumer.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CouponListModel;
import com.bridevio.icar.mvp.presenter.contact.CouponListContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * 优惠券列表
 */

public class CouponListPresenter extends BasePresenterImpl<CouponListContact.view> implements CouponListContact.presenter {

    public CouponListPresenter(CouponListContact.view view) {
        super(view);
    }

    @Override
    public void couponExchange(String coupon_code_pwd) {
        Consumer<ResponseModel> responseModelConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // is_success is passed to the view as a raw string, and the view decides
                        // how to read it.
                        String is_success = getStringData(responseModel, "is_success");
                        view.couponExchangeSuccess(is_success);
                    } else {
                        // A rejected exchange calls couponExchangeFail before the server message
                        // is shown, matching the transport-error path below.
                        view.couponExchangeFail();
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        // This handles failures that produce no ResponseModel. ExceptionHelper turns the throwable
        // into an error code, which is logged even when the view has detached. The view only gets
        // the dialog dismissal, requestError and couponExchangeFail while it is still attached.
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String errorCode = ExceptionHelper.handleException(throwable);
                L.i("错误码：" + errorCode);
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(errorCode);
                    view.couponExchangeFail();
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        // Appending an empty string turns a null code into the literal "null" instead of putting a
        // null value in the map.
        map.put("coupon_code", coupon_code_pwd+"");
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // function and requestBeforeConsumer are inherited fields, so the pre-request and mapping
        // steps are the base class's defaults.
        unifiedGetDataRequest(Api.getInstance().couponExchange(headerMap, formatBaseRequestParameter(map)), function, requestBeforeConsumer, responseModelConsumer, errorConsumer);
    }

    @Override
    public void getUserCouponList(String sstore_id, String my_coupon_status, int page) {
        Consumer<ResponseModel> responseModelConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The coupons are read from the "coupon_list" key of the response, and
                        // each entry is parsed as CouponListModel.
                        List<CouponListModel> eventList = getListData(responseModel, "coupon_list", CouponListModel.class);
                        view.getUserCouponListSuccess(eventList);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("my_coupon_status", my_coupon_status);
        // page is sent as text, and the page size is always the shared Contants.PAGE_SIZE, so the
        // caller controls only which page is requested.
        map.put("page", page + "");
        map.put("pagesize", Contants.PAGE_SIZE + "");
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // The inherited errorConsumer handles failures here, so unlike the exchange request no
        // list-specific failure callback is sent to the view.
        unifiedGetDataRequest(Api.getInstance().getUserCouponList(headerMap, formatBaseRequestParameter(map)), function, requestBeforeConsumer, responseModelConsumer, errorConsumer);
    }
}
