/*
 * Describes one store floor: its id, name, title, two background image values, and two lists of
 * StoreGoodsModel, floor_goods and shop_info. There is no logic beyond accessors and toString.
 * Like StoreFloorGoodsModel, it is not Serializable, so ObjectOutputStream cannot write it.
 */
package com.bridevio.icar.mvp.data.bean;

import java.util.List;

public class StoreFloorModel {
    private String floor_id;
    private String floor_name;//楼层名称
    private String floor_title;//楼层标题
    private String floor_title_bg_img;// 标题背景图
    private String floor_bg_img;// 背景图
    /**
     * floor_goods and shop_info share the element type StoreGoodsModel but are separate lists.
     * Nothing copies between them or checks that either is non-null or non-empty.
     */
    private List<StoreGoodsModel> floor_goods;
    private List<StoreGoodsModel> shop_info;

    public String getFloor_id() {
        return floor_id;
    }

    public void setFloor_id(String floor_id) {
        this.floor_id = floor_id;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public String getFloor_title() {
        return floor_title;
    }

    public void setFloor_title(String floor_title) {
        this.floor_title = floor_title;
    }

    public String getFloor_title_bg_img() {
        return floor_title_bg_img;
    }

    public void setFloor_title_bg_img(String floor_title_bg_img) {
        this.floor_title_bg_img = floor_title_bg_img;
    }

    public String getFloor_bg_img() {
        return floor_bg_img;
    }

    public void setFloor_bg_img(String floor_bg_img) {
        this.floor_bg_img = floor_bg_img;
    }

    public List<StoreGoodsModel> getFloor_goods() {
        return floor_goods;
    }

    public void setFloor_goods(List<StoreGoodsModel> floor_goods) {
        this.floor_goods = floor_goods;
    }

    public List<StoreGoodsModel> getShop_info() {
        return shop_info;
    }

    public void setShop_info(List<StoreGoodsModel> shop_info) {
        this.shop_info = shop_info;
    }

    /**
     * Quotes string fields and prints lists through List.toString, which uses StoreGoodsModel's
     * own toString for each element. For example, floor_id "3" with an empty floor_goods prints
     * floor_id='3' and floor_goods=[].
     */
    @Override
    public String toString() {
        return "StoreFloorModel{" +
                "floor_id='" + floor_id + '\'' +
                ", floor_name='" + floor_name + '\'' +
                ", floor_title='" + floor_title + '\'' +
                ", floor_title_bg_img='" + floor_title_bg_img + '\'' +
                ", floor_bg_img='" + floor_bg_img + '\'' +
                ", floor_goods=" + floor_goods +
                ", shop_info=" + shop_info +
                '}';
    }
}
