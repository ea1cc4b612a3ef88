/*
 * Declares store listing, default selection, binding by code, scanning and code search, each
 * answered by a view callback. The view has a single refreshFail. searchSstoreByCodeResult hands
 * it raw JSON and may throw JSONException, while searchSstoreCodeFail carries a message.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.BindSstoreCodeModel;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

import org.json.JSONException;

public interface SwitchStoreContact {
    interface view extends BaseView{
        void getSwitchSstoreListSuccess(List<StoreModel> storeModelList);

        void setDefaultSuccess();
        void getUserBindSstoreListSuccess(List<StoreModel> list);
        void refreshFail();

        void bindSStoreByCodeSuccess(BindSstoreCodeModel bindSstoreCodeModel);

        void scanSuccess(String result, int position);

        void searchSstoreByCodeResult(String json) throws JSONException;

        void searchSstoreCodeFail(String msg);
    }

    interface presenter extends BasePresenter {
        /**
         * page is a String while pagesize is an int; lat, lng, service and sstore_name are strings
         * in this order.
         */
        void getSwitchSstoreList(String page, int pagesize, String lat, String lng, String service, String sstore_name);

        void setDefaultSstore(String sstore_id);

        void getUserBindSstoreList(String page, int pagesize);

        void bindSStoreByCode(String code);

        /**
         * The int position passed here is the same type scanSuccess receives with the result
         * string.
         */
        void scan(String wechat_sstore_id, String scanSource, int position);

        void search_sstore_by_code(String code);
    }
}
