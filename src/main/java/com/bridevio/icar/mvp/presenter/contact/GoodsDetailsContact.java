/*
 * Declares the request side and the callback side of a goods detail screen on top of BasePresenter
 * and BaseView. The presenter fetches goods details, the cart count, a share poster template and
 * spec-linked goods, and adds goods to the cart. Each of these five requests has a success
 * callback of matching name on the view. Only the detail request also has a failure callback,
 * goodsInfoFail.
 */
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
     * Each callback gets a parsed bean rather than a raw response. addShoppingCarSuccess takes no
     * argument, so it brings no cart data back to the view.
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
     * Every id, type and quantity is passed as a String, including num for addShoppingCar,
     * so callers convert numeric values before calling.
     */
    interface presenter extends BasePresenter {
        //商品详情
        void goodsInfo(String goods_id,String sstore_id, String spu_id,
                       String spec_id, String vehicle_id,
                       String goods_type, String detail_type,
                       String is_choosesku_request,String distribution_store_type,
                       String search_history_coding);
        //购物车数量
        void goodsCount(String storId);
        //商品海报分享
        void getGoodsShareImg(String storeId, String goodsId, String goods_type);
        //规格关联商品
        void getSstoreGoodsInfo(String goods_id, String sstore_id, String spu_id,String vehicle_id,String goods_type,String detail_type,String search_history_coding);
        //加入购物车
        void addShoppingCar(String sstore_id,String goods_id,String spu_id,String num,String goods_type);
    }
}
