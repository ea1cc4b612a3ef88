/*
 * Declares the store discovery requests: a nearby list searched by keyword, a store list for
 * switching filtered by location, service and name, the service categories, a lookup by store
 * code, and binding by code. MyStoreContact extends both interfaces. The code lookup hands its
 * result to the view as a raw String.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.BindSstoreCodeModel;
import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

import org.json.JSONException;

/**
 * 附近门店
 *
 */
public interface NearbyStoreContact {

    /**
     * searchSstoreByCodeResult is declared to throw the checked JSONException. Any caller of it
     * must therefore catch that exception or declare it.
     */
    interface view extends BaseView {
        //附近门店
        void getNearSstoreSuccess(List<StoreModel> lists);

        //附近门店请求失败
        void getNearSstoreFail();

        //切换门店
        void getSwitchSstoreListSuccess(List<StoreModel> lists);

        //服务品类
        void getServiceCateListSuccess(List<ClassifyModel> lists);

        /**
         * 门店码查询结果
         */
        void searchSstoreByCodeResult(String result) throws JSONException;

        /**
         * Gets a String when a store code lookup fails.
         */
        void searchSstoreCodeFail(String s);

        /**
         * Answers bindSStoreByCode with a parsed BindSstoreCodeModel, unlike the raw String result
         * of the lookup.
         */
        void bindSStoreByCodeSuccess(BindSstoreCodeModel bindSstoreCodeModel);
    }

    /**
     * Extended by MyStoreContact.presenter. getNearSstore takes the keyword, then the page
     * and the page size.
     */
    interface presenter extends BasePresenter {
        //附近门店
        void getNearSstore(String keyword,String page,int pageSize);

        //切换门店
        void getSwitchSstoreList(String page,int pageSize,String lat,String lng, String service, String sstoreName);

        //服务品类
        void getServiceCateList();

        //门店码查询
        void search_sstore_by_code(String code);



        //绑定门店数据接口
        void bindSStoreByCode(String code);
    }

}
