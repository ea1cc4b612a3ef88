/*
 * Holds only the callback used to hand a chosen service back to the caller as two strings.
 */
package com.bridevio.icar.popwindow;

/**
 * 服务分类选择：选中后回调 CallBack
 */
public class ServicePopWindow {

    public interface CallBack {
        void selectService(String left, String right);
    }
}
