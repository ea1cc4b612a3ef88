/*
 * Shows a car's record list for a chosen year or month, with a consumption summary above it. The
 * car id, car number and optional period come in through newInstance and are read in init, which
 * also fills the period label and sets up the bill-mode popup and the date picker. Each change of
 * mode or date resets pageNo, rewrites year, month and tvTime, and calls loadData. loadData sends
 * a summary request and a list-page request for the same car and period. The presenter answers
 * through the success and fail callbacks, and tapping a row opens one of three detail screens
 * chosen by the record's type fields.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarDetailsVehicleRecordsModel;
import com.bridevio.icar.mvp.data.bean.RecordsOfConsumptionModel;
import com.bridevio.icar.mvp.presenter.contact.CarDetailsVehicleRecordsContact;
import com.bridevio.icar.mvp.presenter.contact.RecordsOfConsumptionContact;
import com.bridevio.icar.mvp.presenter.presenter.CarDetailsVehicleRecordsPresenter;
import com.bridevio.icar.mvp.ui.activity.car_archives.OrderRecordDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.car_archives.ServiceRecordDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.writeoff.WrieoffRecordDetailActivity;
import com.bridevio.icar.mvp.ui.adapter.CarDetailsVehicleRecordsApadter;
import com.bridevio.icar.mvp.ui.popup_window.SelectBillWindow;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.system_utils.TimeUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.List;

/**
 * 车辆档案页面
 */
public class CarDetailsVehicleRecordsFragment extends BaseRecyclerFragment<CarDetailsVehicleRecordsContact.presenter> implements CarDetailsVehicleRecordsContact.view, RecordsOfConsumptionContact.view, OnDateSetListener {

    /**
     * Sent unchanged with every summary and list request, together with car_no.
     */
    private String car_id;
    private String car_no;
    private TextView tvMonthlyBill;
    private TextView tvTime;
    private TextView tvOrderAmount;
    private TextView tvServicePlanItemCount;
    private CarDetailsVehicleRecordsApadter mAdapter;
    /**
     * year and month are the period sent with every request; a null month means the whole year is
     * queried, as in yearly mode.
     */
    private String year = null;
    private String month = null;

    /**
     * 创建碎片
     */
    public static CarDetailsVehicleRecordsFragment newInstance(String car_id, String car_no, String year, String month) {
        // Passing null year and month makes init start on the current month. A year with a null
        // month opens in yearly mode.
        Bundle bundle = new Bundle();
        bundle.putString("car_id", car_id);
        bundle.putString("car_no", car_no);
        bundle.putString("year", year);
        bundle.putString("month", month);

        CarDetailsVehicleRecordsFragment fragment = new CarDetailsVehicleRecordsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    public void CarDetailsVehicleRecordsListSuccess(List<CarDetailsVehicleRecordsModel> recordsModelList) {
        setRefreshLoadData(recordsModelList);
    }

    private void showTimeSelect() {
        // The picker spans 2014-01-01 to now and starts at now. It shows only a year wheel when
        // YEARS is 1, and year and month wheels otherwise. The chosen time comes back to onDateSet
        // through setCallBack(this).
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setCancelColorId(R.color.text_gray_05)
                .setSureColorId(R.color.red)
                .setTitleStringId("")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(TimeUtil.getStringToLong("2014-01-01","yyyy-MM-dd" ))
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(ContextCompat.getColor(mContext, R.color.bg_gray_031))
                .setType(YEARS == 1 ? Type.YEAR : Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(ContextCompat.getColor(mContext, R.color.text_gray_05))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(mContext, R.color.text_black))
                .setWheelItemTextSize(12)
                .build();
        dialog.show(getChildFragmentManager(), "YEAR_MONTH");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // A new period restarts paging so the list is loaded from the first page again. For
        // example, picking May 2023 in monthly mode sets month "05" and year "2023" and shows
        // "2023-05". In yearly mode month becomes null and only "2023" is shown.
        pageNo = Contants.PAGE;
        if (YEARS == 1) {
            month = null;
            tvTime.setText(TimeUtil.getLongToString(millseconds, "yyyy"));
        } else {
            month = TimeUtil.getLongToString(millseconds, "MM");
            tvTime.setText(TimeUtil.getLongToString(millseconds, "yyyy-MM"));
        }
        year = TimeUtil.getLongToString(millseconds, "yyyy");
        loadData();
    }

    /**
     * The bill mode of this fragment. 1 means yearly bill, any other value means monthly bill.
     */
    private int YEARS = 2;

    private void showPopu() {
        SelectBillWindow selectbillWindow = new SelectBillWindow(this.getActivity());
        selectbillWindow.setSelectListener(new SelectBillWindow.SelectListener() {
            @Override
            public void CallBack(int index,String data) {

                // index is the mode picked in SelectBillWindow and data is its label; only index 1
                // is treated as yearly.
                YEARS = index;
                ViewSetTextUtils.setTextViewText(tvMonthlyBill,data);
                pageNo = Contants.PAGE;
                // Year and month are read back from the text shown in tvTime, so switching mode
                // keeps the displayed period. For example, "2023-05" gives year "2023" and month
                // "05", and a yearly "2023" gives its first month, "01".
                String shownFormat = tvTime.getText().length() > 4 ? "yyyy-MM" : "yyyy";
                year = TimeUtil.getStringToString(tvTime.getText().toString(),shownFormat,"yyyy");
                if (YEARS == 1) {
                    month = null;
                    ViewSetTextUtils.setTextViewText(tvTime,year);
                } else {
                    month = TimeUtil.getStringToString(tvTime.getText().toString(),shownFormat,"MM");
                    ViewSetTextUtils.setTextViewText(tvTime,year+"-"+month);
                }
                loadData();
            }
        }).build().showAsDropDown(tvMonthlyBill);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_car_details_vehicle_records;
    }

    @Override
    protected void firstLoad() {

    }

    @Override
    protected void init() {
        hideTitleBar();
        // getArguments() is null unless the fragment was built through newInstance, so any other
        // way of creating it fails here.
        car_id = getArguments().getString("car_id");
        car_no = getArguments().getString("car_no");
        year = getArguments().getString("year");
        month = getArguments().getString("month");

        tvMonthlyBill = (TextView) view.findViewById(R.id.tv_monthly_bill);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvOrderAmount = (TextView) view.findViewById(R.id.tv_order_amount);
        tvServicePlanItemCount = (TextView) view.findViewById(R.id.tv_service_plan_item_count);

        // With no period passed in, the current month is shown and queried. month stays null when
        // the mode is already yearly.
        if (year == null && month == null) {
            String time = TimeUtil.getLongToString(System.currentTimeMillis(), "yyyy-MM");

            tvTime.setText(time);
            if (YEARS == 1) {
                month = null;
            } else {
                month = TimeUtil.getLongToString(System.currentTimeMillis(), "MM");
            }
            year = TimeUtil.getLongToString(System.currentTimeMillis(), "yyyy");
        } else if (month == null) {
            // A period passed in sets the YEARS value and the mode label.
            YEARS = 1;
            ViewSetTextUtils.setTextViewText(tvTime,year);
            ViewSetTextUtils.setTextViewText(tvMonthlyBill,"年账单");
        } else {
            // A year and a month passed in, such as "2023" and "05", select monthly mode and show
            // "2023-05".
            YEARS = 2;
            ViewSetTextUtils.setTextViewText(tvTime,year+"-"+month);
            ViewSetTextUtils.setTextViewText(tvMonthlyBill,"月账单");
        }
        tvMonthlyBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopu();
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelect();
            }
        });
        // The base init runs only after the arguments, period, views and click listeners are in
        // place.
        super.init();
    }


    @Override
    public CarDetailsVehicleRecordsContact.presenter initRecyclerPresenter() {
        return new CarDetailsVehicleRecordsPresenter(this);
    }


    @Override
    public void CarDetailsVehicleRecordsListFail() {
        // The refresh indicator is stopped only when the layout exists. A failed list request
        // leaves the adapter's current rows untouched.
        if (easyRefreshLayout != null) {
            easyRefreshLayout.refreshComplete();
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        mAdapter = new CarDetailsVehicleRecordsApadter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 opens order details with the record id and record_type. Type 2 opens
                // write-off details when record_type is 3 and service details otherwise. Any other
                // type does nothing.
                CarDetailsVehicleRecordsModel model = mAdapter.getData().get(position);
                if(model.getType()==1){
                    OrderRecordDetailsActivity.start(mContext, model.getRecord_id(), model.getRecord_type());
                }else  if(model.getType()==2){
                    if(model.getRecord_type()==3){
                        WrieoffRecordDetailActivity.start(mContext,model.getRecord_id());
                    }else{
                        ServiceRecordDetailsActivity.start(mContext, model.getRecord_id(), model.getRecord_type());
                    }
                }
            }
        });
        return mAdapter;
    }

    @Override
    protected void loadData() {
        // Both requests use the same car and period, but only the list request carries pageNo.
        // Each answers through its own success or fail callback.
        recyclerPresenter.RecordsOfConsumption(car_id, car_no, year, month);

        recyclerPresenter.CarDetailsVehicleRecordsList(pageNo, car_id, car_no, year, month);
    }

    @Override
    public void unLogin() {
        // Called when the user is not logged in; it opens the login screen and leaves this
        // fragment as it is.
        LoginActivity.start(mContext);
    }

    @Override
    public void RecordsOfConsumptionSuccess(RecordsOfConsumptionModel recordsOfConsumptionModel) {
        // For example, an order amount of 120 and a count of 3 show "消费120元" and "核销3单".
        ViewSetTextUtils.setTextViewText(tvOrderAmount, "消费" + recordsOfConsumptionModel.getOrder_amount() + "元");
        ViewSetTextUtils.setTextViewText(tvServicePlanItemCount, "核销" + recordsOfConsumptionModel.getService_plan_item_count() + "单");
    }

    @Override
    public void RecordsOfConsumptionFail() {
        // This uses the same guard as the list failure, so a failure of either request stops the
        // refresh indicator.
        if (easyRefreshLayout != null) {
            easyRefreshLayout.refreshComplete();
        }
    }


}
