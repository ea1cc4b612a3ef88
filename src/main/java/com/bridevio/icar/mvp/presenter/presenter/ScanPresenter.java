/*
 * Reports a scanned store code to the server and, on success, switches the app to that store. scan
 * sends the converted wechat store id and the scan source. When the response is OK, the view gets
 * the string data along with both ids, and switchStore then sends the ids in a local broadcast so
 * that receivers registered for that action can change the store. sstore_id is not part of the
 * request; it is only passed to the view and the broadcast.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.mvp.presenter.contact.ScanContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.utils.data_utils.IsNumber;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 扫描
 */
public class ScanPresenter extends BasePresenterImpl<ScanContact.view> implements ScanContact.presenter {

    public ScanPresenter(ScanContact.view view) {
        super(view);
    }

    @Override
    public void scan(String wechat_sstore_id,String scanSource,String sstore_id) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if (isReturnOk(model)) {
                        // The view receives the ids as they were passed to scan, not the
                        // IntIdUtil-converted form used in the request.
                        view.scanSuccess(getStringData(model),wechat_sstore_id,sstore_id);
                        // The broadcast follows the view callback and happens only on success; a
                        // failed response or a detached view sends none.
                        switchStore(wechat_sstore_id,sstore_id);
                    } else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("wechat_sstore_id", IntIdUtil.getWechat_sstore_id(wechat_sstore_id));
        parameter.put("scan_source", scanSource);
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> mObservable = Api.getInstance().scan(headerMap, formatBaseRequestParameter(parameter));
        unifiedGetDataRequest(mObservable, consumer);
    }

    /**
     * 切换门店
     */
    public void switchStore(String wechatSstoreId,String sstoreId) {
        // The action string and the extra keys, including "wehcat_sstore_id", have to match what
        // receivers read, so renaming them here alone would break delivery.
        Intent intent = new Intent("select_store_go_my_store");
        // Both ids go through IsNumber.StringToNumber, so the extras carry its result rather than
        // the raw strings.
        intent.putExtra("wehcat_sstore_id", IsNumber.StringToNumber(wechatSstoreId));
        intent.putExtra("sstore_id", IsNumber.StringToNumber(sstoreId));
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

}
