/*
 * Callback contract that reports whether a window gained or lost focus.
 */
package com.bridevio.icar.activity.home;

public interface IWindowFocusChangedListener {
	 /** 窗口焦点改变监听 */
    public void onWindowFocusChanged(boolean hasFocus);
}
