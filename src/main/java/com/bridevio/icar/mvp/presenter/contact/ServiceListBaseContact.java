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
         * Mixes types: only_service_list and page are ints, while the ids and cate_name are
         * strings.
         */
        void getServiceList(String store_id, String user_receive_coupon_id, String cate_id, String second_cate_id, String cate_name, int only_service_list,int page);
    }
}
