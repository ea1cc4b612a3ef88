/*
 * Downloads, saves, copies and deletes image files, and keeps the system media library in step
 * with them. Saved and copied images go into FilePathUtil's image download folder, named from the
 * current time as yyyyMMddHHmmss, and updateMediaScanner then asks MediaScanner to index the new
 * file. Deletion looks the path up in MediaStore and deletes the record if found, or else deletes
 * the file itself; directories are handled recursively through getFileContent. Failures are
 * printed and turned into null, "" or false results instead of being thrown.
 */
package com.example.mvplibrary.utils.image_utils;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.TimeUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 文件操作
 */
@SuppressWarnings("ALL")
public class FileManipulationUtils {

  /**
   * 从网络地址下载图片
   *
   * @param url 网络地址
   * @return
   */
  public static Bitmap getNetBitmap(String url) {
    // The whole response is read into memory before decoding, and the call blocks on the network.
    // It returns null if any IOException occurs or if decodeByteArray cannot decode the bytes.
    Bitmap bitmap = null;
    InputStream in = null;
    try {
      URL picUrl = new URL(url);
      in = new BufferedInputStream(picUrl.openStream(), 1024);
      final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
      BufferedOutputStream mout = new BufferedOutputStream(dataStream, 1024);
      byte[] buffer = new byte[1024];
      int len;
      while ((len = in.read(buffer)) != -1) {
        mout.write(buffer, 0, len);
      }
      // Flushing pushes the last buffered chunk into dataStream. Without it, toByteArray could
      // miss the tail of the image.
      mout.flush();
      byte[] bdata = dataStream.toByteArray();
      bitmap = BitmapFactory.decodeByteArray(bdata, 0, bdata.length);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return bitmap;
  }

  /**
   * 保存图片到相册
   * @param context 上下文
   * @param bitmap 图片
   * @return 返回路径
   */
  public static String saveBtitmapToGallery(Context context, Bitmap bitmap) {
    return saveBitmap(context, bitmap, null);
  }

  /**
   * 保存图片到相册
   * @param context 上下文
   * @param bitmap 图片
   * @param suffix png/null
   * @return 返回路径
   */
  public static String saveBtitmapToGallery(Context context, Bitmap bitmap, String suffix) {
    return saveBitmap(context, bitmap, suffix);
  }

  public static String saveBitmap(Context context, Bitmap bitmap, String suffix) {
    if (bitmap == null) {
        return null;
    }
    // Any non-null suffix switches to PNG, whatever its text, and is appended to the name as
    // given, so it needs its own dot. A null suffix gives JPEG with ".jpg".
    Bitmap.CompressFormat frmat=Bitmap.CompressFormat.JPEG;
    if (suffix==null){
      suffix=".jpg";
    }else {
      frmat=Bitmap.CompressFormat.PNG;
    }
    File file = null;
    FileOutputStream fos = null;
    try {
      // Names are precise only to the second. Two saves within the same second target the same
      // file, and the second overwrites the first.
      file = new File(FilePathUtil.getImageDowbloadSavePath(), TimeUtil.getLongToString(TimeUtil.getInTime(),"yyyyMMddHHmmss") + suffix);
      fos = new FileOutputStream(file.toString());
      // Quality 90 matters for JPEG; PNG is lossless and ignores it. A false result becomes an
      // IOException, so the catch clears file and the method returns "".
      if (!bitmap.compress(frmat, 90, fos)) {
        throw new IOException("compress failed: " + file);
      }
      //第二步:保存完成以后需要通知系统更新图库
      FileManipulationUtils.updateMediaScanner(context,file);
    } catch (Exception e) {
      e.printStackTrace();
      file = null;
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // The path is returned only when the image was written; "" comes back if any step threw.
    if (file != null) {
        return  file.getAbsolutePath();
    }
    return "";
  }

  /**
   * Copies into the download folder under a time-based .jpg name, whatever the source format. The
   * copy is indexed only when copy succeeded; a failed copy yields "".
   */
  public static String copyAndUpdateMediaScanner(Context context, File file) {
    File savePath = new File(FilePathUtil.getImageDowbloadSavePath(), TimeUtil.getLongToString(TimeUtil.getInTime(),"yyyyMMddHHmmss") + ".jpg");
    if (!copy(file,savePath)) {
      return "";
    }
    //第二步:保存完成以后需要通知系统更新图库
    FileManipulationUtils.updateMediaScanner(context,savePath);
    return  savePath.getAbsolutePath();
  }

  public static String copy(File file) {
    File savePath = new File(FilePathUtil.getImageDowbloadSavePath(), TimeUtil.getLongToString(TimeUtil.getInTime(),"yyyyMMddHHmmss") + ".jpg");
    copy(file,savePath);
    return  savePath.getAbsolutePath();
  }

  /**
   * Failures are printed and give false; a partly written target may remain.
   */
  public static boolean copy(File file, File newFile) {
    FileInputStream fis = null;
    FileOutputStream fos = null;
    try {
      fis = new FileInputStream(file);
      fos = new FileOutputStream(newFile);
      byte[] buffer = new byte[4096];
      // 读取数据
      int ins;
      // Reads up to 4096 bytes per chunk until read returns -1 at end of file.
      while ((ins = fis.read(buffer)) > 0) {
        fos.write(buffer, 0, ins);
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      try {
        if (fis != null) {
          fis.close();
        }
        if (fos != null) {
          fos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 第二步:保存完成以后需要通知系统更新图库
   * @param context 上下文
   * @param lastFile 文件
   */
  public static void updateMediaScanner(Context context, File lastFile){
    // A new scanner and connection are made for each file. The scan runs asynchronously once the
    // connection is up, so the file may not be indexed yet when this returns.
    MediaScanner sacnner= new MediaScanner(context);
    sacnner.scanFile(lastFile.getAbsolutePath());
  }

  /**
   * 删除图库缓存图片
   * @param app
   * @param imgPath 图片路径
   * @return 删除成功后，返回true
   */
  public static boolean deleteImage(Application app, String imgPath) {
      return deleteImage(app, new File(imgPath));
  }

  /**
   * 删除图库缓存图片
   * @param app
   * @param file 文件
   * @return 删除成功后，返回true
   */
  public static boolean deleteImage(Application app,File file) {
    boolean result = false;
    if (file==null){
      return result;
    }
    if (!file.exists()) {
      return result;
    }
    // Directories never go through MediaStore. Their result comes from getFileContent, which
    // returns true for any non-null directory, even if some deletions inside it failed.
    if (file.isDirectory()) {
      result = getFileContent(app,file);
      return result;
    }
    // 1:配置查询条件
    String[] projection = new String[] { MediaStore.Images.Media._ID };
    // 按文件路径查询
    String where = MediaStore.Images.Media.DATA + "=?";
    // 删除的图片的路径字符；
    String[] selectionArgs = new String[] { file.getAbsolutePath() };

    // The image is matched by its absolute path in the DATA column. Only the first matching row is
    // deleted, and result becomes true only if exactly one row was removed.
    Cursor cursor = MediaStore.Images.Media.query(app.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection, where, selectionArgs, null);
    // 游标重置
    if (cursor != null && cursor.moveToFirst()) {
        long id = cursor.getLong(0);
        // 通过媒体库删除对应记录
        Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

        int count = app.getContentResolver().delete(deleteUri, null, null);
        if (count == 1) {
            result = true;
        }

    } else {
        // 媒体库中没有查询到，直接删除对应的本地文件
        result = file.delete();
    }
    L.i("--deleteImage--imgPath:"+file.getAbsolutePath() +"--result:"+result);
    return result;
}


  /**
   * Deletes files ending in .jpg, .jpeg, .png, .gif or .mp4 through deleteImage, at every depth,
   * recursing into subfolders. Other files are left in place.
   */
  private static boolean getFileContent(Application app, File dir) {
    if (dir != null) {
      //得到指定路径文件夹文件数组信息
      File[] fileArray = dir.listFiles();
      boolean isFile = true;
      for (File file : fileArray) {
        //如果是文件夹
        if (file.isDirectory()) {
          //递归调用
          getFileContent(app, file);
          // isFile tracks only subfolders. A folder with no subfolders gets a delete attempt after
          // its media files are removed, but File.delete fails while other files remain. A folder
          // that has subfolders is always kept.
          isFile = false;
        } else {
            String name = file.getName();

            // Matching is case-sensitive, so a name such as PHOTO.JPG is not deleted.
            if (name.endsWith(".jpg")
                || name.endsWith(".jpeg")
                || name.endsWith(".png")
                || name.endsWith(".gif")
                || name.endsWith(".mp4")) {
                deleteImage(app, file);
            }
        }

      }
      //如果没有子文件夹，删除当前目录
      if (isFile) {
        dir.delete();
      }
      return true;
    }
    return false;
  }

}
