/*
 * Extends CarArchivesEditContact, adding a car list request that takes an int is_search_vehicle
 * flag and a String is_last_choose_top, with success and failure callbacks.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;

import java.util.List;

public interface CarArchivesContact {
    interface view extends CarArchivesEditContact.view {
        void userCarListSuccess(List<ICarArchivesModel> data);

        void userCarListFail();
    }


    interface presenter extends CarArchivesEditContact.presenter {
        void userCarList(int is_search_vehicle, String is_last_choose_top);
    }
}
