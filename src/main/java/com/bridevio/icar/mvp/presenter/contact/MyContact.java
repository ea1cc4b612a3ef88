/*
 * Extends the message centre contract for the "mine" screen, so its view and presenter also carry
 * the unread message request and callbacks. On top of these it adds user info, order counts and
 * card service coupon counts.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CardServiceCouponDebitModel;
import com.bridevio.icar.mvp.data.bean.MyOrderCountModel;
import com.welbetix.public_library.mvp.data.bean.UserModel;

import java.util.List;

/**
 * 我的
 */
public interface MyContact {

    interface view extends MessageCentreContact.view {

        //请求成功
        void getUserInfoSuccess(UserModel userModel);
        //返回值更改密码时请求跳转到登录接口
        void requestCancel();

        /**
         * Answers orderStatusList with a list of MyOrderCountModel.
         */
        void orderStatusListSuccess(List<MyOrderCountModel> model);

        /**
         * Answers getCardServiceCouponDebit with a single CardServiceCouponDebitModel.
         */
        void getCardServiceCouponDebitSuccess(CardServiceCouponDebitModel cardServiceCouponDebitModel);


    }

    /**
     * All three added requests take no arguments.
     */
    interface presenter extends MessageCentreContact.presenter {
        //获取用户信息
        void getUserInfo();
        //我的订单数量
        void orderStatusList();

        //会员服务数量
        void getCardServiceCouponDebit();

    }
}
