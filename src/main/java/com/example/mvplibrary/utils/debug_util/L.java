/*
 * Routes debug log calls to the Logger library through one static gate. The static initializer
 * registers an AndroidLogAdapter with a pretty format and the shared TAG when the class is first
 * loaded. Every print method checks isDebug before forwarding, so turning the flag off silences
 * all output without removing any calls.
 */
package com.example.mvplibrary.utils.debug_util;

import android.text.TextUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 日志工具
 */
@SuppressWarnings("ALL")
public class L {
  //日志输出时的TAG
  public static final String TAG = "WelbeTix---->";
  //是否需要打印日志
  public static boolean isDebug = true;

  private L() {
    throw new UnsupportedOperationException("cannot be instantiated");
  }

  //初始化
  static {
    // Runs once on class load, so the first call to any print method already has an adapter.
    // Calling initLogger again registers another adapter alongside this one.
    initLogger(TAG);
  }

  /**
   * 初始化logger
   *
   * @param logTag 日志输出时的TAG
   */
  public static void initLogger(String logTag) {
    FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
        .showThreadInfo(false)  //不显示线程信息
        .methodCount(0)         //显示的方法行数
        .methodOffset(3)        //隐藏内部方法调用的偏移量
        .tag(logTag)   //每个日志的全局标记
        .build();

    Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
  }


  public static void i(String msg) {
    if (isDebug)
      Logger.i(msg);
  }

  public static void d(String msg) {
    if (isDebug)
      Logger.d(msg);
  }

  public static void e(String msg) {
    if (isDebug)
      Logger.e(msg);
  }

  public static void v(String msg) {
    if (isDebug)
      Logger.v(msg);
  }

  /**
   * 打印json字符串
   * @param json json字符串
   */
  public static void j(String json) {
    if (isDebug) {
      // Only text whose first character is [ or { goes to Logger.json. Empty, null or other text,
      // such as "ok", falls back to i(), which checks isDebug again.
      if (!TextUtils.isEmpty(json) && (json.indexOf("[") == 0 || json.indexOf("{") == 0) ){
        Logger.json(json);
      }else {
        i(json);
      }
    }
  }

  /**
   * 打印异常
   * @param throwable 异常
   */
  public static void e(Throwable throwable) {
    if (isDebug) {
      Logger.e(throwable, TAG);
    }
  }

  /**
   * 打印（第一个参数作为消息格式，第二个参数作为格式参数）
   * @param tag
   * @param msg
   */
  public static void i(String tag, String msg) {
    if (isDebug) {
      Logger.i(tag, msg);
    }
  }


}
