package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.AreaModel;
import com.bridevio.icar.mvp.data.bean.ReceivingGoodsAddressModel;
import com.bridevio.icar.mvp.data.bean.RegionCodeInfoDataModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface AddNewAddressContact {
    /**
     * Only success callbacks are declared here.
     */
    interface view extends BaseView {
        void commonGetRegionPresenterSuccess(List<AreaModel> data);

        void userAddressGetUserAddressInfoSuccess(ReceivingGoodsAddressModel data);

        void userAddressSaveUserAddressSuccess(String data);

        void getRegionCodeSuccess(RegionCodeInfoDataModel data);
    }


    /**
     * All six parameters of userAddressSaveUserAddressPresenter are Strings, so their order is
     * unchecked.
     */
    interface presenter extends BasePresenter {
        /**
         * 获取省市区信息
         *
         * @param parentid 父级id
         */
        void commonGetRegionPresenter(String parentid);

        /**
         * 获取单个地址详情
         *
         * @param address_id 地址ID
         */
        void userAddressGetUserAddressInfoSuccessPresenter(String address_id);

        /**
         * 保存地址
         *
         * @param consignee_name
         * @param consignee_tel
         * @param district_id
         * @param district_detail
         * @param delivery_id
         * @param is_default
         */
        void userAddressSaveUserAddressPresenter(String consignee_name, String consignee_tel, String district_id, String district_detail, String delivery_id, String is_default);


        /*
            获取所有省市区code

         */

        void getRegionCode(String region);
    }
}
