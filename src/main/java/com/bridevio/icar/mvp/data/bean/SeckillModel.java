/*
 * Adds the goods list to the flash sale fields that SeckillBaseModel provides.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.SeckillBaseModel;

import java.util.List;

/**
 * 秒杀活动及其商品
 */
public class SeckillModel extends SeckillBaseModel {
    private List<GoodsModel> goods_list;

    public List<GoodsModel> getGoods_list() {
        return goods_list;
    }
}
