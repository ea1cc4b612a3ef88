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
     * Extends NearbyStoreContact.view, so this screen must also implement the nearby store, store
     * switching, category and store code callbacks, including the JSONException one.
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
         * Success counterpart of getIconEntranceData, which takes the icon list itself as input
         * rather than ids.
         */
        void getIconEntranceDataSuccess(List<IconEntranceModel> iconEntranceModel);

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
     * userCcarChooseUserCar repeat the GoodsListContact signatures with int type and int
     * storeVipId.
     */
    interface presenter extends NearbyStoreContact.presenter {
        //门店介绍
        void getSsotreIntroduce(String star_ecs_sstore_id);

        // 门店收款图标信息
        void getIconInfo(String sysStoreId);

        // 门店内服务品类
        void getMySstoreGoodsList(String star_type, String word, String star_ecs_sstore_id);

        //图标请求
        void getIconEntranceData(List<IconEntranceModel> iconEntranceModel);

        //主页数据
        void getHomePageMainInformation(String star_ecs_sstore_id);

        //获取车型列表
        void userCarList(int type, String storeId);

        //选车
        void userCcarChooseUserCar(int storeVipId);

        //推荐服务
        void getRecommendationService(String starType,String word);

        //刮刮卡接口
        void luckDraw(String star_ecs_sstore_id,String star_user_id);
    }

}
