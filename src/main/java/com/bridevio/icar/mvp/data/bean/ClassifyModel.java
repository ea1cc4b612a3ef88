/*
 * Tree node for categories: each node holds a list of children of its own type, plus a public
 * selection flag.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品/服务分类, s_cate_list holds the next level
 */
public class ClassifyModel implements Serializable {
    private int cate_id;
    private String cate_name;
    /**
     * No setter exists, so children arrive only with the loaded data, and any code walking the
     * tree must handle null.
     */
    private List<ClassifyModel> s_cate_list;
    public boolean isSelect;

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public List<ClassifyModel> getS_cate_list() {
        return s_cate_list;
    }
}
