package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * Declares nothing beyond BaseView and BasePresenter.
 */
public interface BranchSellIntroductionContact {
    interface view extends BaseView {

    }


    interface presenter extends BasePresenter {

    }
}
