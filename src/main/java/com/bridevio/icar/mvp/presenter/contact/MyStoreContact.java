/*
 * Extends NearbyStoreContact, so the store home screen also inherits the nearby store, store
 * switching, service category and store code requests. It then adds its own requests for store
 * introduction, payment icon info, in-store goods, icon entries, main page data, the car list and
 * car choice, recommended services and a scratch card draw. Most of these requests take the store
 * id as a String. The introduction request has three view outcomes: success with a StoreModel, a
 * delisted callback with no data, and a failure callback.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.HomePageMainInformationModel;
import com.bridevio.icar.mvp.data.bean.HomePageRecommendationServiceModel;
import com.bridevio.icar.mvp.data.bean.LuckDrawModel;
import com.bridevio.icar.mvp.data.bean.MyStoreIconInfoModel;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.bean.IconEntranceModel;
import com.welbetix.public_library.mvp.data.bean.StoreModel;

import java.util.List;

/**
 * 我的门店
 */
public interface MyStoreContact {

    /**
     * Inherits the NearbyStoreContact callbacks, so an implementing view must also handle nearby
     * store, store switching and store code results.
     */
    interface view extends NearbyStoreContact.view {

        //我的门店
        void getSsotreIntroduceSuccess(StoreModel storeModel);

        //我的门店--下架
        void getSsotreIntroduceLowerShelf();

        //我的门店--请求失败
        void getSsotreIntroduceFail();

        //我的门店-门店收款图标信息
        void getIconInfoSuccess(MyStoreIconInfoModel model);

        //门店内服务品类
        void getMySstoreGoodsListSuccess(List<GoodsModel> goodsModels);

        //门店内服务品类(失败)
        void getMySstoreGoodsListFail();

        /**
         * Answers getIconEntranceData, whose argument is itself a list of IconEntranceModel rather
         * than a store id.
         */
        void getIconEntranceDataSuccess(List<IconEntranceModel> iconEntranceModel);

        /**
         * Gets the main page data for the wechat_sstore_id passed to getHomePageMainInformation.
         * No failure callback is declared for that request.
         */
        void getHomePageMainInformationSuccess(HomePageMainInformationModel homePageMainInformationModel);

        //获取车型列表
        void userCarListSuccess(List<ICarArchivesModel> iCarArchivesModel);

        //选车
        void userCcarChooseUserCarSuccess(String data);

        //推荐服务
        void getRecommendationServiceSuccess(HomePageRecommendationServiceModel recommend);

        //刮刮卡接口
        void luckDrawSuccess(LuckDrawModel luckDrawModel);

    }
    /**
     * Extends NearbyStoreContact.presenter. Store ids are Strings here. userCarList and
     * userCcarChooseUserCar repeat the GoodsListContact signatures with int is_search_vehicle
     * and int car_id.
     */
    interface presenter extends NearbyStoreContact.presenter {
        //门店介绍
        void getSsotreIntroduce(String wechat_sstore_id);

        // 门店收款图标信息
        void getIconInfo(String wechat_sstore_id);

        // 门店内服务品类
        void getMySstoreGoodsList(String wechat_sstore_id, String isMatching, String tabType);

        //图标请求
        void getIconEntranceData(List<IconEntranceModel> iconEntranceModel);

        //主页数据
        void getHomePageMainInformation(String wechat_sstore_id);

        //获取车型列表
        void userCarList(int is_search_vehicle, String is_last_choose_top);

        //选车
        void userCcarChooseUserCar(int car_id);

        //推荐服务
        void getRecommendationService(String wechat_sstore_id,String tab_type);

        //刮刮卡接口
        void luckDraw(String sstore_id,String lotteryId);
    }

}
