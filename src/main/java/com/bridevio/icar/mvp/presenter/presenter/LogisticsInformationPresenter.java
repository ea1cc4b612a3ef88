/*
 * Presenter for a logistics screen that puts a tracking number on the Android clipboard through
 * the view's context and then reports the copied number back to the view; a courier phone number
 * handed to callCourier is kept in a field.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bridevio.icar.mvp.presenter.contact.LogisticsInformationContract;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;

public class LogisticsInformationPresenter extends BasePresenterImpl<LogisticsInformationContract.view> implements LogisticsInformationContract.presenter {

    /**
     * Holds the number from the latest callCourier call; it is null until that method runs, and
     * each call overwrites it.
     */
    private String pendingPhoneNumber;

    public LogisticsInformationPresenter(LogisticsInformationContract.view view) {
        super(view);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void copyTrackingNumber(String trackingNumber) {
        // The clipboard service is looked up through the view's context, so the view must be
        // non-null when this runs.
        ClipboardManager clipboard = (ClipboardManager) view.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("tracking_number", trackingNumber);
        clipboard.setPrimaryClip(clip);
        // The view is told only after setPrimaryClip returns, and it receives the same string that
        // was placed on the clipboard.
        view.showCopySuccess(trackingNumber);
    }

    @Override
    public void callCourier(String phoneNumber) {
        this.pendingPhoneNumber = phoneNumber;
    }

    @Override
    public void onPermissionResult(boolean granted) {
    }

    @Override
    public void onDestroy() {
    }
}
