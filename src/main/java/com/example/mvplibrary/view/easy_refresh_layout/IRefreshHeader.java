package com.example.mvplibrary.view.easy_refresh_layout;

/**
 * Callbacks a pull-to-refresh header receives. onPositionChange carries the threshold so the
 * header can tell when the pull crosses the refresh point.
 */
public interface IRefreshHeader {
    /**
     * 重置
     */
    void reset();

    /**
     * 拉动中
     */
    void pull();

    /**
     * 手势松开时
     */
    void refreshing();

    /**
     * 位置改变回调
     *
     * @param oldPosition  之前的位置
     * @param newPosition  当前位置
     * @param threshold    刷新阈值
     * @param isPressed    是否为拖动模式
     * @param currentState 当前的拉动状态
     */
    void onPositionChange(float oldPosition, float newPosition, float threshold, boolean isPressed, State currentState);

    /**
     * 完成刷新
     */
    void complete();
}
