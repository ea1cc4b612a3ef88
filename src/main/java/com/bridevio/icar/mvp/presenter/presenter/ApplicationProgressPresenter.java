/*
 * Loads one page of the user's application progress entries and hands them to the view as a list.
 * The method builds the parameters, merges in the public parameters, and sends the request through
 * the two-argument unifiedGetDataRequest. Its consumer dismisses the dialog, checks the login
 * state, and either delivers the list or calls showErrorMsg.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ApplicationProgressModel;
import com.bridevio.icar.mvp.presenter.contact.ApplicationProgressContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class ApplicationProgressPresenter extends BasePresenterImpl<ApplicationProgressContact.view>
        implements ApplicationProgressContact.presenter {

    public ApplicationProgressPresenter(ApplicationProgressContact.view view) {
        super(view);
    }

    /**
     * Only the page number comes from the caller, and the page size is always Contants.PAGE_SIZE.
     * For example, page 3 is sent as "3", with pagesize set to that constant as a string.
     */
    @Override
    public void applyProgressList(int page) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {

                if (isViewAttached()) {

                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);

                    if (isReturnOk(responseModel)) {

                        // The entries are read explicitly from the "data" key of the payload and
                        // decoded as ApplicationProgressModel items.
                        List<ApplicationProgressModel> list = getListData(responseModel, "data", ApplicationProgressModel.class);
                        view.applyProgressListSuccess(list);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();

        map.put("page",page+"");
        map.put("pagesize",Contants.PAGE_SIZE+"");

        // The public parameters are merged after page and pagesize, so either key would be
        // overwritten if they also contained it.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().applyProgressList(header, formatBaseRequestParameter(map))
                , consumer);
    }
}
