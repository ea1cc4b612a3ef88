package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.ShareTemplateModel;
import com.bridevio.icar.mvp.data.bean.ShoppingCarCountModel;
import com.bridevio.icar.mvp.data.bean.SpecConstituteSourceModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * 商品详情
 */
public interface GoodsDetailsContact {

    /**
     * Callbacks for the goods detail screen. Only the detail request has a failure callback.
     * Count, share image, spec goods and add-to-cart report success only.
     */
    interface view extends BaseView{
        //商品详情请求成功
        void goodsInfoSuccess(GoodsModel goodsModel);
        //商品详情请求失败
        void goodsInfoFail();
        //商品数量请求成功
        void goodsCountSuccess(ShoppingCarCountModel countModel);
        //商品分享模板
        void getGoodsShareImgSuccess(ShareTemplateModel shareTemplateModel);
        //规格关联商品
        void getSstoreGoodsInfoSuccess(SpecConstituteSourceModel specConstituteSourceModel);
        //加入购物车
        void addShoppingCarSuccess();
    }
    /**
     * Every id, coordinate and quantity is passed as a String, including num for addShoppingCar,
     * so callers convert numeric values before calling.
     */
    interface presenter extends BasePresenter {
        //商品详情
        void goodsInfo(String source,String goodsId, String storId,
                       String sourceOrderId, String userId,
                       String topRecord, String markType,
                       String longitude,String latitude,
                       String storeVipId);
        //购物车数量
        void goodsCount(String storId);
        //商品海报分享
        void getGoodsShareImg(String storeId, String goodsId, String applyType);
        //规格关联商品
        void getSstoreGoodsInfo(String storeId, String goodsId, String spec1Id,String spec2Id,String customerId,String storeVipId,String second);
        //加入购物车
        void addShoppingCar(String storId,String goodsId,String num,String spec1Id,String spec2Id);
    }
}
