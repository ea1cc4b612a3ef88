/*
 * Count response whose errcode, errmsg and count data are all strings.
 */
package com.bridevio.icar.entry.active;

import java.io.Serializable;

/**
 * 车友活动待处理数量
 */


public class ActiveCount implements Serializable {

    public String errcode;
    public String errmsg;
    public String data;
}
