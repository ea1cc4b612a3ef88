/*
 * Callbacks for per-message actions by position: resend, voice play and download, and goods
 * clicks.
 */
package com.car.car_im_view_ibrary.adapter;

/**
 * 消息的状态监听器
 *
 */
public interface OnMessageStateListener {
    void onReSend(int position);

    void onPlaySound(int position);

    void onDownloadVoice(String url, int id, int position);

    void clickGoods(String goods_type, String goods_id, String spu_id);
}
