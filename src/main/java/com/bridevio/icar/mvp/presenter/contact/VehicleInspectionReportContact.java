/*
 * Pairs a report request keyed by report_id with two view callbacks: one receives a
 * VehicleInspectionReportModel on success, and one takes no data on failure.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.VehicleInspectionReportModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface VehicleInspectionReportContact {

    interface view extends BaseView {
        void ReportDataSuccess(VehicleInspectionReportModel vehicleInspectionReportModel);
        void ReportDataFail();
    }

    interface presenter extends BasePresenter {
        void ReportData(String report_id);
    }
}
