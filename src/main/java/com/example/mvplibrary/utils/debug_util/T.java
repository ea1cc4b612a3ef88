/*
 * Shows a single custom-layout toast, centered on screen and built from the Application stored by
 * init. The TextView and Toast are created lazily on first use and then reused, so each call only
 * swaps the text and duration. isFastClick throttles show(), so a call that comes too soon after
 * the last shown one updates the content without showing the toast again. Any exception while
 * building or showing is swallowed.
 */
package com.example.mvplibrary.utils.debug_util;

import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mvplibrary.R;

import java.lang.ref.WeakReference;

/**
 * 吐丝工具
 */
@SuppressWarnings("ALL")
public class T {

  private T() {
    throw new UnsupportedOperationException("cannot be instantiated");
  }

  private static Toast toast = null;
  private static TextView messageTextView = null;
  //注意内存泄漏
  private static WeakReference<Application> app;

  /**
   * 初始化
   * @param application
   */
  public static void init(Application application) {
    app = new WeakReference<>(application);
  }

  /**
   * 自定义Toast
   *
   * @param msg
   * @param duration Toast.LENGTH_SHORT/LONG
   */
  public static void showCustom(final CharSequence msg, final int duration) {
    try {
      // If init was never called, or the Application has been collected, the call returns
      // silently.
      if (app == null || app.get() == null) {
        return;
      }
      if (messageTextView == null) {
        messageTextView = (TextView) LayoutInflater.from(app.get()).inflate(R.layout.view_toast
            , null);
      }
      if (toast == null) {
        toast = new Toast(app.get());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(messageTextView);
        toast.setDuration(duration);
        messageTextView.setText(msg);
      } else {
        messageTextView.setText(msg);
        toast.setDuration(duration);
      }
      //避免多次点击导致吐丝内容多次不停刷新
      if (T.isFastClick()) {
        toast.show();
      }
    } catch (Exception ex) {
      // 忽略显示异常
    }

  }

  /**
   * 自定义toast 时长长
   *
   * @param msg
   */
  public static void showLong(CharSequence msg) {
    showCustom(msg, Toast.LENGTH_LONG);
  }

  /**
   * 自定义toast 时长长
   *
   * @param resId
   */
  public static void showLong(int resId) {
    // This reads app directly, so init must have run first. The resource id is resolved against
    // the Application before the toast is shown.
    if (app.get() == null) {
      return;
    }
    showLong(app.get().getString(resId));
  }

  /**
   * 自定义toast 时长短
   *
   * @param msg
   */
  public static void showShort(CharSequence msg) {
    showCustom(msg, Toast.LENGTH_SHORT);
  }

  /**
   * 自定义toast 时长短
   *
   * @param resId
   */
  public static void showShort(int resId) {
    if (app.get() == null) {
      return;
    }
    showShort(app.get().getString(resId));
  }

  private static long lastClickTime;

  /**
   * 防止暴力点击
   *
   * @return 距上次显示超过400毫秒时返回true
   */
  public synchronized static boolean isFastClick() {
    long time = System.currentTimeMillis();
    // Example: a show at 1000 ms stores 1000. A call at 1300 gives 300 < 400, so it returns false
    // and leaves the stamp unchanged. A call at 1400 returns true and stores 1400.
    if (time - lastClickTime < 400L) {
      return false;
    }
    lastClickTime = time;
    return true;
  }

}
