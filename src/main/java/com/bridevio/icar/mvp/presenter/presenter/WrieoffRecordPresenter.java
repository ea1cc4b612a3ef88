/*
 * Fetches one page of service-plan write-off records between two times and hands the list to the
 * view. Unlike the single-object presenters, its consumer reads a list out of the
 * service_plan_list field of the response rather than parsing the whole data as one model.
 * Failures show the server message, and the loading dialog is dismissed in both cases.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.WrieoffRecordModel;
import com.bridevio.icar.mvp.presenter.contact.WrieoffRecordContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WrieoffRecordPresenter extends BasePresenterImpl<WrieoffRecordContact.view> implements WrieoffRecordContact.presenter {

    public WrieoffRecordPresenter(WrieoffRecordContact.view view) {
        super(view);
    }

    @Override
    public void getServicePlanWriteoffList(String write_off_begin_time, String write_off_end_time, String page) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if(isReturnOk(responseModel)){
                        // The raw List cast passes on whatever getListData returns for
                        // service_plan_list, with WrieoffRecordModel given as the element class.
                        view.getServicePlanWriteoffListSuccess((List) getListData(responseModel,"service_plan_list", WrieoffRecordModel.class));
                    }else{
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String,String> head=PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> requestParameter=new HashMap<>();
        // The begin and end times are sent under start_time and end_time exactly as passed, with
        // no format check here.
        requestParameter.put("start_time",write_off_begin_time);
        requestParameter.put("end_time",write_off_end_time);
        // page is already a string and is sent unchanged, while pagesize always comes from
        // Contants.PAGE_SIZE, so the caller controls only which page is fetched.
        requestParameter.put("page",page);
        requestParameter.put("pagesize",""+ Contants.PAGE_SIZE);
        // Public parameters are merged last and would replace any of the four keys above if they
        // share a name.
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getServicePlanWriteoffList(head, formatBaseRequestParameter(requestParameter)), consumer);
    }
}
