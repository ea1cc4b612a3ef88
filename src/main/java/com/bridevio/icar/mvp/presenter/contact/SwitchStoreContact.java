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
        /**
         * refreshFail has no message, while searchSstoreCodeFail below carries one as text.
         */
        void refreshFail();

        void bindSStoreByCodeSuccess(BindSstoreCodeModel bindSstoreCodeModel);

        void scanSuccess(String url, int statusCode);

        /**
         * Declared to throw JSONException, so callers of this view method must catch or declare
         * it.
         */
        void searchSstoreByCodeResult(String sID) throws JSONException;

        void searchSstoreCodeFail(String msg);
    }

    interface presenter extends BasePresenter {
        void getSwitchSstoreList(String minUserId, int supply, String sstoreId, String classify, String id, String city);

        void setDefaultSstore(String sstore_id);

        void getUserBindSstoreList(String user_id, int keepId);

        void bindSStoreByCode(String code);

        void scan(String type, String params, int i);

        void search_sstore_by_code(String sstore_id);
    }
}
