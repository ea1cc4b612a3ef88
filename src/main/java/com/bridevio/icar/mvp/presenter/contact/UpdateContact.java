/*
 * Pairs an argument-free checkUpdate request on the presenter with a view callback that receives
 * the resulting VersionModel.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.welbetix.public_library.mvp.data.bean.VersionModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface UpdateContact {

    interface view extends BaseView {
        void checkUpdateSuccess(VersionModel versionModel);
    }

    interface presenter extends BasePresenter {
        void checkUpdate();
    }
}
