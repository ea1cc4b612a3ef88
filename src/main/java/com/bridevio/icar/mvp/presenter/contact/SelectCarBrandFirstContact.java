/*
 * The presenter takes a customize_brand_name string, and the view receives a list of
 * CarBrandFirstOutModel objects; this contract declares no failure callback.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CarBrandFirstOutModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

// 品牌
public interface SelectCarBrandFirstContact {
    interface view extends BaseView{
        void brandListSuccess(List<CarBrandFirstOutModel> carBrandFirstOutModels);
    }

    interface presenter extends BasePresenter {
        void brandList(String customize_brand_name);
    }

}
