/*
 * Declares a countdown contract: the presenter starts from two long values, and the view receives
 * a SeckillTimeModel through one success callback and one end callback.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.SeckillTimeModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface CountDownContact {
    interface view  extends BaseView{
        void countDownSuccess(SeckillTimeModel seckillTimeModel);
        void countDownEnd(SeckillTimeModel seckillTimeModel);
    }
    interface presenter extends BasePresenter {
        void countDownStart(long elapsedRealtime, long remainingTime);
    }
}
