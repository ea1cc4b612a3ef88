package com.bridevio.common.util;

import android.content.Context;

/**
 * The older versions' name for mvplibrary's CommonUtil (measuring a view by its content).
 */
public class CommonUtil extends com.example.mvplibrary.popup.popup_window.CommonUtil {

    public CommonUtil(Context context) {
    }
}
