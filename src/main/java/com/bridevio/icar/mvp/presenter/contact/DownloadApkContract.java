/*
 * Declares a file-download contract. The presenter starts a download from a URL or cancels it, and
 * the view gets an int progress, a long max, success, failure, cancel and an error string.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface DownloadApkContract {


    interface view extends BaseView {
        void downLoading(int progress);

        void downSuccess();

        void downFial();

        void setMax(long max);

        void cancelDownload();

        void showError(String error);
    }

    interface presenter extends BasePresenter {
        void downFile(String url);

        void cancelDownFile();
    }
}
