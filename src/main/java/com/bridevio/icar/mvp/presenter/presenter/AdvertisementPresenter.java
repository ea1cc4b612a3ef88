/*
 * Fetches the advertisement list for one store and one placement type, with the current location
 * attached to the request. The request is sent through the five-argument unifiedGetDataRequest,
 * with the inherited function and requestBeforeConsumer and a custom error consumer. Because of
 * this, both failure paths end in view.getAdvertisementFail. On success the view receives the list
 * together with the type it asked for.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.AdvertisementModel;
import com.bridevio.icar.mvp.presenter.contact.AdvertisementContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class AdvertisementPresenter extends BasePresenterImpl<AdvertisementContact.view>
implements AdvertisementContact.presenter{

    /**
     * These are the placement codes a caller passes as type. Each one is sent unchanged as the
     * "type" parameter and returned with the list in getAdvertisementSuccess, so a view that asks
     * for several placements can tell which list belongs to which.
     */
    public static final String OPEN_ADVERTISEMENT = "0";
    public static final String MAIN_TOAST_ADVERTISEMENT = "1";
    public static final String MAIN_MID_ADVERTISEMENT = "2";
    public static final String MALL_TOP_ADVERTISEMENT = "3";

    public AdvertisementPresenter(AdvertisementContact.view view) {
        super(view);
    }

    @Override
    public void getAdvertisement(String wechat_sstore_id, String type) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {

                if (isViewAttached()) {

                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);

                    // A rejected response closes the dialog and reports getAdvertisementFail, as
                    // the error consumer does.
                    if (isReturnOk(responseModel)) {
                        // The advertisements are read from the "ad_list" key of the payload, not
                        // from the payload as a whole.
                        List<AdvertisementModel> advertisementModels =
                                getListData(responseModel, "ad_list", AdvertisementModel.class);
                        view.getAdvertisementSuccess(advertisementModels,type);
                    } else {
                        view.getAdvertisementFail();
                    }
                }
            }
        };

        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A thrown error is logged before the attachment check. While the view is
                // attached, the error is shown through requestError, and then getAdvertisementFail
                // is called, just as for a rejected response.
                String exceptionHelper = ExceptionHelper.handleException(throwable);
                L.i("错误码：" + exceptionHelper);
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(exceptionHelper);
                    view.getAdvertisementFail();
                }
            }
        };

        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);

        HashMap<String, String> hashMap = new HashMap<>();
        // The store id and both coordinates pass through IntIdUtil before they are sent.
        // LocationUtil is read each time the method runs, so every request carries the location as
        // it stands at that moment.
        hashMap.put("wechat_sstore_id", IntIdUtil.getWechat_sstore_id(wechat_sstore_id));
        hashMap.put("longitude", IntIdUtil.getNumber(LocationUtil.getLongitude()));
        hashMap.put("latitude", IntIdUtil.getNumber(LocationUtil.getLatitude()));
        hashMap.put("type",type);
        // The public parameters are merged last, so they override any of the five keys above that
        // they also contain.
        hashMap.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().getAdvertisementData(header, formatBaseRequestParameter(hashMap))
                , function, requestBeforeConsumer, consumer, error);
    }
}
