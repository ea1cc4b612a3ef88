/*
 * Lists the stores a coupon can be moved to, paged and sorted by a search keyword and the device
 * location, and reports the list together with a total count. The class inherits from
 * ScanPresenter, so scan handling comes from the parent. The inherited view field is cast to
 * CouponSwitchStoreContact.view for the success callback.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CouponSwitchStoreModel;
import com.bridevio.icar.mvp.presenter.contact.CouponSwitchStoreContact;
import com.bridevio.icar.mvp.presenter.contact.ScanContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * 获取可以转店的商户列表
 */

public class CouponSwitchStorePresenter extends ScanPresenter implements CouponSwitchStoreContact.presenter {

    public CouponSwitchStorePresenter(CouponSwitchStoreContact.view view) {
        super(view);
    }

    @Override
    public void getBdCouponSstoreList(String coupon_id, String search_keywords, int page) {
        Consumer<ResponseModel> responseModelConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                // The response is ignored once the view detaches. Otherwise the loading dialog is
                // closed and login state is checked first.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The store entries come from the "list" key. total_count is read
                        // separately as a string and passed alongside, so the view can tell when
                        // paging is finished.
                        List<CouponSwitchStoreModel> eventList = getListData(responseModel,"list",CouponSwitchStoreModel.class);
                        String total_count = getStringData(responseModel,"total_count");
                        ((CouponSwitchStoreContact.view)view).getBdCouponSstoreListSuccess(eventList,total_count);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("coupon_id", coupon_id);
        // The search_keywords argument is sent under the key "search_keyword".
        map.put("search_keyword", search_keywords);
        // Longitude and latitude are read from LocationUtil and formatted through
        // IntIdUtil.getNumber before being sent as strings.
        map.put("longitude", IntIdUtil.getNumber(LocationUtil.getLongitude()));
        map.put("latitude", IntIdUtil.getNumber(LocationUtil.getLatitude()));
        map.put("page", page + "");
        map.put("pagesize", Contants.PAGE_SIZE + "");
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // The two-argument unifiedGetDataRequest is used, with no screen-specific error consumer.
        unifiedGetDataRequest(Api.getInstance().getBdCouponSstoreList(headerMap, formatBaseRequestParameter(map)), responseModelConsumer);
    }

    @Override
    public void scan(String wechat_sstore_id, String scanSource, String sstore_id) {
        super.scan(wechat_sstore_id, scanSource, sstore_id);
    }
}
