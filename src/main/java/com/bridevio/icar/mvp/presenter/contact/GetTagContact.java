/*
 * Declares a single request for service package tags by store id, answered with a LabelModel list;
 * ExtensionServiceContact extends it.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.LabelModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

// 获取服务包套餐标签
public interface GetTagContact {
    interface view extends BaseView{
        void getServicePackageTagSuccess(List<LabelModel> labelModels);
    }

    interface presenter extends BasePresenter{
        void getServicePackageTag(String sstore_id);
    }
}
