package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CustomSingleStoreDetailModel;
import com.bridevio.icar.mvp.data.bean.StoreFloorGoodsModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface CustomSingleStoreDetailContact {
    interface view extends BaseView{
        void getCustomSingleStoreDetailSuccess(CustomSingleStoreDetailModel customSingleStoreDetailModel);
        void getCustomSingleStoreDetailFail();
        /**
         * Floor goods results carry a String rsListFlag. Each request has its own fail callback,
         * so detail and goods failures stay separate.
         */
        void  getFloorGoodsListSuccess(StoreFloorGoodsModel storeFloorGoodsModel,String rsListFlag);
        void  getFloorGoodsListFail();
    }

    interface presenter extends BasePresenter {
        void getCustomSingleStoreDetail(String store_id,String user_id);

        /**
         * page and tag are ints; the other arguments are strings.
         */
        void getFloorGoodsList(String storeId,String floor_id,String s_cate_id,int tag,int page,String keyword);
    }
}
