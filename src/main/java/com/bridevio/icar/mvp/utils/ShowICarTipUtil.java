/*
 * Decides whether the iCar tip should appear, based on a stored timestamp written when the tip was
 * hidden.
 */
package com.bridevio.icar.mvp.utils;

import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.system_utils.TimeUtil;

/**
 * <b>功能描述：</b>查看Icar的操作时间间隔  <br />
 */
public class ShowICarTipUtil {

    public static boolean isShow(){
        long time = SPUtils.getLong(CommonParams.TIME_STAMP);
        // A stored 0 means the tip was never hidden, so it shows.
        if(time==0){
            return true;
        }
        long timeInterval = TimeUtil.getDistanceTime(time, TimeUtil.currentTimeMillis());
        // The tip returns only once TimeUtil's distance between the saved time and now exceeds 7.
        return timeInterval > 7 ;
    }

    public static void hideICarTip(){
        SPUtils.putLong(CommonParams.TIME_STAMP,TimeUtil.currentTimeMillis());
    }
}
