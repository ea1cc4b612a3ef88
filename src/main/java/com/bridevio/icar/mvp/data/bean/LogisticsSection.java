package com.bridevio.icar.mvp.data.bean;

/**
 * 物流信息列表的一节
 */
public class LogisticsSection {
}
