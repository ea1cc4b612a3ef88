/*
 * The presenter fetches one record by recordId, type and recordType, and the view gets either a
 * RecordDetailsModel or a failure that carries no details.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.RecordDetailsModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

// 消费明细
public interface RecordDetailsContact {
    interface view extends BaseView {
        void OrderRecordSuccess(RecordDetailsModel model);
        void OrderRecordFail();
    }

    interface presenter extends BasePresenter {
        void getOrderRecord(String recordId,int type,int recordType);
    }
}
