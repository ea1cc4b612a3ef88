/*
 * The presenter reacts to a map button click with no arguments. The view can then show an address,
 * open a map screen with an address and townId, or show an error message.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface SelectAddressWithMapContract {

    interface presenter extends BasePresenter{
        void onMapButtonClicked();
    }

    interface view extends BaseView{
        void showAddressInfo(String address);
        void navigateToMapActivity(String address, String townId);
        void showError(String message);
    }
}
