/*
 * getStrategy takes no arguments and returns its result to the view as one String; the view has no
 * failure callback.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//富文本
public interface RichTextWebViewContact {
    interface view extends BaseView {
        void getStrategySuccess(String data);
    }

    interface presenter extends BasePresenter {
        void getStrategy();
    }
}
