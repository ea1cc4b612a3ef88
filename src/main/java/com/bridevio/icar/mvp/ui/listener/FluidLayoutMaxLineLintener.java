/*
 * Callback fired when a fluid layout goes past its maximum line count.
 */
package com.bridevio.icar.mvp.ui.listener;

public interface FluidLayoutMaxLineLintener {
    /**
     * 判断是否超过最大行数
     */
    void exceedMaxLine();
}
