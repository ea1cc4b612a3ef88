/*
 * Presenter for the write-off record activity; it only passes its view to the base presenter
 * constructor and defines no requests.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.WrieoffRecordActivityContact;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;

public class WrieoffRecordActivityPresenter extends BasePresenterImpl<WrieoffRecordActivityContact.view> implements WrieoffRecordActivityContact.presenter {

    public WrieoffRecordActivityPresenter(WrieoffRecordActivityContact.view view) {
        super(view);
    }

}
