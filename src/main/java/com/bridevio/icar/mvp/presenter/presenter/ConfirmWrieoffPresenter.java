/*
 * Confirms a write-off of service-plan items for a store. getServicePlanList turns the selected
 * plan tree into a JSON array string, and confirmWriteoff posts that string with the converted
 * store id. On success the view receives the parsed ConfirmWriteoffModel; on failure showErrorMsg
 * shows the server's error.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ConfirmWriteoffModel;
import com.bridevio.icar.mvp.data.bean.SelectWriteoffFirstModel;
import com.bridevio.icar.mvp.data.bean.SelectWriteoffSecondModel;
import com.bridevio.icar.mvp.presenter.contact.ConfirmWrieoffContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmWrieoffPresenter extends BasePresenterImpl<ConfirmWrieoffContact.view> implements ConfirmWrieoffContact.presenter {
    public ConfirmWrieoffPresenter(ConfirmWrieoffContact.view view) {
        super(view);
    }

    @Override
    public void confirmWriteoff(String sstoreId, String servicePlanList) {
        Consumer<ResponseModel> responseModelConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        ConfirmWriteoffModel confirmWriteoffModel = getModelData(responseModel, ConfirmWriteoffModel.class);

                        view.confirmWriteoffSuccess(confirmWriteoffModel);
                    } else
                        showErrorMsg(responseModel);
                }
            }
        };

        HashMap<String, String> accessTokenHead = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("sstore_id", IntIdUtil.getSstore_id(sstoreId));
        map.put("service_plan_list", servicePlanList);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().confirmWriteoff(accessTokenHead, formatBaseRequestParameter(map)), responseModelConsumer);
    }

    @Override
    public String getServicePlanList(List<SelectWriteoffFirstModel> items) {
        // Builds [{order_id, package_id, project_list:[{service_id, service_count,
        // service_name}]}]. A list rejected by Arith.hasList yields "[]".
        JSONArray service_plan_list = new JSONArray();
        try {
            // Arith.hasList is rechecked on every pass. Null elements fail the instanceof test and
            // are skipped, although they are still logged.
            for (int i = 0; Arith.hasList(items) && i < items.size(); i++) {
                L.i("检查数据：" + "i=" + i + " " + items.get(i));
                if (items.get(i) instanceof SelectWriteoffFirstModel) {
                    JSONObject service_plan = new JSONObject();
                    service_plan.put("order_id", items.get(i).getService_plan_order_id());
                    service_plan.put("package_id", items.get(i).getService_plan_id());

                    JSONArray project_list = new JSONArray();
                    List<SelectWriteoffSecondModel> project_list_items = items.get(i).getSubItems();
                    for (int j = 0; Arith.hasList(project_list_items) && j < project_list_items.size(); j++) {
                        // Header rows among a plan's sub-items are left out, so only service rows
                        // are sent. Example: sub-items [head, oil change with number 2] give a
                        // project_list with one object whose service_count is 2.
                        if (!project_list_items.get(j).isHead()) {
                            JSONObject project_list_item = new JSONObject();
                            project_list_item.put("service_id", project_list_items.get(j).getId());
                            project_list_item.put("service_count", project_list_items.get(j).getNumber());
                            project_list_item.put("service_name", project_list_items.get(j).getName());
                            project_list.put(project_list_item);
                        }
                    }
                    service_plan.put("project_list", project_list);
                    service_plan_list.put(service_plan);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.i("参数：" + service_plan_list.toString());
        return service_plan_list.toString();
    }
}
