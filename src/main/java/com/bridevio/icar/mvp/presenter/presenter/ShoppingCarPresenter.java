/*
 * Sends cart requests to the remote service and routes the replies to a ShoppingCarContact.view.
 * Each method builds a header map and a parameter map from PublicParameterUtil plus its own
 * fields, and passes them through formatBaseRequestParameter to the Api singleton. The call is
 * then run by unifiedGetDataRequest with a Consumer. That Consumer acts only while the view is
 * attached: it dismisses the loading dialog, checks login state, then either passes parsed data to
 * the view or shows an error. Values such as position and count are captured by the callbacks and
 * echoed back, so the view can match a reply to its row.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.text.TextUtils;

import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.ShoppingCarEditModel;
import com.bridevio.icar.mvp.data.bean.SpecConstituteSourceModel;
import com.bridevio.icar.mvp.presenter.contact.ShoppingCarContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCarPresenter extends BasePresenterImpl<ShoppingCarContact.view> implements ShoppingCarContact.presenter {

    /**
     * The view is passed to BasePresenterImpl, which supplies the view field and the request
     * helpers used below.
     */
    public ShoppingCarPresenter(ShoppingCarContact.view view) {
        super(view);
    }

    /**
     * 获取购物车商品列表，is_valid为"1"时获取有效商品，否则获取失效商品
     */
    @Override
    public void getMiniCartGoodsList(String sstore_id, String vehicles_id, String is_valid, String page){
        Consumer<ResponseModel> responseConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                // The view may have detached before the reply arrives. In that case the whole
                // reply is ignored, including dismissing the dialog.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    // The login state is checked on every reply, before success is tested.
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // is_valid must equal the string "1". Any other value, null included, is
                        // handled as the invalid-goods list, which carries no store object.
                        if (TextUtils.equals(is_valid, "1")) {
                            List<ShoppingCarModel> list = getListData(responseModel, "list", ShoppingCarModel.class);
                            StoreModel storeModel = getModelData(responseModel, "sstore", StoreModel.class);
                            view.getMiniCartGoodsListSuccess(list, storeModel);
                        }else {
                            List<ShoppingCarModel> list = getListData(responseModel, "list", ShoppingCarModel.class);//失效商品
                            view.getMiniCartGoodsInvalidListSuccess(list);
                        }
                    }else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> map = new HashMap<>();
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // putOnlyId is added in the list, update and delete calls, but not in
        // guessYouLikeGoodsList or getSstoreGoodsInfo.
        map.putAll(PublicParameterUtil.putOnlyId(mContext));
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("vehicle_id", vehicles_id);
        map.put("is_valid", is_valid);
        // Paging is sent only for the valid list, so the invalid list is requested without page or
        // pagesize.
        if (TextUtils.equals(is_valid, "1")) {
            map.put("page", page);
            map.put("pagesize", Contants.PAGE_SIZE + "");
        }
        Observable<ResponseModel> responseModelObservable = Api.getInstance().getMiniCartGoodsList(headerMap, formatBaseRequestParameter(map));
        // The shorter overload is used here, so no loading dialog is shown by this method, though
        // the reply still dismisses one.
        unifiedGetDataRequest(responseModelObservable, responseConsumer);
    }

    /**
     * 猜你喜欢
     */
    @Override
    public void guessYouLikeGoodsList(String wechat_sstore_id, String wechat_vehicle_id) {
        Consumer<ResponseModel> responseConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    // There is no error branch here, so a failed reply only dismisses the dialog
                    // and shows no message.
                    if (isReturnOk(responseModel)) {
                        List<GoodsModel> list = getListData(responseModel, "data", GoodsModel.class);
                        view.guessYouLikeGoodsListSuccess(list);
                    }
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("wechat_sstore_id", IntIdUtil.getWechat_sstore_id(wechat_sstore_id));
        map.put("vehicle_id", wechat_vehicle_id);
        // is_fit depends only on whether the vehicle id is empty. For example, "" gives "0" and
        // "12" gives "1".
        map.put("is_fit", getIsFit(wechat_vehicle_id));
        // The first page is always requested, so this call has no paging.
        map.put("page", "1");
        map.put("pagesize", Contants.PAGE_SIZE + "");
        // Public parameters are added last here, so on a key clash they overwrite the fields
        // above. In getMiniCartGoodsList they are added first, so the call's own fields win there
        // instead.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> responseModelObservable = Api.getInstance().guessYouLikeGoodsList(headerMap, formatBaseRequestParameter(map));
        unifiedGetDataRequest(responseModelObservable, responseConsumer);
    }


    /**
     * 增减购物车商品
     */
    @Override
    public void updateShoppingCarCount(String sstore_id, String vehicles_id, String trolleyId, String goodsId, String specId, int count,
                                       int position, boolean isUpdateSpec, boolean isUpLoadData) {
        Consumer<ResponseModel> responseConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // Here the whole data object is parsed, with no key, unlike the list call,
                        // which reads "list" and "sstore".
                        ShoppingCarEditModel editModel = getModelData(responseModel, ShoppingCarEditModel.class);
                        // position, isUpdateSpec and isUpLoadData are not sent to the server. They
                        // are only echoed back so the view knows which row and which follow-up
                        // this reply belongs to.
                        view.updateShoppingCarCountSuccess(position, isUpdateSpec, isUpLoadData, editModel);
                    }else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        // Only this request supplies its own Disposable consumer. The Disposable it receives is
        // handed to addDisposable, and the loading dialog is shown only if the view is still
        // attached.
        Consumer<Disposable> disposableConsumer = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
                if (isViewAttached()) view.showLoadingDialog("正在加载，请稍候..." ,false);
            }
        };
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> map = new HashMap<>();
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        map.putAll(PublicParameterUtil.putOnlyId(mContext));
        map.put("cart_id", trolleyId);
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("goods_id", goodsId);
        map.put("spu_id", specId);
        map.put("vehicle_id", vehicles_id);
        // count is sent as text under quantity, together with cart_id and spu_id taken from
        // trolleyId and specId.
        map.put("quantity", count + "");
        Observable<ResponseModel> responseModelObservable = Api.getInstance().updateShoppingCarCount(headerMap, formatBaseRequestParameter(map));
        // function and errorConsumer are not declared in this class. This five-argument overload
        // is the only place they are used here.
        unifiedGetDataRequest(responseModelObservable, function, disposableConsumer, responseConsumer, errorConsumer);
    }

    /**
     * 规格请求数据接口
     */
    @Override
    public void getSstoreGoodsInfo(String goods_id, String sstore_id, String spu_id, String vehicles_id, String goods_type, String goods_detail_type,
                                   String searchHistory, int position, int count, boolean isUpLoadData) {
        Consumer<ResponseModel> responseConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        SpecConstituteSourceModel customModel = getModelData(responseModel, SpecConstituteSourceModel.class);
                        // position, count and isUpLoadData are echoed back with the spec data, so
                        // the caller can continue the update for that row.
                        view.getSstoreGoodsInfoSuccess(position, count, isUpLoadData, customModel);
                    }else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goods_id);
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("spu_id", spu_id);
        map.put("vehicle_id", vehicles_id);
        map.put("goods_type", goods_type);
        map.put("goods_detail_type", goods_detail_type);
        // searchHistory is sent as search_history_coding exactly as given, null included.
        map.put("search_history_coding", searchHistory);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> responseModelObservable = Api.getInstance().getSstoreGoodsInfo(headerMap, formatBaseRequestParameter(map));
        unifiedGetDataRequest(responseModelObservable, responseConsumer);
    }

    /**
     * 删除购物车
     */
    @Override
    public void deleteCart(String carts_id, String clear_lose_goods, String sstoreId) {
        Consumer<ResponseModel> responseConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The reply data is read as a string and passed to the view unchanged.
                        String list = getStringData(responseModel);
                        view.deleteCartSuccess(list);
                    }
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> map = new HashMap<>();
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        map.putAll(PublicParameterUtil.putOnlyId(mContext));
        map.put("cart_id", carts_id);
        // clear_lose is sent exactly as given, alongside the cart ids in cart_id.
        map.put("clear_lose", clear_lose_goods);
        map.put("sstore_id", IntIdUtil.getSstore_id(sstoreId));

        Observable<ResponseModel> responseModelObservable = Api.getInstance().deleteCart(headerMap, formatBaseRequestParameter(map));
        unifiedGetDataRequest(responseModelObservable, responseConsumer);
    }

    /**
     * Returns "0" for a null or empty vehicle id and "1" for any other value. The id itself is not
     * checked further.
     */
    private String getIsFit(String vehicles_id) {
        if (TextUtils.isEmpty(vehicles_id)) {
            return "0";//车型不完整
        }else {
            return "1";//车型完整
        }
    }

}
