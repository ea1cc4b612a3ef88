package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.BusinessPromotionThemeModel;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.LiveBroadcastModel;
import com.bridevio.icar.mvp.data.bean.SeckillModel;
import com.bridevio.icar.mvp.data.bean.ShoppingMallClassifyModel;
import com.bridevio.icar.mvp.data.bean.ShoppingMallStoreModel;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;

import java.util.List;

public interface ShoppingMallContact {
    /**
     * Extends the seckill contract, so implementations also handle the H5 token request and
     * callback.
     */
    interface view extends ShoppingMallSeckillContact.view {
        void getBcCouponsSuccess(String user_id, String dict_id, int position);

        void getLiveBroadcastListSuccess(LiveBroadcastModel liveBroadcastModel);
        void getSeckillGoodsListSuccess(SeckillModel seckillModel);
        void guessYouLikeGoodsListSuccess(List<GoodsModel> goodsList);
        void guessYouLikeGoodsListAbnormal();

        void userCarListSuccess(List<ICarArchivesModel> iCarArchivesModels);

        void getMySstoreSuccess(ShoppingMallStoreModel shoppingMallStoreModel);

        void getMySstoreFail();

        void getStoreCustomListSuccess(List<BusinessPromotionThemeModel> BusinessPromotionThemeModels);
    }

    interface presenter extends ShoppingMallSeckillContact.presenter {
        void getBcCoupons(String user_id, String dict_id, int position);

        void getLiveBroadcastList(String sstore_id);
        void getSeckillGoodsList(String sstore_id);
        /**
         * page_index is a string, while page_size and position_name are ints.
         */
        void guessYouLikeGoodsListPresenter(String user_id, String city_id,String page_index,int page_size,int position_name);

        /**
         * user_id is an int here, unlike the string ids elsewhere in this contract.
         */
        void userCarList(int user_id, String phone);

        void getMySstore(String user_id, String latitude, String longitude);

        /**
         * The only call here that returns its result directly instead of answering through the
         * view.
         */
        List<ShoppingMallClassifyModel> getMySstoreLocalData();

        void getStoreCustomList(String sstore_id, String page_num,String page_size);
    }

}
