/*
 * Gathers the mall page's calls: coupon claims, live broadcasts, seckill goods, paged
 * recommendations, car lists, the store lookup and custom themes, each answered by a view
 * callback. It extends ShoppingMallSeckillContact, so an implementation must also supply
 * getH5Token and its callback. getMySstoreLocalData is the only method that returns a value
 * directly instead of through the view.
 */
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
    interface view extends ShoppingMallSeckillContact.view {
        /**
         * is_success comes back as a String, together with a user_receive_coupon_id and the list
         * position.
         */
        void getBcCouponsSuccess(String is_success, String user_receive_coupon_id, int position);

        void getLiveBroadcastListSuccess(LiveBroadcastModel liveBroadcastModel);
        void getSeckillGoodsListSuccess(SeckillModel seckillModel);
        void guessYouLikeGoodsListSuccess(List<GoodsModel> goodsList);
        /**
         * Recommendations have this abnormal callback and getMySstore has a fail callback; the
         * other loads report success only.
         */
        void guessYouLikeGoodsListAbnormal();

        void userCarListSuccess(List<ICarArchivesModel> iCarArchivesModels);

        void getMySstoreSuccess(ShoppingMallStoreModel shoppingMallStoreModel);

        void getMySstoreFail();

        void getStoreCustomListSuccess(List<BusinessPromotionThemeModel> BusinessPromotionThemeModels);
    }

    interface presenter extends ShoppingMallSeckillContact.presenter {
        /**
         * The position passed here is an int, and getBcCouponsSuccess also takes a position.
         */
        void getBcCoupons(String sstore_id, String coupon_id, int position);

        void getLiveBroadcastList(String wechat_sstore_id);
        void getSeckillGoodsList(String sstore_id);
        /**
         * is_fit is a string, while page and pageSize are ints.
         */
        void guessYouLikeGoodsListPresenter(String wechat_sstore_id, String vehicleID,String is_fit,int page,int pageSize);

        /**
         * is_search_vehicle is an int here, unlike the string values elsewhere in this contract.
         */
        void userCarList(int is_search_vehicle, String is_last_choose_top);

        /**
         * lat and lng are strings, sent along with the wechat_sstore_id.
         */
        void getMySstore(String lat, String lng, String wechat_sstore_id);

        List<ShoppingMallClassifyModel> getMySstoreLocalData();

        /**
         * page_num and page_size are strings here, while guessYouLikeGoodsListPresenter takes page
         * and pageSize as ints.
         */
        void getStoreCustomList(String wechat_sstore_id, String page_num,String page_size);
    }

}
