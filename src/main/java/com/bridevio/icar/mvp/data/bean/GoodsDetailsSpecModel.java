package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 商品详情的规格数据 (nothing reads its members yet)
 */
public class GoodsDetailsSpecModel implements Serializable {
}
