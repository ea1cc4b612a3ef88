/*
 * Splits a logistics information screen between a presenter and a view. The presenter loads
 * sections, copies a tracking number and handles a courier call. The view shows results, errors,
 * loading and empty states, and starts the call intent or the permission request. getContext is
 * the only way either interface offers to get a Context.
 */
package com.bridevio.icar.mvp.presenter.contact;

import android.content.Context;

import com.bridevio.icar.mvp.data.bean.LogisticsSection;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

/**
 * @Description 物流信息MVP契约接口
 */
public interface LogisticsInformationContract {
    // View接口
    interface view extends BaseView {
        /**
         * Gets the logistics data already grouped as LogisticsSection entries.
         */
        void showLogistics(List<LogisticsSection> sections);

        void showCopySuccess(String trackingNumber);

        void showError(String message);

        void showLoading();

        void hideLoading();

        void showEmptyView();

        void startCallIntent(String phoneNumber);

        void requestCallPermission();

        /**
         * Returns the view's Android Context, so the presenter need not hold one of its own.
         */
        Context getContext();
    }

    // Presenter接口
    interface presenter extends BasePresenter {
        void loadData();

        void copyTrackingNumber(String trackingNumber);

        void callCourier(String phoneNumber);

        /**
         * Takes the grant result as a boolean. The view side has requestCallPermission and
         * startCallIntent for the two ends of the call flow.
         */
        void onPermissionResult(boolean granted);

        void onDestroy();
    }

}
