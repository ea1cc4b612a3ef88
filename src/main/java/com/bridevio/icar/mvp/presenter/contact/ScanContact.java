/*
 * scan takes wechat_sstore_id, scanSource and sstore_id; scanSuccess returns the result string
 * with both store ids but not scanSource.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//扫描
public interface ScanContact {
    interface view extends BaseView {
        void scanSuccess(String result, String wechat_sstore_id, String sstore_id);
    }

    interface presenter extends BasePresenter {
        void scan(String wechat_sstore_id, String scanSource, String sstore_id);
    }
}
