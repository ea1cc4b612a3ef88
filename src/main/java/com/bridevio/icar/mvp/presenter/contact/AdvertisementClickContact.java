/*
 * Contract for reporting an ad click: advertisementClickStatistics takes ads_id and from as
 * Strings, and the view offers one success and one failure callback.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface AdvertisementClickContact {
    interface view extends BaseView {
        void advertisementClickStatisticsSuccess();
        void statisticsFail();

    }

    interface presenter extends BasePresenter {
        void advertisementClickStatistics(String ads_id,String from);
    }
}
