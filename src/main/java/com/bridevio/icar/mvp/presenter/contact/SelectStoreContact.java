package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.SelectStoreModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

//门店搜索
public interface SelectStoreContact {
    interface view extends BaseView{
        /**
         * The list comes with a separate int total, the count the response reports.
         */
        void getSstoreListSuccess(List<SelectStoreModel> list,int total);
    }

    interface presenter extends BasePresenter {
        /**
         * All four are strings, so swapping them still compiles.
         */
        void getSstoreList(String b2b_spec_id,String sstore_name,String sstore_id,String page);
    }

}
