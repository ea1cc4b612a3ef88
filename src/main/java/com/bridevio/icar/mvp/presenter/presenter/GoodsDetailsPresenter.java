/*
 * Fetches product-detail data over the network: goods info, store-specific goods info, the share
 * image and the shopping cart count, and it also adds a goods item to the cart. Every request
 * builds a header map and a parameter map with the shared public parameters, then passes the API
 * observable to the inherited unifiedGetDataRequest. A consumer handles the ResponseModel and acts
 * only while the view is attached. The consumers differ in what they do on failure: some call a
 * fail callback, some only show the error message, and some do nothing.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.text.TextUtils;

import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.ShareTemplateModel;
import com.bridevio.icar.mvp.data.bean.ShoppingCarCountModel;
import com.bridevio.icar.mvp.data.bean.SpecConstituteSourceModel;
import com.bridevio.icar.mvp.presenter.contact.GoodsDetailsContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情界面
 */
public class GoodsDetailsPresenter extends BasePresenterImpl<GoodsDetailsContact.view> implements GoodsDetailsContact.presenter {

    public GoodsDetailsPresenter(GoodsDetailsContact.view view) {
        super(view);
    }

    @Override
    public void goodsInfo(String goods_id, String sstore_id, String spu_id, String spec_id, String vehicle_id, String goods_type,
                          String detail_type, String is_choosesku_request, String distribution_store_type, String search_history_coding) {
        // On success the body is parsed as GoodsModel. On failure the error message is shown and
        // then goodsInfoFail is called.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.goodsInfoSuccess(getModelData(responseModel, GoodsModel.class));
                    } else {
                        showErrorMsg(responseModel);
                        view.goodsInfoFail();
                    }
                }
            }
        };
        Map<String, String> heard = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goods_id);
        // sstore_id is passed through IntIdUtil, and detail_type is sent under the key
        // goods_detail_type. The public parameters are merged last, so they override any entry
        // with the same name.
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("spu_id", spu_id);
        map.put("spec_id", spec_id);
        map.put("vehicle_id", vehicle_id);
        map.put("goods_type", goods_type);
        map.put("is_choosesku_request", is_choosesku_request);
        map.put("goods_detail_type", detail_type);
        map.put("distribution_store_type", distribution_store_type);
        map.put("search_history_coding", search_history_coding);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().goodsInfo(heard, formatBaseRequestParameter(map)), consumer);
    }

    @Override
    public void getSstoreGoodsInfo(String goods_id, String sstore_id, String spu_id, String vehicle_id, String goods_type,
                                   String detail_type, String search_history_coding) {
        // Parses SpecConstituteSourceModel on success. A failure only shows the error message and
        // sends no callback to the view.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.getSstoreGoodsInfoSuccess(getModelData(responseModel, SpecConstituteSourceModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> heard = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goods_id);
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("spu_id", spu_id);
        map.put("vehicle_id", vehicle_id);
        map.put("goods_type", goods_type);
        map.put("goods_detail_type", detail_type);
        map.put("search_history_coding", search_history_coding);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getSstoreGoodsInfo(heard, formatBaseRequestParameter(map)), consumer);
    }


    /**
     * 商品分享图
     */
    @Override
    public void getGoodsShareImg(String sstore_id, String goods_id, String goods_type) {
        // Has no failure branch: a failed share-image request shows no message and the view gets
        // no callback, although the loading dialog is still dismissed.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.getGoodsShareImgSuccess(getModelData(responseModel, ShareTemplateModel.class));
                    }
                }
            }
        };
        Map<String, String> heard = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> map = new HashMap<>();
        // Besides the public parameters, only goods_id, the resolved sstore_id and goods_type are
        // sent.
        map.put("goods_id", goods_id);
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("goods_type", goods_type);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getGoodsShareImg(heard, formatBaseRequestParameter(map)), consumer);
    }

    @Override
    public void goodsCount(String sstore_id) {
        // The id is resolved before anything else. If IntIdUtil yields an empty value, only a log
        // line is written and no request or view callback follows.
        String id = IntIdUtil.getSstore_id(sstore_id);
        if (TextUtils.isEmpty(id)) {
            L.i("sstore_id为空，不获取购物车商品数量");
            return;
        }

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                // Dismisses no loading dialog and ignores failures. Only a successful response
                // reaches goodsCountSuccess, as a ShoppingCarCountModel.
                if (isViewAttached()) {
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.goodsCountSuccess(getModelData(responseModel, ShoppingCarCountModel.class));
                    }
                }
            }
        };

        // Hands each new subscription to the inherited addDisposable.
        Consumer<Disposable> disposableConsumer = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
            }
        };

        Map<String, String> heard = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> map = new HashMap<>();
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // putOnlyId adds its entries after the public parameters, and sstore_id is put last. The
        // resolved id therefore wins over any key of the same name from either helper.
        map.putAll(PublicParameterUtil.putOnlyId(mContext));
        map.put("sstore_id", id);
        // Unlike the other requests, this one uses the longer overload that takes the inherited
        // function and errorConsumer along with the disposable consumer above.
        unifiedGetDataRequest(Api.getInstance().goodsCount(heard, formatBaseRequestParameter(map)),
                function, disposableConsumer, consumer, errorConsumer);
    }

    @Override
    public void addShoppingCar(String sstore_id, String goods_id, String spu_id, String num, String goods_type) {
        // Success carries no data, so the view is only told that the item was added. A failure
        // shows the error message.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.addShoppingCarSuccess();
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> heard = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> map = new HashMap<>();
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        map.putAll(PublicParameterUtil.putOnlyId(mContext));
        // Uses the same key order as goodsCount, so sstore_id overrides both helpers. num is sent
        // under the key quantity.
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("goods_id", goods_id);
        map.put("spu_id", spu_id);
        map.put("quantity", num);
        map.put("goods_type", goods_type);
        unifiedGetDataRequest(Api.getInstance().addShoppingCar(heard, formatBaseRequestParameter(map)), consumer);
    }
}
