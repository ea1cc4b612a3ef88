package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.AreaModel;
import com.bridevio.icar.mvp.data.bean.BankCardModificationRecordModel;
import com.bridevio.icar.mvp.data.bean.MyBankCardModel;
import com.bridevio.icar.mvp.data.bean.OpenAccountBankModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface BankCardContact {
    interface view extends BaseView {
        void distributionGetBankAccountSuccess(MyBankCardModel data);

        void distributionSaveBankAccountSuccess(String data);

        void distributionGetBankAccountChangeLogSuccess(BankCardModificationRecordModel data);


        void commonBankListSuccess(List<OpenAccountBankModel> data);

        void commonGetRegionPresenterSuccess(List<AreaModel> data);

    }


    /**
     * distributionSaveBankAccountPresenter takes seven Strings in a fixed order, so swapping, say,
     * card_id and mobile still compiles. This commonGetRegionPresenter takes a type parameter
     * that AddNewAddressContact's version lacks.
     */
    interface presenter extends BasePresenter {
        /**
         * 获取银行卡信息
         */
        void distributionGetBankAccountPresenter();
        /**
         * 保存存储信息
         */
        void distributionSaveBankAccountPresenter(String name, String card_id, String bank_name, String mobile, String region_id, String region_name, String sub_bank_name);


        /**
         * 获取账户修改记录 分页
         */
        void distributionGetBankAccountChangeLogPresenter(int page, int page_size);

        /**
         * 开户银行查询
         */
        void commonBankListPresenter();

        /**
         * 获取省市区信息
         *
         * @param parentid 父级id
         */
        void commonGetRegionPresenter(String parentid, String type);

    }
}
