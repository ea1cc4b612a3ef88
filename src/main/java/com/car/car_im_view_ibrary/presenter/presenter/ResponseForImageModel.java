/*
 * Read-only upload response: isOkForImageService checks only that errorcode is 0, and data stays
 * an untyped Object that the caller must interpret.
 */
package com.car.car_im_view_ibrary.presenter.presenter;

/**
 * 图片/语音上传服务（IM 文件服务器）的返回：errorcode 为 0 表示成功，data 中有文件的 url
 */
public class ResponseForImageModel {

    private int errorcode;
    private String errormsg;
    private Object data;

    public boolean isOkForImageService() {
        return errorcode == 0;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public Object getData() {
        return data;
    }
}
