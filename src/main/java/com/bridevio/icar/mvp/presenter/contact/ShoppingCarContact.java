/*
 * Declares the cart's remote calls: count updates, goods info lookups, deletion, paged cart
 * listing and recommendations, each answered by its own view success callback. No failure callback
 * is declared here.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.ShoppingCarEditModel;
import com.bridevio.icar.mvp.data.bean.SpecConstituteSourceModel;
import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

//购物车
public interface ShoppingCarContact {
    interface view extends BaseView{
        /**
         * Besides the row position, two booleans come back with the ShoppingCarEditModel, so the
         * view can tell which kind of update the reply belongs to.
         */
        void updateShoppingCarCountSuccess(int position, boolean isLocalData, boolean updateData,ShoppingCarEditModel model);

        /**
         * invalidGoods is reported beside the buy count and the SpecConstituteSourceModel for the
         * row at position.
         */
        void getSstoreGoodsInfoSuccess(int position,int buyCount,boolean invalidGoods, SpecConstituteSourceModel specConstituteSourceModel);

        /**
         * The result of deleteCart reaches the view as a plain String.
         */
        void deleteCartSuccess(String data);

        /**
         * Valid and invalid cart lists use separate callbacks, and only the valid one carries a
         * StoreModel.
         */
        void getMiniCartGoodsListSuccess(List<ShoppingCarModel> list,StoreModel storeModel);

        void getMiniCartGoodsInvalidListSuccess(List<ShoppingCarModel> list);

        void guessYouLikeGoodsListSuccess(List<GoodsModel> list);
    }

    interface presenter extends BasePresenter {
        /**
         * position, isUpdateSpec and isUpLoadData are handed back to updateShoppingCarCountSuccess,
         * so the reply can be matched to its row and action.
         */
        void updateShoppingCarCount(String sstore_id,String vehicles_id, String trolleyId, String goodsId,String specId, int count, int position,boolean isUpdateSpec, boolean isUpLoadData);

        /**
         * position, count and isUpLoadData are handed back to getSstoreGoodsInfoSuccess.
         */
        void getSstoreGoodsInfo(String goods_id, String sstore_id, String spu_id, String vehicles_id, String goods_type, String goods_detail_type, String searchHistory, int position, int count, boolean isUpLoadData);

        /**
         * cart_id, clear_lose_goods and sstore_id are all strings in this order, so swapping them
         * still compiles.
         */
        void deleteCart(String cart_id, String clear_lose_goods, String sstore_id);

        /**
         * page and is_valid are Strings here, while the count calls above take position and count
         * as ints.
         */
        void getMiniCartGoodsList(String sstore_id, String vehicles_id, String is_valid, String page);

        /**
         * Uses wechat_sstore_id and wechat_vehicle_id rather than the sstore_id and vehicles_id
         * the other calls take.
         */
        void guessYouLikeGoodsList(String wechat_sstore_id, String wechat_vehicle_id);

    }
}
