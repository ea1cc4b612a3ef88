package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CashWithdrawalModel;
import com.bridevio.icar.mvp.data.bean.CashWithdrawalRecordModel;
import com.bridevio.icar.mvp.data.bean.MyBankCardModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface WithdrawalContact {

    interface presenter extends BasePresenter {

        /**
         * status narrows the log; page and pagesize page through the records.
         */
        void distributionGetCashOutLogsPresenter(String status,int page,int pagesize);//提现记录
        void distributionGetCouldCashOutTimesPresenter();//可提现次数
        void distributionApplyCashOutPresenter(String money);//申请提现
        void distributionGetBankAccountPresenter();//获取银行卡信息
        /**
         * Looks up one record by order_sn. Its result uses the same WithdrawalDetails type that a
         * new application returns.
         */
        void distributionGetWithdrawInfoPresenter(String order_sn);


    }

    interface view extends BaseView {

        void distributionGetCashOutLogsSuccess(CashWithdrawalRecordModel cashWithdrawalRecordModel);
        void distributionGetCouldCashOutTimesSuccess(CashWithdrawalModel cashWithdrawalModel);
        /**
         * Applying and looking up a record both deliver CashWithdrawalModel.WithdrawalDetails.
         */
        void distributionApplyCashOutSuccess(CashWithdrawalModel.WithdrawalDetails cashWithdrawalDetailsModel);
        void distributionGetBankAccountSuccess(MyBankCardModel myBankCardModel);
        void distributionGetWithdrawInfoSuccess(CashWithdrawalModel.WithdrawalDetails cashWithdrawalDetailsModel);

    }
}
