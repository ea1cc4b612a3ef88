package com.welbetix.public_library.mvp.utils;

import com.welbetix.public_library.R;

/**
 * @描述 骨架屏常量工具类
 */
public class SkeletonScreenConstantUtil {

    /** 是否 frozen 为 true 表示骨架屏展示过程中，禁用列表的滚动事件，默认为true*/
    public static final boolean FROZEN = true;
    /** 微光颜色，默认为 #d8d8d8*/
    public static final int COLOR = R.color.transparent;
    /** 微光角度，默认为 20 ，最大值为 30，最小值为 0*/
    public static final int ANGLE = 20;
    /** 微光速度，默认为 1000ms*/
    public static final int DURATION = 1200;
    /** 骨架屏图片数量，默认为 10 ，如果设置成 8 则代表 8 个*/
    public static final int COUNT = 10;
}
