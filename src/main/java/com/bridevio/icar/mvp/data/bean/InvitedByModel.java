/*
 * Holds an inviter's avatar and name as two Strings, each with a getter and setter, and both null
 * until set.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class InvitedByModel implements Serializable {
    //邀请人微信头像
    private String wechat_avatar;
    //邀请人姓名
    private String name;

    public String getWechat_avatar() {
        return wechat_avatar;
    }

    public void setWechat_avatar(String wechat_avatar) {
        this.wechat_avatar = wechat_avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
