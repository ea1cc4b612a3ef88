/*
 * Presenter for a goods-list screen. Each method builds a string parameter map, merges in the
 * shared public parameters and hands the Api call plus a response callback to the inherited
 * unifiedGetDataRequest. Every callback does nothing unless the view is still attached. When it
 * is, the callback dismisses the loading dialog, runs the login-state check and sends the response
 * to a success or failure method of the view. Only userCarList passes its own error callback and
 * the inherited function and requestBeforeConsumer; the other three use the shorter overload.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.presenter.contact.GoodsListContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListPresenter extends BasePresenterImpl<GoodsListContact.view> implements GoodsListContact.presenter {
    public GoodsListPresenter(GoodsListContact.view view) {
        super(view);
    }


    /**
     * Requests one page of store goods, filtered by the given ids, sort type, keyword and flags.
     * Each String argument goes into the map unchanged. The page size is not up to the caller: it
     * is always Contants.PAGE_SIZE.
     */
    @Override
    public void storeGoodsGoodsListPresenter(int wechat_sstore_id,String vehicle_id, String cate_id, String sort_type, String page,String search_keyword,String is_fit,String goodsType,String isActivity,String isSupply,String freeShipping){
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {

                // If the view was detached while the request was in flight, the response is
                // dropped here and no view method runs.
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if(isReturnOk(model)){
                        // The list is read from the "goods_list" key of the response as GoodsModel
                        // items. On a non-OK response, the whole model goes to
                        // storeGoodsGoodsListAbnormal so the view can inspect the error itself.
                        view.storeGoodsGoodsListSuccess(getListData(model, "goods_list", GoodsModel.class));
                    }else {
                        view.storeGoodsGoodsListAbnormal(model);
                    }
                }
            }
        };
        Map<String,String> headerAndMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> map = new HashMap<>();
        // The int id is first turned into text by concatenation, so 12 becomes "12", and that text
        // is passed to IntIdUtil.
        map.put("wechat_sstore_id", IntIdUtil.getWechat_sstore_id(wechat_sstore_id + ""));
        map.put("vehicle_id",vehicle_id);
        map.put("cate_id",cate_id);
        map.put("sort_type",sort_type);
        map.put("page",page);
        map.put("pagesize",Contants.PAGE_SIZE + "");
        map.put("search_keyword",search_keyword);
        map.put("is_fit",is_fit);
        map.put("goods_type",goodsType);
        map.put("is_activity",isActivity);
        map.put("is_supply",isSupply);
        map.put("free_shipping",freeShipping);
        // Public parameters are merged last. If one of them shares a key with an entry above,
        // putAll replaces the entry with the public value.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().storeGoodsGoodsList(headerAndMap,formatBaseRequestParameter(map)), consumer);
    }

    @Override
    public void userCarList(int is_search_vehicle,String is_last_choose_top) {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if(isReturnOk(model)){
                        view.userCarListSuccess(getListData(model,"car_list", ICarArchivesModel.class));
                    }else {
                        // A non-OK response and a transport error (below) both end in
                        // userCarListFail, so the view has a single failure path for this list.
                        view.userCarListFail();
                    }
                }
            }
        };

        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // ExceptionHelper turns the throwable into a message string. That string is
                // logged, then shown through requestError before the failure callback runs.
                String error = ExceptionHelper.handleException(e);
                L.i("错误码：" + error);
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    view.requestError(error);
                    view.userCarListFail();
                }
            }
        };
        Map<String,String> headerAndMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> map = new HashMap<>();
        // The int flag is sent as its decimal text, so 1 becomes "1".
        map.put("is_search_vehicle",is_search_vehicle + "");
        map.put("is_last_choose_top",is_last_choose_top);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // This overload also receives the inherited function and requestBeforeConsumer fields and
        // the errorConsumer built above, which the other methods here do not pass.
        unifiedGetDataRequest(Api.getInstance().userCarList(headerAndMap,formatBaseRequestParameter(map)), function, requestBeforeConsumer,consumer,errorConsumer);
    }

    @Override
    public void userCcarChooseUserCar(int car_id) {
        // Without a logged-in user, the method returns before building any request, so the view
        // gets no callback at all.
        if (!UserServiceUtil.isLogin()){
            return;
        }
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if(isReturnOk(model)){
                        // Only success is reported. On a non-OK response the dialog is dismissed
                        // and the login check runs, but no view method is called.
                        view.userCcarChooseUserCarSuccess(getStringData(model));
                    }
                }
            }
        };
        Map<String,String> headerAndMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> map = new HashMap<>();
        map.put("car_id",car_id + "");
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().userCcarChooseUserCar(headerAndMap,formatBaseRequestParameter(map)), consumer);
    }

    @Override
    public void storeGoodsCreateDoodsSearchRecord(String keyword,String goods_id,String goods_type) {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if(isReturnOk(model)){
                        // As with choosing a car, a non-OK response produces no view callback
                        // beyond dismissing the dialog.
                        view.storeGoodsCreateDoodsSearchRecordSuccess(getStringData(model));
                    }
                }
            }
        };
        Map<String,String> headerAndMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> map = new HashMap<>();
        map.put("keyword",keyword);
        map.put("goods_id",goods_id);
        map.put("goods_type",goods_type);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // The keyword, goods id and goods type are sent as given; there is no login guard here,
        // unlike userCcarChooseUserCar.
        unifiedGetDataRequest(Api.getInstance().storeGoodsCreateGoodsDearchRecord(headerAndMap,formatBaseRequestParameter(map)), consumer);
    }
}
