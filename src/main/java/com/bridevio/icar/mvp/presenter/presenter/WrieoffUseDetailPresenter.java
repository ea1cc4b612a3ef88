/*
 * Loads a service order's write-off detail and its paged write-off records from the server and
 * hands each result to the attached view. Both methods build a header map and a parameter map,
 * merge in the shared public parameters, and pass the formatted request with a callback to
 * unifiedGetDataRequest from the base presenter. Each callback does nothing once the view is
 * detached. Otherwise it closes the loading dialog and runs the login-state check, then either
 * delivers the parsed result or shows the error message.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.WrieoffUseDetailModel;
import com.bridevio.icar.mvp.data.bean.WrieoffUseDetailRecordModel;
import com.bridevio.icar.mvp.presenter.contact.WrieoffUseDetailContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class WrieoffUseDetailPresenter extends BasePresenterImpl<WrieoffUseDetailContact.view> implements WrieoffUseDetailContact.presenter
{
    public WrieoffUseDetailPresenter(WrieoffUseDetailContact.view view)
    {
        super(view);
    }

    /**
     * 获取服务单-收款单核销明细
     * @param order_id      收款单id
     * @param sstore_id     店铺id
     */
    @Override
    public void getServiceOrderUseDetail(String order_id, String sstore_id)
    {
        // Runs once per response; the login-state check comes before success or error is chosen,
        // so it sees every response that reaches an attached view.
        Consumer mConsumer = new Consumer<ResponseModel>()
        {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (WrieoffUseDetailPresenter.this.isViewAttached()) {
                    //  隐藏加载的dialog
                    WrieoffUseDetailPresenter.this.view.dismissLoadingDialog();
                    //  检测数据接口返回的登录状态
                    checkResponseLoginState(model);
                    //  判断接口是否调用成功
                    if (isReturnOk(model)) {
                        // The whole data payload is parsed as a single WrieoffUseDetailModel
                        // object, not as a list.
                        view.getServiceOrderUseDetailSuccess((WrieoffUseDetailModel)getModelData(model,WrieoffUseDetailModel.class));
                    } else {
                        //  提示错误信息
                        WrieoffUseDetailPresenter.this.showErrorMsg(model);
                    }
                }
            }
        };
        HashMap header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap param = new HashMap<>();
        param.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        param.put("order_id", order_id);
        // Public parameters are merged after the screen-specific ones, so if a key is shared,
        // HashMap.putAll lets the public value replace the one set above.
        param.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getServiceOrderUseDetail(header,formatBaseRequestParameter(param)), mConsumer);
    }

    /**
     * 获取收款单核销记录
     * @param order_id      收款单id
     * @param page          页码
     */
    @Override
    public void getServiceOrderUseDetailRecord(String order_id, String page) {
        Consumer mConsumer = new Consumer<ResponseModel>()
        {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (WrieoffUseDetailPresenter.this.isViewAttached()) {
                    //  隐藏加载的dialog
                    WrieoffUseDetailPresenter.this.view.dismissLoadingDialog();
                    //  检测数据接口返回的登录状态
                    checkResponseLoginState(model);
                    //  判断接口是否调用成功
                    if (isReturnOk(model))
                    {
                        // Records are read from the "list" field of the payload as
                        // WrieoffUseDetailRecordModel items, one page per call.
                        view.getServiceOrderUseDetailRecordSuccess(getListData(model,"list",WrieoffUseDetailRecordModel.class));
                    } else {
                        //  提示错误信息
                        WrieoffUseDetailPresenter.this.showErrorMsg(model);
                    }
                }
            }
        };
        HashMap header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap param = new HashMap<>();
        param.put("order_id", order_id);
        param.put("page", page);
        // Page size comes from the shared constant and is turned into a string by concatenation,
        // so every page asks for the same count; page itself is sent exactly as the caller passed
        // it.
        param.put("pagesize",Contants.PAGE_SIZE+"");
        param.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getServiceOrderUseDetailRecord(header,formatBaseRequestParameter(param)), mConsumer);
    }
}
