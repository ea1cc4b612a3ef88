/*
 * Callbacks from the product spec dialog; most hand back the chosen SpecCheckModel with a
 * quantity, and determine also passes the list position and an invalid flag.
 */
package com.bridevio.icar.mvp.ui.listener;

import com.bridevio.icar.mvp.data.bean.SpecCheckModel;

/**
 * 商品规格 dialog
 */
public interface SpecsDialogListener {

    /**
     * 关闭
     */
    void onDismiss(SpecCheckModel model, int buyCount);

    /**
     * 确定选中
     */
    void determine(int position,SpecCheckModel model, int number, boolean invalid);

    /**
     * 添加购物车
     */
    void addCar(SpecCheckModel model, int number);

    /**
     * 立即购买、抢购、积分兑换 统一执行调用的方法
     *
     */
    void buy(SpecCheckModel model, int number);

    /**
     * 跳转爱车档案
     */
    void jumpICarArchives();

    void checkCanBuy(SpecCheckModel model);

}
