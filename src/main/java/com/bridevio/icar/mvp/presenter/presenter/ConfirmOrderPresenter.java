/*
 * Sends the requests behind the confirm-order page: the user's receiving address, an order check
 * for the chosen goods, coupon and services, order creation, and settling an order that needs no
 * payment. Each method builds a header map and a parameter map with PublicParameterUtil, wraps the
 * parameters with formatBaseRequestParameter, and hands the Api call and a Consumer to
 * unifiedGetDataRequest. Each Consumer acts only while the view is attached. It dismisses the
 * loading dialog, checks login state, and then calls a success or failure path depending on
 * isReturnOk.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.text.TextUtils;

import com.bridevio.icar.mvp.data.bean.ConfirmOrderModel;
import com.bridevio.icar.mvp.data.bean.EstablishOrderModel;
import com.bridevio.icar.mvp.data.bean.ReceivingGoodsAddressModel;
import com.bridevio.icar.mvp.presenter.contact.ConfirmOrderContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.utils.data_utils.Arith;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class ConfirmOrderPresenter extends BasePresenterImpl<ConfirmOrderContact.view> implements ConfirmOrderContact.presenter {
    public ConfirmOrderPresenter(ConfirmOrderContact.view view) {
        super(view);
    }

    @Override
    public void userAddressGetUserAddressPresenter(int addressId) {

        // The address response is a list, and only its first entry is passed on, or null when the
        // list is empty, so the view must handle a missing address. Failures go to showErrorMsg
        // rather than to a view callback.
        Consumer<ResponseModel> userAddressGetUserAddressConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        List<ReceivingGoodsAddressModel> receivingGoodsAddressModels = getListData(responseModel, ReceivingGoodsAddressModel.class);
                        ReceivingGoodsAddressModel receivingGoodsAddressModel = Arith.hasList(receivingGoodsAddressModels) ? receivingGoodsAddressModels.get(0) : null;
                        view.userAddressGetUserAddressSuccess(receivingGoodsAddressModel);
                    } else
                        showErrorMsg(responseModel);
                }
            }
        };

        HashMap<String, String> accessTokenHead = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().userAddressGetUserAddress(accessTokenHead, formatBaseRequestParameter(map)), userAddressGetUserAddressConsumer);
    }

    @Override
    public void orderCheckOrder(String sstoreId, String vehicleId, String driveMileage, String deliveryId, String goods,
                                String originalCouponId, String originalCouponCode, String originalCouponType,
                                String originalServicePlanString) {
        // A failed check goes to orderCheckOrderFail with the whole response, unlike the address
        // request, which only shows the error.
        Consumer<ResponseModel> orderCheckOrderConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        ConfirmOrderModel confirmOrderModel = getModelData(responseModel, ConfirmOrderModel.class);

                        view.orderCheckOrderSuccess(confirmOrderModel);
                    } else
                        view.orderCheckOrderFail(responseModel);
                }
            }
        };

        HashMap<String, String> accessTokenHead = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, Object> map = new HashMap<>();
        // The coupon and services keys are written twice, and HashMap keeps the later put. As a
        // result, a null or empty plan string is sent as an empty string, while the coupon values
        // stay as given.
        map.put("coupon_id", originalCouponId);
        map.put("user_coupon_id", originalCouponCode);
        map.put("coupon_type", originalCouponType);
        map.put("services", originalServicePlanString);
        // The store id is passed through IntIdUtil.getSstore_id rather than sent as received.
        map.put("sstore_id", IntIdUtil.getSstore_id(sstoreId));
        map.put("vehicle_id", vehicleId);
        map.put("drive_mileage", driveMileage);
        map.put("delivery_id", deliveryId);
        map.put("goods", TextUtils.isEmpty(goods) ? "" : goods);
        map.put("coupon_id", originalCouponId);
        map.put("user_coupon_id", originalCouponCode);
        map.put("coupon_type", originalCouponType);
        map.put("services", TextUtils.isEmpty(originalServicePlanString) ? "" : originalServicePlanString);
        // The public parameters are merged last, so any key they share with the order values above
        // replaces that value.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));


        unifiedGetDataRequest(Api.getInstance().orderCheckOrder(accessTokenHead, formatBaseRequestParameter(map)), orderCheckOrderConsumer);
    }

    @Override
    public void orderCreate(String name, String goodsId, String orderType, String quantity, String expressType,
                            String deliveryId, String maintainId, String smsCode, String source, String goodsPackage,
                            String activityId, String fromCart, String originalCouponId, String originalCouponCode,
                            String originalCouponType, String originalServicePlanString) {
        // On success the created order is parsed as EstablishOrderModel. On failure the view gets
        // orderCreatefail with the raw response.
        Consumer<ResponseModel> orderCreateConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        EstablishOrderModel establishOrderModel = getModelData(responseModel, EstablishOrderModel.class);

                        view.orderCreateSuccess(establishOrderModel);
                    } else
                        view.orderCreatefail(responseModel);
                }
            }
        };

        HashMap<String, String> accessTokenHead = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, Object> map = new HashMap<>();
        // Every argument is put under its own key as given, with no empty-string substitution, so
        // null arguments enter the map as null. The repeated coupon and services puts write the
        // same values again.
        map.put("coupon_id", originalCouponId);
        map.put("user_coupon_id", originalCouponCode);
        map.put("coupon_type", originalCouponType);
        map.put("services", originalServicePlanString);
        map.put("name", name);
        map.put("goods_id", goodsId);
        map.put("order_type", orderType);
        map.put("quantity", quantity);
        map.put("express_type", expressType);
        map.put("delivery_id", deliveryId);
        map.put("maintain_id", maintainId);
        map.put("sms_code", smsCode);
        map.put("source", source);
        map.put("goods_package", goodsPackage);
        map.put("activity_id", activityId);
        map.put("from_cart", fromCart);

        map.put("coupon_id", originalCouponId);
        map.put("user_coupon_id", originalCouponCode);
        map.put("coupon_type", originalCouponType);
        map.put("services", originalServicePlanString);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));


        unifiedGetDataRequest(Api.getInstance().orderCreate(accessTokenHead, formatBaseRequestParameter(map)), orderCreateConsumer);
    }

    @Override
    public void zeroPurchase(String orderId, String orderType) {

        // Only a successful response reaches the view. On failure this consumer just dismisses the
        // dialog and checks login state.
        Consumer<ResponseModel> zeroPurchaseConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.zeroPurchaseSuccess();
                    }

                }
            }
        };

        HashMap<String, String> accessTokenHead = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("order_type", orderType);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));


        // Uses the longer unifiedGetDataRequest overload, which also takes the inherited function,
        // requestBeforeConsumer and errorConsumer alongside the success consumer.
        unifiedGetDataRequest(Api.getInstance().zeroPurchase(accessTokenHead, formatBaseRequestParameter(map)), function, requestBeforeConsumer, zeroPurchaseConsumer, errorConsumer);
    }

}
