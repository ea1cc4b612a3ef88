/*
 * Holds one service category as an id and a name, plus an isChose flag that both constructors
 * leave false.
 */
package com.bridevio.icar.entry;

/**
 * 服务分类
 */
public class SvcCate extends BaseCell {

    public String cate_id;

    public String cate_name;
    public boolean isChose;

    public SvcCate(String id, String name) {
        super();
        this.cate_id = id;
        this.cate_name = name;
    }

    public SvcCate() {
        super();
    }


}
