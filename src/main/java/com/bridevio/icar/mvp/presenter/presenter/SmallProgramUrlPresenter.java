/*
 * Presenter that asks the server for a small-program URL built from a key and a JSON parameter
 * string, and hands the returned string to the view. Both the success and the error consumer end
 * in getSmallProgramUrlFail when no URL is available, so a non-OK response and a transport error
 * give the view the same failure callback.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.text.TextUtils;

import com.bridevio.icar.mvp.presenter.contact.SmallProgramUrlContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class SmallProgramUrlPresenter extends BasePresenterImpl<SmallProgramUrlContact.view> implements SmallProgramUrlContact.presenter {


    public SmallProgramUrlPresenter(SmallProgramUrlContact.view rootView) {
        super(rootView);
    }

    @Override
    public void getSmallProgramUrl(String key, String params_json) {
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel models) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                if (isReturnOk(models)) {
                    // The result is read as one string with getStringData and passed on as the URL
                    // code.
                    String code = getStringData(models);
                    view.getSmallProgramUrlSuccess(code);
                } else {
                    view.getSmallProgramUrlFail();
                }
            }
        };

        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The message is logged before the attach check, so it appears in the log even
                // after the view has gone.
                String errorM = ExceptionHelper.handleException(throwable);
                L.i("错误码：" + errorM);
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                view.requestError(errorM);
                view.getSmallProgramUrlFail();
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so an absent key or params_json is left
        // out of the request rather than sent blank.
        if (!TextUtils.isEmpty(key)) {
            map.put("key", key);
        }

        if (!TextUtils.isEmpty(params_json)) {
            map.put("params_json", params_json);
        }


        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable =
                Api.getInstance().getSmallProgramUrl(headerMap, formatBaseRequestParameter(map));

        // The full form carries the local error consumer, and that consumer is what routes
        // transport errors to getSmallProgramUrlFail.
        unifiedGetDataRequest(observable, function, requestBeforeConsumer, success, error);
    }
}
