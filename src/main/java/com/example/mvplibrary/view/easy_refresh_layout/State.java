package com.example.mvplibrary.view.easy_refresh_layout;

/**上下拉刷新状态
 */
public enum State {
    /**
     * 复位
     */
    RESET,
    /**
     * 拉动
     */
    PULL,
    /**
     *  刷新中
     */
    REFRESHING,
    /**
     * 刷新完成
     */
    COMPLETE
}
