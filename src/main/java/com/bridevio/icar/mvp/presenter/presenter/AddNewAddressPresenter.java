/*
 * Sends four address requests to the Api service: saving an address, loading one saved address,
 * listing the areas under a region, and looking up region information by a code. Every method
 * follows the same path. It builds a header map and a parameter map from its arguments plus the
 * shared public parameters, and wraps the map with formatBaseRequestParameter. It then hands the
 * Api call and a response consumer to the two-argument unifiedGetDataRequest. The consumer
 * dismisses the loading dialog, passes the response to checkResponseLoginState, and then either
 * gives the decoded payload to a view callback or calls showErrorMsg. The methods keep no state of
 * their own beyond the inherited view and mContext.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.AreaModel;
import com.bridevio.icar.mvp.data.bean.ReceivingGoodsAddressModel;
import com.bridevio.icar.mvp.data.bean.RegionCodeInfoDataModel;
import com.bridevio.icar.mvp.presenter.contact.AddNewAddressContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class AddNewAddressPresenter extends BasePresenterImpl<AddNewAddressContact.view>
        implements AddNewAddressContact.presenter {

    public AddNewAddressPresenter(AddNewAddressContact.view view) {
        super(view);
    }

    /**
     * Saves an address from six string fields, which are put into the request exactly as given,
     * with no checks or conversion. For example, is_default goes out as whatever string the caller
     * passes. On success the view receives the payload through getStringData as a plain string,
     * not as a decoded model.
     */
    @Override
    public void userAddressSaveUserAddressPresenter(String consignee_name, String consignee_tel,
                                                    String district_id, String district_detail, String delivery_id,
                                                    String is_default) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {

                // The attachment check comes first, so a response that arrives after the view has
                // gone is dropped before anything on the view is touched, including the loading
                // dialog.
                if (isViewAttached()) {

                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);

                    if (isReturnOk(responseModel)) {
                        view.userAddressSaveUserAddressSuccess(getStringData(responseModel));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("consignee_name", consignee_name);
        hashMap.put("consignee_tel", consignee_tel);
        hashMap.put("district_id", district_id);
        hashMap.put("district_detail", district_detail);
        hashMap.put("delivery_id", delivery_id);
        hashMap.put("is_default", is_default);
        // The public parameters are merged last, so any key they share with the fields above
        // replaces that field's value, because HashMap.putAll overwrites existing keys.
        hashMap.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().userAddressSaveUserAddress(header, formatBaseRequestParameter(hashMap))
                , consumer);

    }

    /**
     * Loads one saved address by delivery_id. The payload is decoded into a
     * ReceivingGoodsAddressModel before it is handed to the view.
     */
    @Override
    public void userAddressGetUserAddressInfoSuccessPresenter(String delivery_id) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {

                if (isViewAttached()) {

                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);

                    if (isReturnOk(responseModel)) {
                        ReceivingGoodsAddressModel address = getModelData(responseModel, ReceivingGoodsAddressModel.class);
                        view.userAddressGetUserAddressInfoSuccess(address);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("delivery_id", delivery_id);
        hashMap.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().userAddressGetUserAddressInfo(header, formatBaseRequestParameter(hashMap))
                , consumer);
    }

    /**
     * Requests the areas under region_id. The payload is decoded as a list of AreaModel, and the
     * whole list goes to the view in one call.
     */
    @Override
    public void commonGetRegionPresenter(String region_id) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {

                if (isViewAttached()) {

                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);

                    if (isReturnOk(responseModel)) {
                        List<AreaModel> areas = getListData(responseModel, AreaModel.class);
                        view.commonGetRegionPresenterSuccess(areas);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("region_id", region_id);
        hashMap.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().commonGetRegion(header, formatBaseRequestParameter(hashMap))
                , consumer);
    }

    /**
     * 按地区编码获取地区信息
     */
    @Override
    public void getRegionCode(String code) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {

                if (isViewAttached()) {

                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);

                    if (isReturnOk(responseModel)) {
                        // Here the payload is decoded as a single RegionCodeInfoDataModel, not a
                        // list, even though the request is a region lookup like
                        // commonGetRegionPresenter.
                        RegionCodeInfoDataModel address = getModelData(responseModel, RegionCodeInfoDataModel.class);
                        view.getRegionCodeSuccess(address);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };


        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code",code);
        // This is the only method in this presenter that adds the user's token from
        // UserServiceUtil to the parameters. Because putAll runs afterwards, a "token" key among
        // the public parameters would replace it.
        hashMap.put("token", UserServiceUtil.getToken());
        hashMap.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getRegionCode(header, formatBaseRequestParameter(hashMap)), consumer);
    }
}
