/*
 * Both interfaces are empty, so the view and presenter only inherit what BaseView and
 * BasePresenter declare.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface SwitchUserDefaultCarContact {
    interface view extends BaseView{
    }

    interface presenter extends BasePresenter {
    }

}
