package com.welbetix.public_library.mvp.version_control;

/**
 * describe：下载状态
 */

public interface JsDownloadListener {

    /**
     * @param contentLength 文件总长度
     * @Description 开始下载
     */
    void onStartDownload(long contentLength);

    /**
     * @param progress 下载进度
     * @Description 下载中
     */
    void onProgress(int progress);

    /**
     * @param errorInfo 错误信息
     * @Description 下载失败
     */
    void onFail(String errorInfo);
}
