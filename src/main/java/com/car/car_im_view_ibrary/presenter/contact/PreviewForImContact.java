/*
 * Declares the image preview link: the presenter takes an image URL, and the view receives either
 * a File or a failure call with no arguments.
 */
package com.car.car_im_view_ibrary.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.io.File;

public interface PreviewForImContact {
    interface view extends BaseView {
        void getImagePathForGlideCacheFail();

        void getImagePathForGlideCacheSuccess(File resource);
    }

    interface presenter extends BasePresenter {
        void getImagePathForGlideCache(String imgurl);
    }
}
