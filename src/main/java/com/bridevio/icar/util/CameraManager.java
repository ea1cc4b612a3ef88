/*
 * Owns one android.hardware.Camera from openCamera until closeCamera; callers open it on a
 * surface, start the preview, then take pictures. A shot can wait for autofocus first. The JPEG
 * callback then writes the bytes to a timestamped file and reports the result through the handler.
 * While the camera is closed, the flash methods do nothing or answer false or null.
 */
package com.bridevio.icar.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 拍照识别用的相机：预览、闪光灯、拍照；照片存到 strDir，路径以消息 5 发给 handler，
 * 拍照失败发消息 0，无存储卡发消息 6
 */
public class CameraManager {

    /**
     * Evaluated once, when the class loads, from the external storage root at that moment.
     */
    public static final String strDir = Environment.getExternalStorageDirectory() + File.separator + "icar_ocr";

    private Context context;
    private Handler handler;
    private Camera camera;

    public CameraManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * An already open camera is reused, so calling this again only moves the preview to the new
     * holder. Camera.open() returns null when there is no back-facing camera, and that case
     * becomes an IOException.
     */
    public void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
    }

    public void initPreView() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * Stops the preview before releasing. Clearing the field lets openCamera open the camera
     * afresh and makes the other methods treat it as closed.
     */
    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * @param autoFocus 先对焦再拍
     */
    public void takePicture(boolean autoFocus) {
        if (camera == null) {
            handler.sendEmptyMessage(0);
            return;
        }
        // The shot is taken in the focus callback whether or not focusing succeeded.
        if (autoFocus) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    shoot();
                }
            });
        } else {
            shoot();
        }
    }

    private void shoot() {
        // Only the JPEG callback is given; the shutter and raw callbacks are null, so the data
        // reaching savePicture is the JPEG.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                savePicture(data);
            }
        });
    }

    private void savePicture(byte[] data) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            handler.sendEmptyMessage(6);
            return;
        }
        File dir = new File(strDir);
        dir.mkdirs();
        // The file name is System.currentTimeMillis plus ".jpg", so successive shots normally land
        // in new files in the same folder.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            // Message 5 carries the absolute path as its obj, which is where the handler reads it.
            handler.sendMessage(handler.obtainMessage(5, file.getAbsolutePath()));
        } catch (IOException e) {
            L.w(e);
            handler.sendEmptyMessage(0);
        }
    }

    public boolean isSupportFlash(String flashMode) {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        // Some devices report no flash modes at all (a null list), which counts as unsupported.
        return modes != null && modes.contains(flashMode);
    }

    public String getDefaultFlashMode() {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    /**
     * A null mode leaves the camera untouched. The change is a get-modify-set because Camera
     * applies a whole Parameters object at once.
     */
    public void setCameraFlashMode(String flashMode) {
        if (camera != null && flashMode != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        }
    }
}
