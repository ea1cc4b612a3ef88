package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CarBrandSecondOutModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface SelectCarBrandSecondContact {
    interface view extends BaseView{
        void lineListSuccess(List<CarBrandSecondOutModel> carBrandSecondOutModels);
    }

    interface presenter extends BasePresenter {
        /**
         * Takes a brand_id where SelectCarBrandFirstContact takes a brand name; only success is
         * reported.
         */
        void lineList(String brand_id);
    }

}
