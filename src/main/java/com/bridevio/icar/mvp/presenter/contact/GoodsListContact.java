/*
 * Joins a goods list screen to its presenter through four requests: a filtered, paged goods list,
 * a search record, the user's car list and a car choice. Each request has a success callback on
 * the view. The goods list also has an abnormal callback that takes the raw ResponseModel. The car
 * list also has a fail callback that carries no data.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import java.util.List;

/**
 * 商品种类详情
 *
 */
public interface GoodsListContact {

    /**
     * The search record callback and the car choice callback get plain Strings rather than beans.
     */
    interface view extends BaseView {

        //请求成功
        void storeGoodsGoodsListSuccess(List<GoodsModel> goodsModel);
        /**
         * Gets the whole ResponseModel instead of a parsed list, so the view can inspect a goods
         * list response that did not come back as a normal success.
         */
        void storeGoodsGoodsListAbnormal(ResponseModel model);
        //请求成功
        void storeGoodsCreateDoodsSearchRecordSuccess(String storeSearchRecord);
        //请求成功
        void userCarListSuccess(List<ICarArchivesModel> iCarArchivesModel);

        /**
         * Takes no argument, so the view learns only that the car list request failed.
         */
        void userCarListFail();
        //请求成功
        void userCcarChooseUserCarSuccess(String userCarChooseUserCar);

    }
    /**
     * wechat_sstore_id is an int here while the vehicle, filters and page are Strings.
     * userCcarChooseUserCar takes an int car_id.
     */
    interface presenter extends BasePresenter {

        //商品列表
        void storeGoodsGoodsListPresenter(int wechat_sstore_id, String vehicle_id, String cate_id,
                                     String sort_type, String page, String search_keyword,
                                     String is_fit, String goodsType, String isActivity,
                                     String isSupply, String freeShipping);

        //创建商品搜索记录
        void storeGoodsCreateDoodsSearchRecord(String keyword, String goods_id, String goods_type);

        //获取车型列表
        void userCarList(int is_search_vehicle, String is_last_choose_top);

        //选车
        void userCcarChooseUserCar(int car_id);
    }

}
