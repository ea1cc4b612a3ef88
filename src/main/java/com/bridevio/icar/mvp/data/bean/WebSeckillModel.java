/*
 * Parameters for opening the flash-sale web page: store id, activity id, login token and user id,
 * added to what WebBaseModel holds. Unlike the response beans it has setters, so a caller fills it
 * field by field. sstore_id is an int; the rest are strings.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.BaseModel;

/**
 * 打开秒杀H5页的参数
 */
public class WebSeckillModel extends WebBaseModel {
    private int sstore_id;
    private String activity_id;
    private String token;
    private String user_id;

    public int getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(int sstore_id) {
        this.sstore_id = sstore_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
