/*
 * Wraps an API reply's code, message and untyped payload; isOk reports success only when errcode
 * is 0, which is also the int field's default.
 */
package com.example.mvplibrary.mvpbase.model;

/**
 * 接口返回数据外层：{"errcode":0,"errmsg":"...","data":...}，errcode为0表示成功
 */
public class ResponseModel {

    private int errcode;
    private String errmsg;
    private Object data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Object getData() {
        return data;
    }

    public boolean isOk() {
        return errcode == 0;
    }
}
