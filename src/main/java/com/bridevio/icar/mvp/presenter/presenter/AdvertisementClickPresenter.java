/*
 * Reports an advertisement click, given an ad id and a type, to the Api service. Unlike presenters
 * that use the two-argument unifiedGetDataRequest, this one passes the inherited function and
 * requestBeforeConsumer together with its own error consumer. As a result, a rejected response and
 * a thrown error both end in view.statisticsFail.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.AdvertisementClickContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class AdvertisementClickPresenter extends BasePresenterImpl<AdvertisementClickContact.view>
        implements AdvertisementClickContact.presenter {


    public AdvertisementClickPresenter(AdvertisementClickContact.view view) {
        super(view);
    }

    @Override
    public void advertisementClickStatistics(String ad_id, String type) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {

                if (isViewAttached()) {

                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);

                    // A rejected response calls statisticsFail instead of showErrorMsg, so no
                    // error message is shown for it. Only the error consumer below shows one,
                    // through requestError.
                    if (isReturnOk(responseModel)) {
                        view.advertisementClickStatisticsSuccess();
                    } else {
                        view.statisticsFail();
                    }
                }
            }
        };

        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The throwable is turned into text and logged before the attachment check, so it
                // is logged even when the view is gone. While the view is attached, the text is
                // shown through requestError and then statisticsFail is called.
                String exceptionHelper = ExceptionHelper.handleException(throwable);
                L.i("错误码：" + exceptionHelper);
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(exceptionHelper);
                    view.statisticsFail();
                }
            }
        };

        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ad_id", ad_id);
        hashMap.put("type", type);
        hashMap.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().sstoreAdClick(header, formatBaseRequestParameter(hashMap))
                , function, requestBeforeConsumer, consumer, error);
    }
}
