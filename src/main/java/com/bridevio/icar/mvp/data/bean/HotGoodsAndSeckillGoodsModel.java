/*
 * Pairs a List of GoodsModel under hot_list with a single SeckillModel object under seckill_list,
 * which is not a List. Both stay null until set.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class HotGoodsAndSeckillGoodsModel implements Serializable {
    private List<GoodsModel> hot_list;
    private SeckillModel seckill_list;

    public List<GoodsModel> getHot_list() {
        return hot_list;
    }

    public void setHot_list(List<GoodsModel> hot_list) {
        this.hot_list = hot_list;
    }

    public SeckillModel getSeckill_list() {
        return seckill_list;
    }

    public void setSeckill_list(SeckillModel seckill_list) {
        this.seckill_list = seckill_list;
    }
}
