/*
 * Checks changes to a purchase quantity from the minus and plus buttons and from typed text, for
 * both shopping-cart rows and spec-selection items. Both model kinds are reduced to the same four
 * numbers (seckill status, stock, per-user limit, seckill stock) and run through one shared cap,
 * getMaxBuy. When a change is allowed the view receives the new count with its position. When it
 * is not, a short toast explains why and the view is not called. Unlike the network presenters, it
 * holds the view directly and does no attached check.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.SpecCheckModel;
import com.bridevio.icar.mvp.presenter.contact.GoodsBuyCountContact;
import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.debug_util.T;

import java.util.regex.Pattern;

/**
 * 商品加减：数量在 1 与 库存、秒杀限购、秒杀库存、99 中的最小值之间
 */
public class GoodsBuyCountPresenter implements GoodsBuyCountContact.presenter {

    protected GoodsBuyCountContact.view view;

    public GoodsBuyCountPresenter(GoodsBuyCountContact.view view) {
        this.view = view;
    }

    @Override
    public void reduceGoodsCount(Context context, int position, int count) {
        // The minus button never goes below 1: count 3 becomes 2, while count 1 shows the message
        // and stays 1.
        if (count <= 1) {
            T.showShort(context.getString(R.string.buy_not_reduce));
            return;
        }
        view.reduceGoodsCount(position, count - 1);
    }

    @Override
    public void addGoodsCount(Context context, int position, int count, SpecCheckModel model) {
        // A null model is ignored without a toast or a view call.
        if (model != null)
            addGoodsCount(position, count, model.getSeckill_status(), model.getStock_num(), model.getSeckill_limit_buy(), model.getSeckill_stock());
    }

    @Override
    public void addGoodsCount(Context context, int position, int count, ShoppingCarModel model) {
        if (model != null)
            addGoodsCount(position, count, model.getSeckill_status(), model.getInventory(), model.getSeckill_limit_buy(), model.getSeckill_stock());
    }

    private void addGoodsCount(int position, int count, int seckill_status, int inventory, int seckill_limit_buy, int seckill_stock) {
        // The check uses the current count before adding: with a cap of 5, count 4 becomes 5, and
        // count 5 shows the toast.
        if (count >= getMaxBuy(seckill_status, inventory, seckill_limit_buy, seckill_stock)) {
            T.showShort("该商品不能购买更多了");
            return;
        }
        view.addGoodsCount(position, count + 1);
    }

    @Override
    public boolean getEditTextBuyConut(String str, ShoppingCarModel model) {
        // Both overloads read the model without a null check, unlike the add methods above.
        return getEditTextBuyConut(str, model.getSeckill_status(), model.getInventory(), model.getSeckill_limit_buy(), model.getSeckill_stock());
    }

    @Override
    public boolean getEditTextBuyConut(String str, SpecCheckModel model) {
        return getEditTextBuyConut(str, model.getSeckill_status(), model.getStock_num(), model.getSeckill_limit_buy(), model.getSeckill_stock());
    }

    private boolean getEditTextBuyConut(String str, int seckill_status, int inventory, int seckill_limit_buy, int seckill_stock) {
        if (TextUtils.isEmpty(str)) {
            T.showShort("请输入要购买的数量");
            return false;
        }
        // [0-9]* rejects signs, spaces and decimals, so "-3" and "2.5" fail here before any
        // parsing.
        if (!Pattern.compile("[0-9]*").matcher(str).matches()) {
            T.showShort("只能输入数字");
            return false;
        }
        int count = IsNumber.StringToNumber(str);
        int maxBuy = getMaxBuy(seckill_status, inventory, seckill_limit_buy, seckill_stock);
        // The over-limit check runs before the zero check, so "0" passes this test and is then
        // rejected below.
        if (count > maxBuy) {
            T.showShort(checkShowTip(seckill_status, seckill_limit_buy, seckill_stock, inventory, maxBuy));
            return false;
        }
        if (count <= 0) {
            T.showShort("商品数量必须大于0");
            return false;
        }
        // The view is told only for a count between 1 and the cap; the boolean result lets the
        // caller know whether it was accepted.
        view.getEditTextBuyConutSuccess(count);
        return true;
    }

    /**
     * 输入为空或非数字时按 1 件计
     */
    public int getEditTextValue(String str) {
        if (TextUtils.isEmpty(str) || !Pattern.compile("[0-9]*").matcher(str).matches())
            return 1;
        return IsNumber.StringToNumber(str);
    }

    /**
     * 秒杀中(2)时限购(大于0才算)与秒杀库存也参与取最小值
     */
    private int getMaxBuy(int seckill_status, int inventory, int seckill_limit_buy, int seckill_stock) {
        // Example: stock 50, status 2, seckill stock 10, limit 3 gives min(50,99)=50, then 10,
        // then 3. With limit 0 the cap stays 10, and outside status 2 it would be 50.
        int max = Math.min(inventory, 99);
        if (seckill_status == 2) {
            max = Math.min(max, seckill_stock);
            if (seckill_limit_buy > 0)
                max = Math.min(max, seckill_limit_buy);
        }
        return max;
    }

    private String checkShowTip(int seckill_status, int seckill_limit_buy, int seckill_stock, int inventory, int maxValue) {
        // Messages follow the same priority as the cap. If a cap of 3 equals the limit, the limit
        // message is shown even when the seckill stock is also 3. The stock and 99 checks come
        // only after the seckill cases.
        if (seckill_status == 2) {
            if (seckill_limit_buy > 0 && maxValue == seckill_limit_buy)
                return "该商品限购" + maxValue;
            if (maxValue == seckill_stock)
                return "该商品秒杀库存只有" + maxValue;
        }
        if (maxValue == inventory)
            return "该商品库存只有" + maxValue;
        if (maxValue == 99)
            return "该商品最多只能购买" + maxValue;
        return "超过了该商品的可购买范围";
    }
}
