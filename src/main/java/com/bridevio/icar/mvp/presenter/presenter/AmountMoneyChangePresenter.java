/*
 * Loads a page of amount change records filtered by type, and also loads the detail of a single
 * revenue record by its id. Both methods build parameters in the same way, merge in the public
 * parameters, and send the request through the two-argument unifiedGetDataRequest. In each, the
 * consumer dismisses the dialog, checks the login state, and either gives a decoded model to the
 * view or calls showErrorMsg. The two methods share no state, so they can be called in either
 * order.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.BudgetDetailedModel;
import com.bridevio.icar.mvp.data.bean.NotAvailableBalanceModel;
import com.bridevio.icar.mvp.presenter.contact.AmountMoneyChangeContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class AmountMoneyChangePresenter extends BasePresenterImpl<AmountMoneyChangeContact.view>
        implements AmountMoneyChangeContact.presenter {


    public AmountMoneyChangePresenter(AmountMoneyChangeContact.view view) {
        super(view);
    }

    /**
     * Fetches one page of amount change records. The page and the page size are turned into
     * strings by concatenation: page 2 with pagesize 20 is sent as "2" and "20". There is no range
     * check, so a zero or negative value is sent as it is.
     */
    @Override
    public void distributionGetAmountModifyListPresenter(String type, int page, int pagesize) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {

                if (isViewAttached()) {

                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);

                    if (isReturnOk(responseModel)) {
                        // The whole page payload is decoded as one NotAvailableBalanceModel, not
                        // as a list, and handed to the view as that single model.
                        NotAvailableBalanceModel balanceList = getModelData(responseModel, NotAvailableBalanceModel.class);
                        view.distributionGetAmountModifyListSuccess(balanceList);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("page", page + "");
        hashMap.put("pagesize", pagesize + "");
        // Merging the public parameters last means a key they share with type, page or pagesize
        // replaces the caller's value.
        hashMap.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().distributionGetAmountModifyList(header, formatBaseRequestParameter(hashMap))
                , consumer);

    }

    /**
     * Loads the detail of a single record by record_id. The payload is decoded into a
     * BudgetDetailedModel for the view.
     */
    @Override
    public void distributionGetRevenueInfoPresenter(String record_id) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {

                if (isViewAttached()) {

                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);

                    if (isReturnOk(responseModel)) {
                        BudgetDetailedModel budget = getModelData(responseModel, BudgetDetailedModel.class);
                        view.distributionGetRevenueInfoSuccess(budget);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("record_id", record_id);
        hashMap.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().distributionGetRevenueInfo(header, formatBaseRequestParameter(hashMap))
                , consumer);

    }
}
