/*
 * Contract with two requests: revenue info for one record_id and a list of amount changes filtered
 * by type, each answered by its own view success callback. No failure callbacks are declared.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.BudgetDetailedModel;
import com.bridevio.icar.mvp.data.bean.NotAvailableBalanceModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface AmountMoneyChangeContact {
    interface view extends BaseView {
        void distributionGetRevenueInfoSuccess(BudgetDetailedModel data);

        void distributionGetAmountModifyListSuccess(NotAvailableBalanceModel data);

    }

    interface presenter extends BasePresenter {

        /**
         * Looks up by a single String record_id.
         */
        void distributionGetRevenueInfoPresenter(String record_id);

        /**
         * This is a paged request: page and page_size are ints, while type stays a String.
         */
        void distributionGetAmountModifyListPresenter(String type, int page, int page_size);
    }
}
