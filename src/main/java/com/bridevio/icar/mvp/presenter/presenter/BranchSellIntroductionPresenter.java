/*
 * Presenter for the branch introduction page that sends no requests of its own; it only binds the
 * given view to the base presenter.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.BranchSellIntroductionContact;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;

/**
 * 描述 ：分店介绍页面presenter
 */
public class BranchSellIntroductionPresenter extends BasePresenterImpl<BranchSellIntroductionContact.view> implements BranchSellIntroductionContact.presenter {
    public BranchSellIntroductionPresenter(BranchSellIntroductionContact.view viewImpl) {
        super(viewImpl);
    }
}
