package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.SelectStoreModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

//门店搜索
public interface SelectStoreContact {
    interface view extends BaseView{
        /**
         * The list comes with a separate int named end, whose value the implementation decides.
         */
        void getSstoreListSuccess(List<SelectStoreModel> list,int end);
    }

    interface presenter extends BasePresenter {
        /**
         * Longitude is passed before latitude, both as strings, so swapping them still compiles.
         */
        void getSstoreList(String keyword,String sort_asc,String longitude,String latitude);
    }

}
