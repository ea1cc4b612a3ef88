/*
 * Holds app-wide mutable flags and paging sizes as public static fields, extending ContantsBase so
 * its members can also be reached through this class; any code can change these values at run
 * time.
 */
package com.welbetix.public_library.mvp.data.common;

import com.example.mvplibrary.commom.ContantsBase;

public class Contants extends ContantsBase {
    /**
     * 是否展示版本更新信息
     */
    public static boolean isToasUpdate = false;
    public static String UM_APP_KEY="YOUR_UMENG_APP_KEY";
    public static boolean isNeedStartService=true;
    public static boolean isShowAdvertisement=false;//是否已经展示广告
    public static int PAGE=1;//页数

    /**
     * 支付信息处理完成
     */
    public static boolean isPayCompleted=false;
    /**
     * 请求分页pageSize的值
     */
    public static int PAGE_SIZE=20;
    public static int PAGE_SIZE_TEN=10;
    public static int PAGE_SIZE_THREE=3;
}
