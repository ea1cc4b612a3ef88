/*
 * Decides whether a goods item shows as discounted. The five-argument method holds the rule, and
 * the model overloads feed it their fields; a null model gives false.
 */
package com.bridevio.icar.mvp.utils;

import android.text.TextUtils;

import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.example.mvplibrary.utils.data_utils.IsNumber;

/**
 * @describe #检测是否有折扣
 */
public class GoodsDiscountUtil {
    /**
     * 检测是否有折扣
     * @param originalPrice 原始价格
     * @param isActivity 店内活动 1有活动
     * @param goodsIsActivity 是否活动 1
     * @param ignoreIsActivity true表示 忽略商品类型的判断
     */
    public static boolean isGoodsDiscount(String goodsType, String originalPrice,int isActivity,int goodsIsActivity, boolean ignoreIsActivity ){

        // All of these must hold: the type is "1" or "agent" unless ignoreIsActivity is set, the
        // original price is non-empty and converts to more than 0, and either activity flag is 1.
        // For example, type "agent", price "99", goods flag 0 and shop flag 1 give true.
        return (TextUtils.equals(goodsType,"1") || TextUtils.equals(goodsType,"agent") || ignoreIsActivity ) &&!TextUtils.isEmpty(originalPrice) && (IsNumber.StringToDouble(originalPrice) > 0)
                && (goodsIsActivity == 1 || isActivity == 1);

    }



    public static boolean isGoodsDiscount(ShoppingCarModel shoppingCarModel) {
        if (shoppingCarModel != null) {
            // Cart and store models pass 0 for the shop-level flag, so only the goods' own
            // activity flag counts.
            return isGoodsDiscount(shoppingCarModel.getGoods_type(), shoppingCarModel.getGoods_original_price(), 0, shoppingCarModel.getGoods_is_activity(), false);
        }
        return false;
    }

    public static boolean isGoodsDiscount(StoreModel goodsDetailsModel) {
        if (goodsDetailsModel != null) {
            return isGoodsDiscount(goodsDetailsModel.getGoods_type(), goodsDetailsModel.getGoods_original_price(), 0, goodsDetailsModel.getGoods_is_activity(), false);
        }
        return false;

    }

    public static boolean isGoodsDiscount(GoodsModel goodsDetailsModel) {
        // Keeps the goods type check on.
        return isGoodsDiscount(goodsDetailsModel, false);
    }

    public static boolean isGoodsDiscount(GoodsModel goodsDetailsModel, boolean ignoreIsGoodsActivity) {
        if (goodsDetailsModel != null) {
            return isGoodsDiscount(goodsDetailsModel.getGoods_type(), goodsDetailsModel.getGoods_original_price(), goodsDetailsModel.getIs_activity(), goodsDetailsModel.getGoods_is_activity(), ignoreIsGoodsActivity);
        }
        return false;
    }
}
