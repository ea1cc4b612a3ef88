package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ServiceListModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

//服务列表
public interface ServiceListBaseContact {
    interface view extends BaseView {
        void getServiceListSuccess(List<ServiceListModel> serviceListModelList);
    }

    interface presenter extends BasePresenter {
        /**
         * Paging mixes types: page_index and pageSize are ints, while the filter and sort values
         * are strings.
         */
        void getServiceList(String category_id, String sstore_id, String keyword, String sort_key, String sort_type, int page_index,int pageSize);
    }
}
