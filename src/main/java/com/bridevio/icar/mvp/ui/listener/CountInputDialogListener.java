package com.bridevio.icar.mvp.ui.listener;

/**
 * 购物车  输入商品数量 dialog
 */
public interface CountInputDialogListener {

    /**
     * 关闭
     */
    void onDismiss();

    /**
     * 确定选中
     */
    void determine(int position,int number,int originalCount);
}
