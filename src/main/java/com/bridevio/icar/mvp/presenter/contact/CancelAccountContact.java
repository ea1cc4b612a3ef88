/*
 * Contract for checking conditions before an account is cancelled: one argument-free request,
 * answered by a list of CancelAccountModel entries, with no failure path.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CancelAccountModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface CancelAccountContact {
    interface view extends BaseView {
        void getCancelAccountConditionRequestEvent(List<CancelAccountModel> data);
    }

    interface presenter extends BasePresenter {
        /**
         * 注销账号前条件查询
         */
        void getCancelAccountConditionRequest();
    }
}
