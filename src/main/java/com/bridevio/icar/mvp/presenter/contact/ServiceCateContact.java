/*
 * The presenter loads a ClassifyModel list for one sstore_id, and the view receives it through a
 * single callback; there is no failure callback.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

//服务分类
public interface ServiceCateContact {
    interface view extends BaseView{
        void getServiceCateListSuccess(List<ClassifyModel> modelList);
    }

    interface presenter extends BasePresenter {
        void getServiceCateList(String sstore_id);
    }

}
