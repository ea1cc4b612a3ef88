/*
 * Reports the cache size as a string and clears caches, both through DataCleanManager's static
 * methods. After clearing, it re-reads the size to judge whether the clear worked.
 */
package com.example.mvplibrary.utils.cache_management;

import android.content.Context;
import android.text.TextUtils;

public class CacheManagement {

    /**
     * 获取缓存大小
     */
	public static  String getCacheSize(Context mcontext){
        new DataCleanManager();
        String cashSize;
        try {
            cashSize = DataCleanManager.getTotalCacheSize(mcontext);
        }catch (Exception e){
            e.printStackTrace();
            // Any failure while measuring is reported as "0", and the check below turns an empty
            // "0K" reading into the same value.
            cashSize = "0";
        }
        if(TextUtils.equals(cashSize,"0K")){
            cashSize="0";
        }
	    return cashSize;
	}

	/**
	 * 清除缓存
	 */
	public static boolean ClearCache(Context mcontext){
	    new DataCleanManager();
		DataCleanManager.clearAllCache(mcontext); // 清除数据

        String  cashSize;

        try {
            cashSize = DataCleanManager.getTotalCacheSize(mcontext); // 重新获取数据
        }catch (Exception e){
            e.printStackTrace();
            cashSize = "0";
        }

		// Success depends only on the re-measured size reading exactly "0K". A failure while
		// measuring yields "0" and therefore returns false.
		if (cashSize .equals("0K")) { // 通过返回数据判断缓存是否已清除成功
			return true;
		} else {
			return false;
		}
	}
}
