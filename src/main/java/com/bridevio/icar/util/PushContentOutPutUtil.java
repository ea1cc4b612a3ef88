/*
 * Appends push content as lines to push_output.txt in the app's files directory and deletes that
 * file on request. One shared instance is used, and its synchronized methods keep an append and a
 * delete from overlapping.
 */
package com.bridevio.icar.util;

import com.bridevio.icar.application.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 推送记录：推送服务收到的内容逐行记在应用目录的文件里（开发时查看），可一键清除
 */
public class PushContentOutPutUtil {

    private static final PushContentOutPutUtil instance = new PushContentOutPutUtil();

    public static PushContentOutPutUtil getInstance() {
        return instance;
    }

    private File file() {
        // Built again on each call from the application instance, so MyApplication.getInstance()
        // must already return the running app.
        return new File(MyApplication.getInstance().getFilesDir(), "push_output.txt");
    }

    public synchronized void outPut(String content) {
        // The true flag opens the file in append mode and creates it if it does not exist.
        try (FileWriter writer = new FileWriter(file(), true)) {
            writer.write(content + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearAllPushOutPut() {
        // The delete result is ignored, so a missing file still shows the toast.
        file().delete();
        ToastUtil.showToast("推送记录已清除");
    }
}
