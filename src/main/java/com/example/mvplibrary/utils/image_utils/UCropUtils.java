/*
 * Builds UCrop crop requests that share one lazily created Options set. The first getUCrop call
 * fills the options using colors from the given Application and keeps them in a static field, so
 * later calls reuse them even with a different Application. Every request crops to a square and
 * writes to a single file, uCrop.jpg, in the image compress folder, so each crop replaces the
 * previous result.
 */
package com.example.mvplibrary.utils.image_utils;

import android.app.Application;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.example.mvplibrary.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

/**
 * 截图工具
 */
@SuppressWarnings("ALL")
public class UCropUtils {
  private static UCrop.Options options;

  // 初始化配置
  private static void initOptions(Application application) {
    options = new UCrop.Options();
    options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);// 设置手势
    options.setToolbarTitle("移动和缩放");
    options.setCropGridStrokeWidth(2);// 设置网格线宽
    options.setCropFrameStrokeWidth(10);// 设置边框线宽
    options.setMaxScaleMultiplier(3);  // 设置最大缩放比例
    options.setHideBottomControls(true);
    options.setShowCropGrid(false);
    options.setShowCropFrame(false);
    options.setToolbarWidgetColor(ContextCompat.getColor(application, R.color.white)); // 标题栏控件颜色
    options.setDimmedLayerColor(Color.parseColor("#AA000000"));  // 设置裁剪外颜色
    options.setToolbarColor(ContextCompat.getColor(application, R.color.colorPrimary));  // 设置标题栏颜色
    options.setStatusBarColor(ContextCompat.getColor(application, R.color.colorPrimary));  // 设置状态栏颜色
    options.setCropGridColor(ContextCompat.getColor(application, R.color.white));  // 网格颜色
    options.setCropFrameColor(ContextCompat.getColor(application, R.color.white));  // 裁剪框颜色
  }

  /**
   * 获取一个裁剪对象
   *
   * @param app
   * @param img
   * @return
   */
  public static UCrop getUCrop(Application app, Uri img) {
    // Options are built only once. Changing colors or gestures in initOptions has no effect on
    // options that already exist.
    if (options == null) {
      initOptions(app);
    }
    //裁剪后图片保存在文件夹中
    UCrop uCrop = UCrop.of(img, Uri.fromFile(new File(FilePathUtil.getImageCompressSavePath(), "uCrop.jpg")));
    uCrop.withAspectRatio(1, 1);
    uCrop.withOptions(options);
    return uCrop;
  }
}
