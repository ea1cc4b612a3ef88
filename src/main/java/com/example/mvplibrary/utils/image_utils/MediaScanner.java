/*
 * Asks the system media scanner to index given files. scanFile only records the paths and MIME
 * types and opens a MediaScannerConnection. Once it connects, the inner client submits every path
 * and adds the count to mPending, and each completion callback counts down until the connection is
 * closed at zero. A second scanFile call before the connection comes up replaces the stored paths.
 */
package com.example.mvplibrary.utils.image_utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 相册扫描器
 * 通知媒体库扫描指定文件，使其在图库中可见。
 */
@SuppressWarnings("ALL")
public class MediaScanner {
  private Context mApplicationContext;
  private MediaScannerConnection mConn   = null;
  private SannerClient mClient                  = null;
  private String[] mPaths                       = null;
  private String[] mMimeTypes                   = null;
  private int mPending                          = 0;

  public MediaScanner(Context context){
    mApplicationContext = context;
    mClient = new SannerClient();
    if(mConn==null)
    {
      mConn = new MediaScannerConnection(mApplicationContext, mClient);
    }
  }

  public void scanFile(String[] path,String[] mimeType){
    mPaths      = path;
    mMimeTypes  = mimeType;
    mConn.connect();

  }

  public void scanFile(String[] path)
  {
    scanFile(path,null);
  }

  public void scanFile(String path)
  {
    scanFile(new String[]{path});
  }

  class SannerClient implements MediaScannerConnection.MediaScannerConnectionClient
  {

    @Override
    public void onMediaScannerConnected() {
      if(mPaths==null){
        return;
      }
      scan(mPaths, mMimeTypes);

    }

    private void scan(String[] paths,String[] mimeTypes)
    {
      if(paths==null){
        return;
      }else {
        if(mimeTypes==null){

          // Missing MIME types default to image/jpeg for every path. A supplied array must be at
          // least as long as paths.
          mimeTypes=new String[paths.length];
          for (int i=0;i<paths.length;i++){
            mimeTypes[i]="image/jpeg";
          }
        }
        // Each path is scanned through mConn, so onScanCompleted reports back to this client.
        mPending += paths.length;
        for (int i=0;i<paths.length;i++){
          mConn.scanFile(paths[i], mimeTypes[i]);
        }

      }



    }


    @Override
    public void onScanCompleted(String path, Uri uri) {

      // The connection closes at zero. The clamp keeps a stray extra callback from leaving the
      // count negative for a later batch.
      mPending--;
      if(mPending<=0){
        mPending = 0;
        mConn.disconnect();
      }

    }


  }
}
