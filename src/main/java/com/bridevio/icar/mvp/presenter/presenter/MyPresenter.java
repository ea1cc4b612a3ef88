/*
 * Loads the personal-centre data: user info, order counts per status, and the card service coupon
 * debit model. Each of the three requests first checks UserServiceUtil.isLogin. When the user is
 * logged out it calls requestCancel on an attached view and sends nothing. Logged-in requests send
 * only the public parameters and deliver parsed results through MyContact.view, cast from the view
 * field inherited via MessageCentrePresenter, which also supplies getLatestUnreadMessage
 * unchanged.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CardServiceCouponDebitModel;
import com.bridevio.icar.mvp.data.bean.MyOrderCountModel;
import com.bridevio.icar.mvp.presenter.contact.MyContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class MyPresenter extends MessageCentrePresenter implements MyContact.presenter {

    public MyPresenter(MyContact.view view) {
        super(view);
    }


    @Override
    public void getUserInfo() {
        // The login gate runs before any consumer is built, so a logged-out user causes no network
        // call; requestCancel is sent instead, and it is skipped if the view has detached.
        if (!UserServiceUtil.isLogin()) {
            if (isViewAttached())
                ((MyContact.view) view).requestCancel();
            return;
        }
        //请求成功
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel response) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    // Login state is checked before the return code. A non-OK code gets no view
                    // callback here, unlike in MessageCentrePresenter, so the view's user info
                    // stays as it was.
                    checkResponseLoginState(response);
                    if (isReturnOk(response)) {
                        ((MyContact.view) view).getUserInfoSuccess(getModelData(response, UserModel.class));
                    }
                }
            }

        };


        /**整理请求参数**/
        Map<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> p = new HashMap<>();
        p.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // Each call builds a fresh parameter map, so nothing carries over between the three
        // requests.
        unifiedGetDataRequest(Api.getInstance().getUserInfo(map, formatBaseRequestParameter(p)), success);

    }

    @Override
    public void orderStatusList() {
        if (!UserServiceUtil.isLogin()) {
            if (isViewAttached())
                ((MyContact.view) view).requestCancel();
            return;
        }
        //请求成功
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel response) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(response);
                    if (isReturnOk(response)) {
                        ((MyContact.view) view).orderStatusListSuccess(getListData(response, MyOrderCountModel.class));
                    }
                }
            }

        };
        /**整理请求参数**/
        Map<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> p = new HashMap<>();
        p.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().orderStatusList(map, formatBaseRequestParameter(p)), success);

    }


    @Override
    public void getCardServiceCouponDebit() {
        // The same logged-out short-circuit as getUserInfo and orderStatusList.
        if (!UserServiceUtil.isLogin()) {
            if (isViewAttached())
                ((MyContact.view) view).requestCancel();
            return;
        }
        //请求成功
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel response) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(response);
                    if (isReturnOk(response)) {
                        ((MyContact.view) view).getCardServiceCouponDebitSuccess(getModelData(response, CardServiceCouponDebitModel.class));
                    }
                }
            }

        };
        /**整理请求参数**/
        Map<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> p = new HashMap<>();
        p.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getCardServiceCouponDebit(map, formatBaseRequestParameter(p)), success);

    }


}
