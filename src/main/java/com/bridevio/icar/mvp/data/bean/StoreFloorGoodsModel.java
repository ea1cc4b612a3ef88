/*
 * Pairs a list of StoreFloorModel floors with one StoreSpeciallyActivityModel and exposes both
 * through accessors and toString. It does not implement Serializable.
 */
package com.bridevio.icar.mvp.data.bean;

import java.util.List;

/**
 * 门店楼层及特惠组合入口数据
 */
public class StoreFloorGoodsModel {
    private List<StoreFloorModel> floor_infos;
    private StoreSpeciallyActivityModel specially_activity_data;

    public List<StoreFloorModel> getFloor_infos() {
        return floor_infos;
    }

    public void setFloor_infos(List<StoreFloorModel> floor_infos) {
        this.floor_infos = floor_infos;
    }

    public StoreSpeciallyActivityModel getSpecially_activity_data() {
        return specially_activity_data;
    }

    public void setSpecially_activity_data(StoreSpeciallyActivityModel specially_activity_data) {
        this.specially_activity_data = specially_activity_data;
    }

    /**
     * Relies on List.toString, which prints each StoreFloorModel with its own toString, so the
     * output nests. A null list prints as floor_infos=null.
     */
    @Override
    public String toString() {
        return "StoreFloorGoodsModel{" +
                "floor_infos=" + floor_infos +
                ", specially_activity_data=" + specially_activity_data +
                '}';
    }
}
