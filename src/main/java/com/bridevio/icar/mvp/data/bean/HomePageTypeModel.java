/*
 * One home-page category: its id and name as text, and the services listed under it, which are
 * null if the data has none.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页服务分类及其服务
 */
public class HomePageTypeModel implements Serializable {
    private String cate_id;
    private String cate_name;
    private List<HomePageServiceModel> service_list;

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public List<HomePageServiceModel> getService_list() {
        return service_list;
    }
}
