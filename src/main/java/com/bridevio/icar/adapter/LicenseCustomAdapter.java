package com.bridevio.icar.adapter;

/**
 * 门店资质标签的适配器；门店详情页现由 BGAFlowLayout 直接排列资质标签，只声明了这个类型
 */
public class LicenseCustomAdapter {
}
