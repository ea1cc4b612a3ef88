/*
 * Callbacks for long presses and image taps on chat items by position, plus URL sending.
 */
package com.car.car_im_view_ibrary.adapter;

/**
 * 聊天内容点击监听器
 *
 */
public interface OnContentClickListener {
    void onContentLongClick(int position);

    void onImageClick(int position);

    void onSendUrl();
}
