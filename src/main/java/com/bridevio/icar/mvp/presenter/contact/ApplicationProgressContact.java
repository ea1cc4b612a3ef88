package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ApplicationProgressModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface ApplicationProgressContact {
    interface view extends BaseView {
        void applyProgressListSuccess(List<ApplicationProgressModel> data);

    }


    /**
     * page is an int here, unlike the String parameters of most other contracts.
     */
    interface presenter extends BasePresenter {
        /**
         * 注销账号申请进度查询
         *
         * @param page
         */
        void applyProgressList(int page);
    }
}
