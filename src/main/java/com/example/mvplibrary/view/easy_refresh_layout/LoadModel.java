package com.example.mvplibrary.view.easy_refresh_layout;

/**加载模式
 */
public enum LoadModel {
    /**
     * none
     */
    NONE,
    /**
     * 下拉
     */
    COMMON_MODEL,
    /**
     * 自动下拉+分页
     */
    ADVANCE_MODEL,
}
