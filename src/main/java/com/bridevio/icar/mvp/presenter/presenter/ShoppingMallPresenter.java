/*
 * Presenter for the shopping mall screen. Each public method builds a header map and a parameter
 * map, merges in the shared public parameters, gets an Observable from the Api singleton, and
 * hands it with a success consumer (and sometimes an error consumer) to unifiedGetDataRequest.
 * Every success consumer returns early once the view has detached; otherwise it dismisses the
 * loading dialog, runs checkResponseLoginState and branches on isReturnOk. The class inherits
 * getH5Token and the view field from ShoppingMallSeckillPresenter, which is why the callbacks cast
 * view to ShoppingMallContact.view. getMySstoreLocalData is the one method that makes no request
 * and builds its list locally.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.BusinessPromotionThemeModel;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.LiveBroadcastModel;
import com.bridevio.icar.mvp.data.bean.SeckillModel;
import com.bridevio.icar.mvp.data.bean.ShoppingMallClassifyModel;
import com.bridevio.icar.mvp.data.bean.ShoppingMallStoreModel;
import com.bridevio.icar.mvp.presenter.contact.ShoppingMallContact;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingMallPresenter extends ShoppingMallSeckillPresenter implements ShoppingMallContact.presenter {


    /**
     * The parent chain stores this view, so it must also satisfy ShoppingMallSeckillContact.view,
     * and every cast in the callbacks depends on it being the ShoppingMallContact.view given here.
     */
    public ShoppingMallPresenter(ShoppingMallContact.view rootView) {
        super(rootView);
    }

    /**
     * Requests one page of recommended goods, with page and pageSize sent as decimal strings: page
     * 2 and pageSize 10 become "2" and "10". It passes function, requestBeforeConsumer and its own
     * error consumer, so transport failures also end in guessYouLikeGoodsListAbnormal.
     */
    @Override
    public void guessYouLikeGoodsListPresenter(String wechat_sstore_id, String vehicleID, String is_fit, int page, int pageSize) {

        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel models) throws Exception {
                // Nothing below runs once the view has detached, so no callback reaches a view
                // that is gone.
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(models);
                if (isReturnOk(models)) {
                    // Items are read from the "data" key. A non-OK response sends no list and
                    // calls guessYouLikeGoodsListAbnormal instead, with no showErrorMsg.
                    List<GoodsModel> list = getListData(models, "data", GoodsModel.class);
                    ((ShoppingMallContact.view) view).guessYouLikeGoodsListSuccess(list);
                } else {
                    ((ShoppingMallContact.view) view).guessYouLikeGoodsListAbnormal();
                }
            }
        };

        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The throwable is converted to a message before the attach check, so the
                // conversion happens even when the view is gone and the message is then dropped.
                String errorMsg = ExceptionHelper.handleException(throwable);
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                // The view gets the generic error message and then the same abnormal callback a
                // non-OK response gets, so both kinds of failure end in
                // guessYouLikeGoodsListAbnormal.
                view.requestError(errorMsg);
                ((ShoppingMallContact.view) view).guessYouLikeGoodsListAbnormal();
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        // The raw store id goes through IntIdUtil.getWechat_sstore_id before it is sent.
        map.put("wechat_sstore_id", IntIdUtil.getWechat_sstore_id(wechat_sstore_id));
        map.put("page", page + "");
        map.put("vehicle_id", vehicleID);
        map.put("is_fit", is_fit);
        map.put("pagesize", pageSize + "");

        // Public parameters are merged last, so any key they share with the ones above replaces
        // this method's own value; every request in this class uses the same order.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseModel> observable =
                Api.getInstance().guessYouLikeGoodsList(headerMap, formatBaseRequestParameter(map));

        // function and requestBeforeConsumer are inherited fields passed through unchanged; the
        // two-argument form used by most other methods here leaves them and any custom error
        // consumer out.
        unifiedGetDataRequest(observable, function, requestBeforeConsumer, success, error);
    }

    /**
     * Fetches the store for the given coordinates and id, with lat and lng sent exactly as passed,
     * whereas getLiveBroadcastList reads the location itself.
     */
    @Override
    public void getMySstore(String lat, String lng, String wechat_sstore_id) {
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel models) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(models);
                if (isReturnOk(models)) {
                    ShoppingMallStoreModel store = getModelData(models, ShoppingMallStoreModel.class);
                    ((ShoppingMallContact.view) view).getMySstoreSuccess(store);
                } else {
                    ((ShoppingMallContact.view) view).getMySstoreFail();
                    // On a non-OK response the view is told of the failure first, and then the
                    // server message is shown.
                    showErrorMsg(models);
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();

        map.put("lat", lat);
        map.put("lng", lng);
        map.put("wechat_sstore_id", IntIdUtil.getWechat_sstore_id(wechat_sstore_id));
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable =
                Api.getInstance().getMySstore(headerMap, formatBaseRequestParameter(map));

        // Only a success consumer is given, so transport errors here never lead to a
        // getMySstoreFail call from this class.
        unifiedGetDataRequest(observable, success);
    }


    /**
     * Builds the five shortcut entries of the store section locally, with no request. Each call
     * returns a new list whose order follows the loop index, entry 0 first through entry 4.
     */
    @Override
    public List<ShoppingMallClassifyModel> getMySstoreLocalData() {
        List<ShoppingMallClassifyModel> news = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            ShoppingMallClassifyModel classify = null;
            if (ObjectUtils.isEmpty(classify)) {
                classify = new ShoppingMallClassifyModel();
            }
            int local = 0;
            String name = "";
            // Each index from 0 to 4 has its own case, so every entry gets both a mipmap icon id
            // and a label. The loop bound and the cases must change together, or an index with no
            // case keeps icon 0 and an empty name.
            switch (i) {
                case 0:
                    local = R.mipmap.icon_store_scan_pay;
                    name = "当面付";
                    break;
                case 1:
                    local = R.mipmap.icon_icar_card;
                    name = "爱车卡";
                    break;
                case 2:
                    local = R.mipmap.icon_deposit_car;
                    name = "储值卡充值";
                    break;
                case 3:
                    local = R.mipmap.icon_service;
                    name = "服务预约";
                    break;
                case 4:
                    local = R.mipmap.icon_verify;
                    name = "卡劵核销";
                    break;
            }
            // The icon is stored as an int resource id in ad_img_local, next to the label in
            // ad_name.
            classify.setAd_img_local(local);
            classify.setAd_name(name);
            news.add(classify);
        }
        return news;

    }


    /**
     * 获取商城个性专题
     */
    @Override
    public void getStoreCustomList(String wechat_sstore_id, String page, String pagesize) {
        // Themes come from the response's "list" key and go to getStoreCustomListSuccess. A non-OK
        // response only shows the server message and gives the view no failure callback.
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel models) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(models);
                if (isReturnOk(models)) {
                    List<BusinessPromotionThemeModel> themeModels = getListData(models, "list", BusinessPromotionThemeModel.class);
                    ((ShoppingMallContact.view) view).getStoreCustomListSuccess(themeModels);
                }else {
                    showErrorMsg(models);
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        map.put("wechat_sstore_id", IntIdUtil.getSstore_id(wechat_sstore_id));
        // page and pagesize arrive as strings and are sent unchanged.
        map.put("page", page);
        map.put("pagesize", pagesize);

        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseModel> observable =
                Api.getInstance().getStoreCustomList(headerMap, formatBaseRequestParameter(map));

        unifiedGetDataRequest(observable, success);
    }

    /**
     * 查询秒杀商品列表
     */
    @Override
    public void getSeckillGoodsList(String sstore_id) {
        // The response is parsed into one SeckillModel, not a list, and a failure only shows the
        // server message.
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel models) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(models);
                if (isReturnOk(models)) {
                    SeckillModel seckillModel = getModelData(models, SeckillModel.class);
                    ((ShoppingMallContact.view) view).getSeckillGoodsListSuccess(seckillModel);
                }else {
                    showErrorMsg(models);
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        // Apart from the public parameters, only the normalised store id is sent.
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));

        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseModel> observable =
                Api.getInstance().getSeckillGoodsList(headerMap, formatBaseRequestParameter(map));

        unifiedGetDataRequest(observable, success);
    }



    /**
     * 获取直播
     */
    @Override
    public void getLiveBroadcastList(String wechat_sstore_id) {
        // Live broadcasts are parsed into one LiveBroadcastModel. The location sent with the
        // request is read from LocationUtil when the call is made, not passed in.
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel models) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(models);
                if (isReturnOk(models)) {
                    LiveBroadcastModel broadcastModel = getModelData(models, LiveBroadcastModel.class);
                    ((ShoppingMallContact.view) view).getLiveBroadcastListSuccess(broadcastModel);
                }else {
                    showErrorMsg(models);
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        map.put("wechat_sstore_id", IntIdUtil.getWechat_sstore_id(wechat_sstore_id));
        // Coordinates go through IntIdUtil.getNumber before being put in the map, which holds
        // String values.
        map.put("longitude", IntIdUtil.getNumber(LocationUtil.getLongitude()));
        map.put("latitude", IntIdUtil.getNumber(LocationUtil.getLatitude()));
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseModel> observable =
                Api.getInstance().getLiveBroadcastList(headerMap, formatBaseRequestParameter(map));

        unifiedGetDataRequest(observable, success);
    }

    /**
     * 领取优惠劵
     */
    @Override
    public void getBcCoupons(String sstore_id, String coupon_id, int position) {
        // position is not sent to the server; the callback captures it and hands it back with the
        // result, so the view learns which position the request was made for.
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel models) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(models);
                if (isReturnOk(models)) {
                    // Both fields are read as strings, and is_success is passed on as returned,
                    // without being interpreted here.
                    String isSuccess = getStringData(models, "is_success");
                    String couponId = getStringData(models, "user_receive_coupon_id");
                    ((ShoppingMallContact.view) view).getBcCouponsSuccess(isSuccess, couponId, position);
                }else {
                    showErrorMsg(models);
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("coupon_id", coupon_id);

        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseModel> observable =
                Api.getInstance().getBcCoupons(headerMap, formatBaseRequestParameter(map));

        unifiedGetDataRequest(observable, success);
    }

    /**
     * 获取用户车辆列表（仅登录时）
     */
    @Override
    public void userCarList(int is_search_vehicle, String is_last_choose_top) {
        // When nobody is logged in there is no request and no callback at all, so in that state
        // the view gets no userCarListSuccess.
        if (!UserServiceUtil.isLogin()) {
            return;
        }

        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel models) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(models);
                if (isReturnOk(models)) {
                    // Vehicles come from the "car_list" key. A non-OK response is dropped here,
                    // with no message and no callback.
                    List<ICarArchivesModel> list = getListData(models, "car_list", ICarArchivesModel.class);
                    ((ShoppingMallContact.view) view).userCarListSuccess(list);
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        // is_search_vehicle is an int sent as its decimal string, so 1 becomes "1".
        map.put("is_search_vehicle", is_search_vehicle + "");
        map.put("is_last_choose_top", is_last_choose_top);

        map.putAll(PublicParameterUtil.putPublicParameter(mContext));


        Observable<ResponseModel> observable =
                Api.getInstance().userCarList(headerMap, formatBaseRequestParameter(map));

        // The inherited errorConsumer is used rather than a local one, so failures follow the base
        // class's handling and no car-list callback reaches the view.
        unifiedGetDataRequest(observable, function, requestBeforeConsumer, success, errorConsumer);
    }
}
