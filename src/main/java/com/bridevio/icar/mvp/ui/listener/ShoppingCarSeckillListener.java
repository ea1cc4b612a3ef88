/*
 * Cart flash-sale countdown callback that carries the list position to refresh.
 */
package com.bridevio.icar.mvp.ui.listener;

/**
 * 购物车    秒杀倒计时监听
 */
public interface ShoppingCarSeckillListener {
    void countDownUpdate(int position);
}
