package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CarBrandThreeModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface SelectCarBrandThreeContact {
    interface view extends BaseView{
        void getCarVehicleSuccess(List<CarBrandThreeModel> carBrandThreeModels);
    }

    interface presenter extends BasePresenter {
        /**
         * Takes the series id, sent as line_id, not a brand id; only success is
         * reported.
         */
        void getCarVehicle(String customize_series_id);
    }

}
