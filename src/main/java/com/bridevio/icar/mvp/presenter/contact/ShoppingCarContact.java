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
        void updateShoppingCarCountSuccess(int position, boolean isAdd, boolean isChecked,ShoppingCarEditModel model);

        void getSstoreGoodsInfoSuccess(int position,int buyCount,boolean isAdd, SpecConstituteSourceModel specConstituteSourceModel);

        void deleteCartSuccess(String cart_id);

        void getMiniCartGoodsListSuccess(List<ShoppingCarModel> list,StoreModel storeModel);

        void getMiniCartGoodsInvalidListSuccess(List<ShoppingCarModel> list);

        void guessYouLikeGoodsListSuccess(List<GoodsModel> list);
    }

    interface presenter extends BasePresenter {
        /**
         * position, isAdd and isChecked are also parameters of updateShoppingCarCountSuccess, so
         * the reply can be matched to its row and action.
         */
        void updateShoppingCarCount(String cart_id,String sstore_id, String goods_id, String spec_id,String user_id, int count, int position,boolean isAdd, boolean isChecked);

        /**
         * position and buyCount also appear in getSstoreGoodsInfoSuccess; refresh has no
         * counterpart there. Longitude comes before latitude.
         */
        void getSstoreGoodsInfo(String type, String sstore_id, String goods_id, String user_id, String city_id, String longitude, String latitude, int position, int buyCount, boolean refresh);

        void deleteCart(String cart_id, String user_id, String sstore_id);

        void getMiniCartGoodsList(String sstore_id, String user_id, String city_id, String city_name);

        void guessYouLikeGoodsList(String user_id, String city_id);

    }
}
