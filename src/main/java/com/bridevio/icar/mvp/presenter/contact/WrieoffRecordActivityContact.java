/*
 * Declares an empty view and presenter pair that adds nothing to BaseView and BasePresenter.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface WrieoffRecordActivityContact {

    interface view extends BaseView {

    }

    interface presenter extends BasePresenter {

    }
}
