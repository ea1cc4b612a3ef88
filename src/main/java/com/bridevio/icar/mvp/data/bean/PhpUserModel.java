/*
 * Holds two strings, a token and a user id, with plain getters and setters; both are null until
 * set.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * Description : php接口用户信息
 */
public class PhpUserModel implements Serializable {

    private String h5_token;
    private String user_id;

    public String getH5_token() {
        return h5_token;
    }

    public void setH5_token(String h5_token) {
        this.h5_token = h5_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
