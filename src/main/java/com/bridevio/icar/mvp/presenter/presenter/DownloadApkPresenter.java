/*
 * Downloads an update APK to a fixed file name under the APK save path and reports progress to the
 * view. downFile deletes any earlier file and creates one DownloadUtils on first use, with a
 * listener that forwards length, progress and failures. It then cancels any running download and
 * starts a new one with success and error consumers. cancelDownFile stops a running download, but
 * only if a DownloadUtils has been created.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.DownloadApkContract;
import com.welbetix.public_library.model.HttpUrl;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.version_control.DownloadUtils;
import com.welbetix.public_library.mvp.version_control.JsDownloadListener;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.image_utils.FilePathUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.InputStream;

/**
 * 更新软件
 */

public class DownloadApkPresenter extends BasePresenterImpl<DownloadApkContract.view> implements DownloadApkContract.presenter {
    public DownloadApkPresenter(DownloadApkContract.view view) {
        super(view);
    }

    /**
     * Created lazily by downFile and then reused, so the listener built on the first call serves
     * every later download.
     */
    private DownloadUtils mDownloadUtils;

    @Override
    public void downFile(String url) {

        // The file name is fixed, so each call targets the same file and first removes any copy
        // already there.
        File file = new File(FilePathUtil.getApkSavePath() + "bridevio.apk");
        if (fileIsExists(file.getAbsolutePath())) {
            file.delete();
        }
        if (mDownloadUtils == null) {
            mDownloadUtils = new DownloadUtils(HttpUrl.BASE_URL, new JsDownloadListener() {
                @Override
                public void onStartDownload(long length) {
                    if (isViewAttached()) {
                        view.setMax(length);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    if (isViewAttached()) {
                        view.downLoading(progress);
                    }
                }

                @Override
                public void onFail(String errorInfo) {
                    if (isViewAttached()) {
                        view.showError(errorInfo);
                    }
                }
            });
        }
        // Receives the stream when the download completes. The stream is not read here; the view
        // is only told that the download succeeded.
        Consumer downloadConsumer = new Consumer<InputStream>() {
            @Override
            public void accept(InputStream inputStream) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.downSuccess();
                }
            }
        };

        Consumer throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error is logged and shown if the view is attached. It is then passed to
                // ExceptionHelper even when the view is gone.
                L.i("one-Throwable " + throwable.getMessage());
                if (isViewAttached()) {
                    view.showError(throwable.getMessage());
                }
                ExceptionHelper.handleException(throwable);
            }
        };
        // Cancelling first means a repeated downFile call stops the earlier transfer before a new
        // one starts into the same file.
        mDownloadUtils.cancelDownload();
        mDownloadUtils.download(url, file, downloadConsumer, throwableConsumer);
    }

    @Override
    public void cancelDownFile() {
        if (mDownloadUtils != null)
            mDownloadUtils.cancelDownload();
    }
}
