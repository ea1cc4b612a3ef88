/*
 * Works on a cart list the caller already holds: it turns the select flag on every item on or off,
 * sums the selected items for display, builds a settlement or batch-delete payload, and drops
 * items that repeat a goods id. Each result goes to the inherited view, cast to
 * ShoppingCarLocalDataContact.view. allSelect and unAllSelect change the flags on the caller's own
 * items. getSelectGoods reads those same flags, so a toggle made just before it changes what it
 * counts.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.ShoppingCarLocalDataContact;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc : 本地缓存的购物车处理类
 */
public class ShoppingCarLocalDataPresenter extends GoodsBuyCountPresenter implements ShoppingCarLocalDataContact.presenter {

    /**
     * The view is only passed to the superclass, which keeps it as the inherited view field that
     * every method below casts.
     */
    public ShoppingCarLocalDataPresenter(ShoppingCarLocalDataContact.view view) {
        super(view);

    }



    @Override
    public void unAllSelect(List<ShoppingCarModel> list) {
        if (Arith.hasList(list)) {
            // Flags are set on the caller's own model objects, and that same list instance is
            // handed back to the view.
            for (int i = 0; i < list.size(); i++)
                list.get(i).setSelect(false);
            ((ShoppingCarLocalDataContact.view)view).unAllSelect(list);
        }else {
            // When Arith.hasList rejects the list, the view callback is skipped and only this
            // message is raised.
            T.showShort("购物车数据为空");
        }
    }

    @Override
    public void allSelect(List<ShoppingCarModel> list) {
        if (Arith.hasList(list)) {
            for (int i = 0; i < list.size(); i++)
                list.get(i).setSelect(true);
            ((ShoppingCarLocalDataContact.view)view).allSelect(list);
        }else {
            T.showShort("购物车数据为空");
        }
    }

    /**
     *  isCheckout true等于结算，false等于设置总价
     *  isDelete true等于批量删除
     */
    @Override
    public void getSelectGoods(Context context, List<ShoppingCarModel> list, boolean isCheckout, boolean isDelete) {
        // These accumulators start empty, so a call with no selected items still yields an empty
        // list, 0 items and 0.0 total.
        List<ShoppingCarModel> selecteList = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        int goodsNumber = 0;
        double goodsTotal = 0;
        String car_ids = "";
        boolean isIs_inventory_out = false;
        if (Arith.hasList(list)) {
            for (int i = 0; i <list.size(); i++) {
                if (list.get(i).isSelect()) {
                    // One selected item with is_inventory_out equal to 1 is enough to block the
                    // whole settlement below.
                    if (list.get(i).getIs_inventory_out() == 1) isIs_inventory_out = true;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("goods_type", list.get(i).getGoods_type());
                        jsonObject.put("goods_id", list.get(i).getGoods_id());
                        jsonObject.put("quantity", list.get(i).getGoods_num());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        // If a put fails, the item is left out of the JSON array but is still
                        // counted in the totals and ids below.
                        e.printStackTrace();
                    }
                    selecteList.add(list.get(i));
                    goodsNumber = goodsNumber + list.get(i).getGoods_num();
                    goodsTotal = Arith.add(goodsTotal, Arith.mul(""+list.get(i).getGoods_num(),  list.get(i).getGoods_price()));
                    // Selected trolley ids 5 and 8 build "5,8," here, and the trailing comma is
                    // trimmed after the loop to give "5,8".
                    car_ids = car_ids + list.get(i).getTrolley_id() + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(car_ids)) car_ids = car_ids.substring(0, car_ids.length() - 1);
        L.i("ids=" + car_ids);
        // When isCheckout is false, statistics are always reported, including the empty-selection
        // zeros, and the delete and login checks are not reached.
        if (isCheckout) {//点击了结算
            // With nothing selected, both settlement and batch delete end here with no callback
            // and no message.
            if (TextUtils.isEmpty(car_ids)) return;
            // Batch delete skips the stock and login checks that settlement applies.
            if (isDelete) {//批量删除
                ((ShoppingCarLocalDataContact.view)view).getSelectGoodsForDeleteSuccess(car_ids);
            }else {//批量结算
                if (isIs_inventory_out) {
                    T.showShort(context.getString(R.string.is_inventory_out));
                    return;
                }
                // Settlement runs the stock check first, then the login check. If
                // LogoutHelper.isLogin returns false, it returns without any view callback.
                if (!LogoutHelper.isLogin(context)) return;
                ((ShoppingCarLocalDataContact.view) view).getSelectGoodsForSettlementSuccess(jsonArray.toString());
            }
        }else {//设置总数量和总金额
            ((ShoppingCarLocalDataContact.view) view).setSelectGoodsStatistics(selecteList, goodsNumber, goodsTotal);
        }
    }



    /**
     * 按商品id去重，已存在相同商品时使用传入的商品数据替换
     *
     * @param listShoppingCar 缓存的购物车数据集合数据源
     * @param shoppingCarData 如果存在现有商品的去重商品数据
     */
    @Override
    public void duplicateRemoval(List<ShoppingCarModel> listShoppingCar, ShoppingCarModel shoppingCarData) {
        // Only the first item seen for each goods id is kept, and the original order is preserved.
        // For ids A, B, A with new data for A, the result is [new A, B]. If shoppingCarData's id
        // is not in the list, it is not added. A null list yields an empty result.
        Set<String> goodsIds = new HashSet<>();
        ArrayList<ShoppingCarModel> listData = new ArrayList<>();
        if (listShoppingCar != null) {
            for (ShoppingCarModel shoppingCarModel : listShoppingCar) {
                if (goodsIds.add(shoppingCarModel.getGoods_id())) {
                    if (shoppingCarData != null && TextUtils.equals(shoppingCarModel.getGoods_id(), shoppingCarData.getGoods_id())) {
                        listData.add(shoppingCarData);
                    }else {
                        listData.add(shoppingCarModel);
                    }
                }
            }
        }
        ((ShoppingCarLocalDataContact.view)view).duplicateRemovalSuccess(listData);
    }


}
