/*
 * Carries a single store identifier, wechat_sstore_id, as a String, although the sample value 200
 * is numeric.
 */
package com.bridevio.icar.mvp.data.bean;

/**
 * @Description 绑定陆续界面
 */
public class BindSstoreCodeModel {


    /**
     * wechat_sstore_id : 200
     */

    private String wechat_sstore_id;

    public String getWechat_sstore_id() {
        return wechat_sstore_id;
    }

    public void setWechat_sstore_id(String wechat_sstore_id) {
        this.wechat_sstore_id = wechat_sstore_id;
    }
}
