/*
 * Serializable holder of eight string fields for one third-party entry, including is_grant and
 * is_need_openid kept as strings.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class ThirdpartyData implements Serializable {

    public String id;

    public String logo;

    public String app_img;

    public String url;

    public String title;

    public String company;

    public String is_grant;

    public String is_need_openid;
}
