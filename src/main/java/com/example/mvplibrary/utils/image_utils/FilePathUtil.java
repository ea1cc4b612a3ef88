/*
 * Holds the app's storage folder layout as static paths, all unset until initMatissePath fills
 * them from the Application. Every folder sits under the app-specific external files directory,
 * inside a subfolder named after the package. Each folder getter creates its folder on demand
 * before returning the path, so callers can write into it directly. Because the values are static
 * and set only by initMatissePath, it must run before any getter is used.
 */
package com.example.mvplibrary.utils.image_utils;

import android.app.Application;

import java.io.File;

public class FilePathUtil {

  /**
   * 项目目录名
   */
  private static  String PROJECT_NAME               = "";

  /**
   * FileProvider authority
   */
  private static  String MATISSE_AUTHORITY          = "";

  /**
   * 保存图片/拍摄集合
   */
  private static  String MATISSE_DIRECTORY          = "";

  /**
   * 根目录
   */
  private static  String ROOT_DIRECTORY             = "";

  /**
   * apk保存地址
   */
  private static  String APK_SAVE_PATH              = "";

  /**
   * 图片保存地址
   */
  private static  String IMAGE_DOWNLOAD_SAVE_PATH   = "";

  /**
   * 图片压缩地址
   */
  private static  String IMAGE_COMPRESS_SAVE_PATH   = "";

  /**
   * 拍摄的图片缓存
   */
  private static  String PHOTOGRAPH_IMAGE_SAVE_PATH = "";

  /**
   * 语音缓存地址
   */
  private static  String VOICE_DISK_CACHE_PATH      = "";

  /**
   * 其它文件保存地址
   */
  private static  String OTHER_FILE_SAVE_PATH       = "";

  /**
   * 初始化文件管理方案路径
   */
  public static void initMatissePath(Application application) {
    // The slashes on both sides let each folder path below be a plain concatenation. For example,
    // package com.demo with root /x/files gives /x/files/com.demo/apk/.
    PROJECT_NAME =    "/" + application.getApplicationInfo().packageName + "/";
    // The authority is the package name plus ".fileprovider". Code that hands out file URIs must
    // use the same authority that is declared for the app's FileProvider.
    MATISSE_AUTHORITY = application.getApplicationInfo().packageName + ".fileprovider";
    // The app-specific external files directory needs no storage permission and is removed
    // together with the app.
    ROOT_DIRECTORY =   application.getExternalFilesDir(null).getAbsolutePath();
    APK_SAVE_PATH = ROOT_DIRECTORY + PROJECT_NAME + "apk/";
    IMAGE_DOWNLOAD_SAVE_PATH = ROOT_DIRECTORY + PROJECT_NAME + "image_download/";
    IMAGE_COMPRESS_SAVE_PATH = ROOT_DIRECTORY + PROJECT_NAME + "image_compress/";
    PHOTOGRAPH_IMAGE_SAVE_PATH = ROOT_DIRECTORY + PROJECT_NAME + "image_photograph/";
    OTHER_FILE_SAVE_PATH = ROOT_DIRECTORY + PROJECT_NAME + "other_file/";
    VOICE_DISK_CACHE_PATH = ROOT_DIRECTORY + PROJECT_NAME + "voice_cache/";
    MATISSE_DIRECTORY = ROOT_DIRECTORY + PROJECT_NAME + "matisse_directory/";
  }

  /**
   * 检测根目录
   */
  private static void checkPath() {
    // Makes sure the package folder exists. mkdirs also creates missing parents, and its result is
    // ignored, so a failed creation only shows up later when writing.
    File rootFile = new File(ROOT_DIRECTORY + PROJECT_NAME);
    if (!rootFile.exists()) {
      rootFile.mkdirs();
    }
  }

  /**
   * 获取内存根目录
   *
   * @return
   */
  public static String getExternalStorageDirectory() {
    // Returns the root without creating anything. The value is unset before initMatissePath.
    return ROOT_DIRECTORY;
  }

  /**
   * 获取APK默认缓存路径；
   *
   * @return
   */
  public static String getApkSavePath() {
    // The folder is created only if missing. The returned path ends with a slash and exists,
    // unless creation failed.
    checkPath();
    File dirFile = new File(APK_SAVE_PATH);
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }
    return APK_SAVE_PATH;
  }

  /**
   * 获取图片下载/保存地址
   *
   * @return
   */
  public static String getImageDowbloadSavePath() {
    checkPath();
    File dirFile = new File(IMAGE_DOWNLOAD_SAVE_PATH);
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }
    return IMAGE_DOWNLOAD_SAVE_PATH;
  }

  /**
   * 获取拍摄图片缓存地址
   *
   * @return
   */
  public static String getImagePhotographSavePath() {
    checkPath();
    File dirFile = new File(PHOTOGRAPH_IMAGE_SAVE_PATH);
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }
    return PHOTOGRAPH_IMAGE_SAVE_PATH;
  }

  /**
   * 获取图片压缩地址
   *
   * @return
   */
  public static String getImageCompressSavePath() {
    checkPath();
    File dirFile = new File(IMAGE_COMPRESS_SAVE_PATH);
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }
    return IMAGE_COMPRESS_SAVE_PATH;
  }

  /**
   * 获取Matisse authority
   *
   * @return
   */
  public static String getMatisseAuthority() {
    // Returns the authority without touching the file system.
    return MATISSE_AUTHORITY;
  }

  /**
   * 获取图片保存/拍摄集合地址
   *
   * @return
   */
  public static String getMatisseDirectory() {
    checkPath();
    File dirFile = new File(MATISSE_DIRECTORY);
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }
    return MATISSE_DIRECTORY;
  }

  /**
   * 获取其它文件缓存路径；
   *
   * @return
   */
  public static String getOtherFilePath() {
    checkPath();
    File dirFile = new File(OTHER_FILE_SAVE_PATH);
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }
    return OTHER_FILE_SAVE_PATH;
  }

  /**
   * 语音缓存路径
   * @return
   */
  public static String getVoiceCachePath() {
    checkPath();
    File dirFile = new File(VOICE_DISK_CACHE_PATH);
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }
    return VOICE_DISK_CACHE_PATH;
  }

}
