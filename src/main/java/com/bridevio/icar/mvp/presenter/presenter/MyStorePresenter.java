/*
 * Presenter for the store home page: it builds request parameter maps, sends them through
 * unifiedGetDataRequest, and routes each response to a matching callback on MyStoreContact.view.
 * Each network method follows the same steps: it takes headers from PublicParameterUtil, puts its
 * own keys, merges the public parameters last, and wraps the map with formatBaseRequestParameter.
 * Each response consumer does nothing once the view is detached; otherwise it dismisses the
 * loading dialog and runs the login-state check. Most consumers then either hand parsed data to
 * the view or show the error message. getIconEntranceData makes no request: it interleaves fixed
 * local entries with server-supplied ones into a ten-slot grid and appends any extra server
 * entries. The nearby-store lookup is inherited from NearbyStorePresenter unchanged.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.HomePageMainInformationModel;
import com.bridevio.icar.mvp.data.bean.HomePageRecommendationServiceModel;
import com.bridevio.icar.mvp.data.bean.LuckDrawModel;
import com.bridevio.icar.mvp.data.bean.MyStoreIconInfoModel;
import com.bridevio.icar.mvp.presenter.contact.MyStoreContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.bean.IconEntranceModel;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：门店主页（我的门店）
 */
public class MyStorePresenter extends NearbyStorePresenter implements MyStoreContact.presenter {

    /**
     * The constructor only accepts a MyStoreContact.view, which is why the callbacks below can
     * cast the inherited view field to that type.
     */
    public MyStorePresenter(MyStoreContact.view view) {
        super(view);
    }

    @Override
    public void getNearSstore(String keyword, String page, int pageSize) {
        // Delegates unchanged to NearbyStorePresenter, passing keyword, page and pageSize straight
        // through.
        super.getNearSstore(keyword, page, pageSize);
    }

    @Override
    public void getSsotreIntroduce(String wechat_sstore_id) {

        // This consumer has three outcomes: success passes a StoreModel to the view, error code
        // 1002 goes to a separate callback, and any other failure shows the error and calls the
        // fail callback.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                // Returning here means a response that arrives after the view is detached calls no
                // view method and does not even dismiss the dialog.
                if (!isViewAttached()) {
                    return;
                }

                view.dismissLoadingDialog();
                checkResponseLoginState(responseModel);
                if (isReturnOk(responseModel)) {
                    ((MyStoreContact.view) view).getSsotreIntroduceSuccess(getModelData(responseModel, StoreModel.class));
                } else {
                    // Error code 1002 gets its own lower-shelf callback and no error message;
                    // every other failure shows the message first and then calls
                    // getSsotreIntroduceFail.
                    if (responseModel.getErrcode() == 1002) {
                        //商家已下架
                        ((MyStoreContact.view) view).getSsotreIntroduceLowerShelf();
                    } else {
                        showErrorMsg(responseModel);
                        ((MyStoreContact.view) view).getSsotreIntroduceFail();
                    }

                }

            }
        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        // The raw id goes through IntIdUtil.getWechat_sstore_id before it is sent as
        // wechat_sstore_id; the other wechat_sstore_id requests here do the same.
        map.put("wechat_sstore_id", IntIdUtil.getWechat_sstore_id(wechat_sstore_id));
        // The public parameters are merged after the method's own keys, so under HashMap.putAll a
        // shared key would end up with the public value.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        // formatBaseRequestParameter wraps the finished map, and the consumer above receives the
        // parsed response.
        unifiedGetDataRequest(Api.getInstance().getSsotreIntroduce(headerMap, formatBaseRequestParameter(map)), consumer);
    }

    @Override
    public void getMySstoreGoodsList(String wechat_sstore_id, String isMatching, String tabType) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(responseModel);
                // The goods are read from the goods_list array of the response data and parsed as
                // GoodsModel.
                if (isReturnOk(responseModel)) {
                    ((MyStoreContact.view) view).getMySstoreGoodsListSuccess(getListData(responseModel, "goods_list", GoodsModel.class));
                } else {
                    ((MyStoreContact.view) view).getMySstoreGoodsListFail();
                    // Here the view's fail callback runs before showErrorMsg, whereas
                    // getSsotreIntroduce shows the message first.
                    showErrorMsg(responseModel);
                }

            }
        };


        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        map.put("wechat_sstore_id", IntIdUtil.getWechat_sstore_id(wechat_sstore_id));
        // is_matching and tab_type are sent exactly as the caller passes them, with no conversion.
        map.put("is_matching", isMatching);
        map.put("tab_type", tabType);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().getMySstoreGoodsList(headerMap, formatBaseRequestParameter(map)), consumer);
    }

    @Override
    public void getIconInfo(String wechat_sstore_id) {
        Consumer<ResponseModel> function = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(responseModel);
                // Only success reaches the view; a failed icon request shows the error message but
                // calls no view callback.
                if (isReturnOk(responseModel)) {
                    ((MyStoreContact.view) view).getIconInfoSuccess(getModelData(responseModel, MyStoreIconInfoModel.class));
                } else {
                    showErrorMsg(responseModel);
                }
            }

        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        map.put("wechat_sstore_id", IntIdUtil.getWechat_sstore_id(wechat_sstore_id));
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getMyStoreIconInfo(headerMap, formatBaseRequestParameter(map)), function);

    }

    @Override
    public void luckDraw(String sstore_id, String lotteryId) {
        Consumer<ResponseModel> function = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(responseModel);
                // A successful draw is parsed as LuckDrawModel; a failure only shows the error
                // message.
                if (isReturnOk(responseModel)) {
                    ((MyStoreContact.view) view).luckDrawSuccess(getModelData(responseModel, LuckDrawModel.class));
                } else {
                    showErrorMsg(responseModel);
                }
            }

        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        // This request uses IntIdUtil.getSstore_id and the sstore_id key, not the wechat store id
        // used by the other requests here.
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("lottery_id", lotteryId);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().luckDraw(headerMap, formatBaseRequestParameter(map)), function);


    }

    /**
     * The grid has ten slots. Slots 0, 1, 2, 4, 6 and 8 hold fixed local entries, and slots 3, 5,
     * 7 and 9 take server entries 0 to 3. Any slot without a server entry gets a placeholder, so
     * the grid never has fewer than ten items. For example, a list of two entries fills slots 3
     * and 5 and puts placeholders in slots 7 and 9, giving ten items.
     */
    @Override
    public void getIconEntranceData(List<IconEntranceModel> list) {
        // A new list is built, and the server entries are added by reference; the input list
        // itself is not changed.
        List<IconEntranceModel> iconEntranceList = new ArrayList<>();

        //图标的功能
        for (int i = 0; i < 10; i++) {
            IconEntranceModel iconEntranceModel = new IconEntranceModel();
            // Each iteration creates a fresh model, but the odd server slots use it only when they
            // fall back to a placeholder.
            switch (i) {
                case 0:
                    iconEntranceModel.setIcon(R.mipmap.icon_deposit_car);
                    iconEntranceModel.setEntry_name("储值卡充值");
                    iconEntranceModel.setType(1);
                    iconEntranceModel.setLocaIcon(true);
                    iconEntranceList.add(iconEntranceModel);
                    break;
                case 1:
                    iconEntranceModel.setIcon(R.mipmap.icon_quick_pay);
                    iconEntranceModel.setEntry_name("快捷付款");
                    iconEntranceModel.setType(6);
                    iconEntranceModel.setLocaIcon(true);
                    iconEntranceList.add(iconEntranceModel);
                    break;
                case 2:
                    iconEntranceModel.setIcon(R.mipmap.icon_verify);
                    iconEntranceModel.setEntry_name("核销");
                    iconEntranceModel.setType(2);
                    iconEntranceModel.setLocaIcon(true);
                    iconEntranceList.add(iconEntranceModel);
                    break;
                case 3:
                    // Slot 3 takes the first server entry. When Arith.hasList fails, a placeholder
                    // with icon -1, an empty name and type -1 fills the slot instead.
                    if (Arith.hasList(list)) {
                        iconEntranceList.add(list.get(0));
                    } else {
                        iconEntranceModel.setIcon(-1);
                        iconEntranceModel.setEntry_name("");
                        iconEntranceModel.setLocaIcon(true);
                        iconEntranceModel.setType(-1);
                        iconEntranceList.add(iconEntranceModel);
                    }
                    break;
                case 4:
                    iconEntranceModel.setIcon(R.mipmap.icon_store);
                    iconEntranceModel.setEntry_name("商城");
                    iconEntranceModel.setType(3);
                    iconEntranceModel.setLocaIcon(true);
                    iconEntranceList.add(iconEntranceModel);
                    break;
                case 5:
                    // The size check guards list.get(1); a list of one entry leaves slot 5 as a
                    // placeholder.
                    if (Arith.hasList(list) && list.size() > 1) {
                        iconEntranceList.add(list.get(1));
                    } else {
                        iconEntranceModel.setIcon(-1);
                        iconEntranceModel.setEntry_name("");
                        iconEntranceModel.setLocaIcon(true);
                        iconEntranceModel.setType(-1);
                        iconEntranceList.add(iconEntranceModel);
                    }
                    break;
                case 6:
                    iconEntranceModel.setIcon(R.mipmap.icon_my_maintain);
                    iconEntranceModel.setEntry_name("我的保养");
                    iconEntranceModel.setType(4);
                    iconEntranceModel.setLocaIcon(true);
                    iconEntranceList.add(iconEntranceModel);
                    break;
                case 7:
                    // Slot 7 needs at least three server entries before list.get(2) is read.
                    if (Arith.hasList(list) && list.size() > 2) {
                        iconEntranceList.add(list.get(2));
                    } else {
                        iconEntranceModel.setIcon(-1);
                        iconEntranceModel.setEntry_name("");
                        iconEntranceModel.setType(-1);
                        iconEntranceModel.setLocaIcon(true);
                        iconEntranceList.add(iconEntranceModel);
                    }
                    break;
                case 8:
                    iconEntranceModel.setIcon(R.mipmap.icon_service);
                    iconEntranceModel.setEntry_name("服务预约");
                    iconEntranceModel.setType(5);
                    iconEntranceModel.setLocaIcon(true);
                    iconEntranceList.add(iconEntranceModel);
                    break;
                case 9:
                    // Slot 9 needs at least four server entries; otherwise it gets the same
                    // placeholder as the other empty slots.
                    if (Arith.hasList(list) && list.size() > 3) {
                        iconEntranceList.add(list.get(3));
                    } else {
                        iconEntranceModel.setIcon(-1);
                        iconEntranceModel.setEntry_name("");
                        iconEntranceModel.setLocaIcon(true);
                        iconEntranceModel.setType(-1);
                        iconEntranceList.add(iconEntranceModel);
                    }
                    break;
            }
        }
        //第四个之后的入口依次追加在后面
        if (Arith.hasList(list) && list.size() > 4) {
            for (int i = 4; i < list.size(); i++) {
                iconEntranceList.add(list.get(i));
            }
        }

        L.i("iconEntranceList=" + iconEntranceList.size());
        // The list is delivered only while the view is attached; otherwise the built list is
        // simply dropped.
        if (isViewAttached())
            ((MyStoreContact.view) view).getIconEntranceDataSuccess(iconEntranceList);
    }

    @Override
    public void getHomePageMainInformation(String wechat_sstore_id) {

        // This consumer follows the same steps as the others, with a HomePageMainInformationModel
        // on success.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (!isViewAttached()) {
                    return;
                }

                view.dismissLoadingDialog();
                checkResponseLoginState(responseModel);
                if (isReturnOk(responseModel)) {
                    ((MyStoreContact.view) view).getHomePageMainInformationSuccess(getModelData(responseModel, HomePageMainInformationModel.class));
                } else {
                    // On failure this method calls getSsotreIntroduceFail, the same callback
                    // getSsotreIntroduce uses for a general failure.
                    showErrorMsg(responseModel);
                    ((MyStoreContact.view) view).getSsotreIntroduceFail();
                }

            }
        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        map.put("wechat_sstore_id", IntIdUtil.getWechat_sstore_id(wechat_sstore_id));
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().getHomePageMainInformation(headerMap, formatBaseRequestParameter(map)), consumer);
    }

    @Override
    public void getRecommendationService(String wechat_sstore_id, String tab_type) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (!isViewAttached()) {
                    return;
                }


                view.dismissLoadingDialog();
                checkResponseLoginState(responseModel);
                // Only success reaches the view, as a HomePageRecommendationServiceModel; a
                // failure just shows the error message.
                if (isReturnOk(responseModel)) {
                    ((MyStoreContact.view) view).getRecommendationServiceSuccess(getModelData(responseModel, HomePageRecommendationServiceModel.class));
                } else {
                    showErrorMsg(responseModel);
                }

            }
        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        map.put("wechat_sstore_id", IntIdUtil.getWechat_sstore_id(wechat_sstore_id));
        map.put("tab_type", tab_type);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().recommendationService(headerMap, formatBaseRequestParameter(map)), consumer);

    }

    /**
     * 获取用户车列表
     *
     * @param is_search_vehicle 是否为搜索车辆
     * @param is_last_choose    对应 is_last_choose_top 参数
     */
    @Override
    public void userCarList(final int is_search_vehicle, final String is_last_choose) {

        // When the user is not logged in, the method returns before any request is made, so the
        // view gets no callback at all.
        if (!UserServiceUtil.isLogin()) {
            return;
        }

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(responseModel);
                // There is no else branch, so a non-OK response shows no message and calls no view
                // method.
                if (isReturnOk(responseModel)) {
                    // The cars are read from the car_list array of the response data and parsed as
                    // ICarArchivesModel.
                    List<ICarArchivesModel> userCarModels = getListData(responseModel, "car_list", ICarArchivesModel.class);
                    ((MyStoreContact.view) view).userCarListSuccess(userCarModels);
                }
            }
        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        // is_search_vehicle is sent as a string, so 1 becomes "1"; is_last_choose is sent under
        // the key is_last_choose_top.
        map.put("is_search_vehicle", "" + is_search_vehicle);
        map.put("is_last_choose_top", is_last_choose);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        // This overload also passes the inherited function, requestBeforeConsumer and
        // errorConsumer alongside the local consumer.
        unifiedGetDataRequest(Api.getInstance().userCarList(headerMap, formatBaseRequestParameter(map)),
                function, requestBeforeConsumer, consumer, errorConsumer);
    }

    /**
     * 用户车来办_选车
     */
    @Override
    public void userCcarChooseUserCar(int car_id) {

        // Same login guard as userCarList: no request is made and no callback fires when the user
        // is logged out.
        if (!UserServiceUtil.isLogin()) {
            return;
        }

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                view.dismissLoadingDialog();
                checkResponseLoginState(responseModel);
                // On success the view receives the response's string data; a failure is silent.
                if (isReturnOk(responseModel)) {
                    ((MyStoreContact.view) view).userCcarChooseUserCarSuccess(getStringData(responseModel));
                }
            }
        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        // car_id is converted to a string, so 42 is sent as "42".
        map.put("car_id", "" + car_id);

        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().userCcarChooseUserCar(headerMap, formatBaseRequestParameter(map)),
                consumer);
    }
}
