/*
 * Covers work on a ShoppingCarModel list: selecting or clearing all, removing duplicates against a
 * new model, and collecting selected goods for settlement or deletion. It extends
 * GoodsBuyCountContact, so an implementation must also supply those count methods and callbacks.
 * setSelectGoodsStatistics reports the selection's total buy count and money.
 */
package com.bridevio.icar.mvp.presenter.contact;

import android.content.Context;

import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;

import java.util.List;

//购物车本地数据
public interface ShoppingCarLocalDataContact {
    interface view  extends GoodsBuyCountContact.view{
        void allSelect(List<ShoppingCarModel> shoppingCarModels);
        void unAllSelect(List<ShoppingCarModel> shoppingCarModels);
        void duplicateRemovalSuccess(List<ShoppingCarModel> shoppingCarModels);
        /**
         * Settlement and deletion each get one String, goods or ids, rather than a list.
         */
        void getSelectGoodsForSettlementSuccess(String goods);
        void getSelectGoodsForDeleteSuccess(String ids);
        /**
         * totalMoney is a double, so sums of prices can carry floating-point rounding.
         */
        void setSelectGoodsStatistics(List<ShoppingCarModel> shoppingCarModels, int totalBuyCount, double totalMoney);
    }

    interface presenter extends GoodsBuyCountContact.presenter{
        void allSelect(List<ShoppingCarModel> shoppingCarModels);
        void unAllSelect(List<ShoppingCarModel> shoppingCarModels);
        void duplicateRemoval(List<ShoppingCarModel> shoppingCarModels,ShoppingCarModel newShoppingCarModel);
        /**
         * The view has two String-id callbacks, one for settlement and one for deletion; isCheckout
         * and isDelete come with this request.
         */
        void getSelectGoods(Context context,List<ShoppingCarModel> reBeanList, boolean isCheckout, boolean isDelete);

    }

}
