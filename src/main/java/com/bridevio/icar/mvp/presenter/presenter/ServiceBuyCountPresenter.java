/*
 * Validates service purchase quantities for the plus and minus buttons and for typed input, then
 * reports the accepted value to the view. Every cap is the minimum of the inventory, the seckill
 * limit and seckill stock when a seckill is active, and a fixed 99. getStockList builds those
 * values and getMinValue reduces them. Rejected changes show a toast through T and leave the view
 * alone. The model-based overloads of addServiceCount and getEditTextBuyConut only choose which
 * fields serve as inventory before delegating to the int-based versions.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.SpecCheckModel;
import com.bridevio.icar.mvp.presenter.contact.ServiceBuyCountContact;
import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 服务加减
 */
public class ServiceBuyCountPresenter implements ServiceBuyCountContact.presenter{

    protected  ServiceBuyCountContact.view view;

    public ServiceBuyCountPresenter(ServiceBuyCountContact.view view) {
        this.view = view;
    }

    @Override
    public void reduceServiceCount(Context context, int position, int count) {
        // This button never takes the quantity below 1: at 1 or less a toast is shown and the view
        // is not called.
        if(count <= 1){
            T.showShort(context.getString(R.string.buy_not_reduce));
            return;
        }
        view.reduceServiceCount(position, count -1);

    }

    @Override
    public void addServiceCount(Context context, int position, int count, ShoppingCarModel model) {
        // A null model makes the call do nothing; the cart model supplies getInventory as the
        // inventory figure.
        if (model != null)
            addServiceCount(context, position, count, model.getSeckill_status(), model.getInventory(), model.getSeckill_limit_buy(), model.getSeckill_stock());
    }

    @Override
    public void addServiceCount(Context context, int position, int count, SpecCheckModel model) {
        // SpecCheckModel supplies getStock_num as the inventory figure; a null model does nothing.
        if (model != null)
            addServiceCount(context, position, count, model.getSeckill_status(), model.getStock_num(), model.getSeckill_limit_buy(), model.getSeckill_stock());
    }

    public void addServiceCount(Context context, int position, int count, int seckill_status, int inventory, int seckill_limit_buy, int seckill_stock) {

        // Refuses once the count has reached the cap. With inventory 10, seckill status 2, limit 3
        // and seckill stock 5, the list is [10, 3, 5, 99] and the cap is 3. A count of 2 becomes
        // 3, and a count of 3 is refused.
        Integer minValue = getMinValue(getStockList(seckill_status, inventory, seckill_limit_buy, seckill_stock));
        if (count >= minValue) {
            T.showShort("该服务不能购买更多了");
            return;
        }
        L.i("count=" + count);
        view.addServiceCount(position, count + 1);
    }

    @Override
    public boolean getEditTextBuyConut(String str, ShoppingCarModel model) {
        return getEditTextBuyConut(str, model.getSeckill_status(), model.getInventory(), model.getSeckill_limit_buy(), model.getSeckill_stock());
    }

    @Override
    public boolean getEditTextBuyConut(String str, SpecCheckModel model) {
        return getEditTextBuyConut(str, model.getSeckill_status(), model.getStock_num(), model.getSeckill_limit_buy(), model.getSeckill_stock());
    }

    public boolean getEditTextBuyConut(String str, int seckill_status, int inventory, int seckill_limit_buy, int seckill_stock) {

        if (!TextUtils.isEmpty(str)) {
            // The pattern must match the whole string, so only digits pass and signs are rejected.
            // That leaves the zero-or-less branch for input such as 0 or 00.
            if (Pattern.compile("[0-9]*").matcher(str).matches()) {
                int count = IsNumber.StringToNumber(str);
                Integer maxBuy = getMinValue(getStockList(seckill_status, inventory, seckill_limit_buy, seckill_stock));
                if (count > maxBuy) {

                    // Above the cap, the tip names which limit was reached.
                    T.showShort(checkShowTip(seckill_status, seckill_limit_buy, seckill_stock, inventory, maxBuy));
                    return false;
                } else if (count <= 0) {
                    T.showShort("服务数量必须大于0");
                    return false;
                } else {
                    view.getEditTextBuyConutSuccess(count);
                    return true;
                }
            } else {
                T.showShort("只能输入数字");
                return false;
            }
        } else {
            T.showShort("请输入要购买的数量");
            return false;
        }
    }

    /**
     * Falls back to 1 for empty or non-digit text, the smallest quantity the other checks accept.
     */
    public int getEditTextValue(String str){
        if(TextUtils.isEmpty(str) || !Pattern.compile("[0-9]*").matcher(str).matches())
            return 1;
        else
            return IsNumber.StringToNumber(str);
    }


    /**
     * 当前是否为限时秒杀活动
     */
    private boolean isSeckill(int seckill_status){

        L.i("点击判断服务秒杀状态：" + seckill_status);
        // Only status 2 counts as an active seckill; every other value uses inventory and 99
        // alone.
        return seckill_status == 2 ;
    }

    /**
     * The tip names the first limit equal to maxValue, checked in this order: seckill limit above 0,
     * seckill stock, inventory, then the cap of 99. Ties resolve in that order.
     */
    private String checkShowTip(int seckill_status, int seckill_limit_buy, int seckill_stock, int inventory, Integer maxValue){
        String str = "";
        if(isSeckill(seckill_status)){
            // maxValue is an Integer compared with int values, so == unboxes it and compares
            // numbers rather than references.
            if(seckill_limit_buy > 0 && maxValue == seckill_limit_buy){
                str = "该服务限购" + maxValue;
                return  str;
            }
            if(maxValue == seckill_stock){
                str = "该服务秒杀库存只有" + maxValue;
                return str;
            }
        }
        if(maxValue == inventory){
            str = "该服务库存只有" + maxValue;
            return str;
        }
        if(maxValue == 99){
            str = "该服务最多只能购买" + maxValue;
            return str;
        }
        // Reached only when maxValue equals none of the limits checked above.
        str = "超过了该服务的可购买范围";

        return str;

    }

    /**
     * 得到不同情况下的list
     */
    private List<Integer> getStockList(int seckill_status, int inventory, int seckill_limit_buy, int seckill_stock) {

        // Inventory always comes first and 99 last, so the cap never exceeds 99. During a seckill
        // the per-buyer limit is added only when above 0, and the seckill stock is always added.
        List<Integer> stockList = new ArrayList<>();
        stockList.add(inventory);
        if (isSeckill(seckill_status)) {
            // 如果秒杀单限购为0时，则不添加进去
            if (seckill_limit_buy > 0 ) {
                stockList.add(seckill_limit_buy);
                stockList.add(seckill_stock);
            } else  {
                stockList.add(seckill_stock);
            }
        }
        stockList.add(99);
        return stockList;
    }

    private Integer getMinValue(List<Integer> list){
        // Starts from the first element and keeps any smaller one. An empty list would give 0, but
        // getStockList always returns at least two values.
        Integer min = 0;
        for(int i = 0; i< list.size(); i++){
            if(i == 0){
                min = list.get(i);
            }else if(min > list.get(i)){
                min = list.get(i);
            }
        }
        return min;
    }


}
