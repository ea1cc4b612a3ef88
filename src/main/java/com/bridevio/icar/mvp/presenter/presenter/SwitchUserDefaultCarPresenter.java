/*
 * Presenter for the switch-default-car screen; it only passes its view to the base presenter
 * constructor and adds no requests or state.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.SwitchUserDefaultCarContact;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;

public class SwitchUserDefaultCarPresenter extends BasePresenterImpl<SwitchUserDefaultCarContact.view> implements SwitchUserDefaultCarContact.presenter {

    public SwitchUserDefaultCarPresenter(SwitchUserDefaultCarContact.view view) {
        super(view);
    }


}
