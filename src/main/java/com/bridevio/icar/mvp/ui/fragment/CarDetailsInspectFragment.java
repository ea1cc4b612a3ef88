package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.mvp.data.bean.CarDetailsInspectModel;
import com.bridevio.icar.mvp.presenter.contact.CarDetailsInspectContact;
import com.bridevio.icar.mvp.presenter.presenter.CarDetailsInspectPresenter;
import com.bridevio.icar.mvp.ui.activity.car_archives.VehicleInspectionReportActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.CarDetailsInspectAdapter;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;

import java.util.List;

/**
 * 车辆档案页面
 */
public class CarDetailsInspectFragment extends BaseRecyclerFragment<CarDetailsInspectContact.presenter> implements CarDetailsInspectContact.view {

    private ICarArchivesModel mICarArchivesModel;
    private String car_id;
    private String car_no;
    private CarDetailsInspectAdapter  mAdapter;

    /**
     * 创建碎片
     */
    public static CarDetailsInspectFragment newInstance(ICarArchivesModel mICarArchivesModel ){
        Bundle bundle = new Bundle();
        bundle.putSerializable("ICarArchivesModel",mICarArchivesModel);
        CarDetailsInspectFragment fragment = new CarDetailsInspectFragment();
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
    public CarDetailsInspectContact.presenter initRecyclerPresenter() {
        return new CarDetailsInspectPresenter(this);
    }

    @Override
    protected void init() {
        hideTitleBar();
        // Reads back the model under the same "ICarArchivesModel" key that newInstance stores it
        // under. The fragment must be created through newInstance so that getArguments() returns
        // that bundle.
        mICarArchivesModel = (ICarArchivesModel) getArguments().getSerializable("ICarArchivesModel");
        if(null != mICarArchivesModel){
            // A car id of 0 becomes an empty string, so loadData treats it as having no id.
            car_id = mICarArchivesModel.getCar_id() == 0 ? "":mICarArchivesModel.getCar_id() + "";
            car_no = mICarArchivesModel.getCar_no()+"";
        }
        // car_id and car_no are set before super.init(), so whatever the base class starts from
        // there already sees them.
        super.init();
    }

    @Override
    protected void firstLoad() {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
       mAdapter = new CarDetailsInspectAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only an unread item changes local state: it is marked read, redrawn and taken
                // off the unread count.
                int is_read = mAdapter.getData().get(position).getIs_read();
                if(0 ==is_read){
                    mAdapter.getData().get(position).setIs_read(1);
                    mAdapter.notifyItemChanged(position);
                    HasreadCount--;
                   // Uses <= 0 rather than == 0, so the broadcast still goes out if the count was
                   // already at or below zero.
                   if(HasreadCount<=0){
                       //通知全部已读
                       Intent intent = new Intent("vehicle_inspection_report");
                       intent.putExtra("type", 0);
                       LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                   }
                }

                // The report opens on every tap, whether or not the item was unread.
                String report_id = mAdapter.getData().get(position).getReport_id();
                VehicleInspectionReportActivity.start(getContext(),report_id);
            }
        });
        return mAdapter;
    }




    @Override
    protected void loadData() {
        // When neither an id nor a plate number is available, no request is made and the error
        // view is shown.
        if(TextUtils.isEmpty(car_id)&&TextUtils.isEmpty(car_no)){
          showError();
        }else {
            recyclerPresenter.CarDetailsVehicleRecordsList(pageNo, car_id, car_no);
        }
    }

    @Override
    public void unLogin() {
           LoginActivity.start(mContext);
    }

    /**
     * Number of items with is_read 0 across all loaded pages. It is reset on page 1, added to on
     * later pages and lowered by taps.
     */
    private int HasreadCount = 0;

    @Override
    public void CarDetailsVehicleRecordsListSuccess(CarDetailsInspectModel carDetailsInspectModel) {

        if(carDetailsInspectModel!=null) {

            // The count is updated before the page is handed to the adapter. Every successful load
            // broadcasts type 1 when has_read is 1 and type 0 otherwise.
            getHasreadCount(carDetailsInspectModel);
            Intent intent = new Intent("vehicle_inspection_report");
            if(1==carDetailsInspectModel.getHas_read()) {
                intent.putExtra("type",  1);
            }else {
                intent.putExtra("type",  0);
            }
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            setRefreshLoadData(carDetailsInspectModel.getList());
        }
    }

    private void getHasreadCount( CarDetailsInspectModel carDetailsInspectModel){

        // An empty or missing list leaves the count untouched, even on page 1.
        if(Arith.hasList(carDetailsInspectModel.getList())){
            List<CarDetailsInspectModel.ListModel> Listdata = carDetailsInspectModel.getList();
            // For example, 3 unread on page 1 and 2 unread on page 2 give 5. Reloading page 1
            // starts again from 0.
            if(pageNo==1){
                HasreadCount = 0;
            }
            for (int i=0; i<Listdata.size(); i++ ){
                if (Listdata.get(i).getIs_read()==0) {
                    HasreadCount++;
                }
            }
        }

    }

    @Override
    public void CarDetailsVehicleRecordsListFail() {
        if (easyRefreshLayout != null) {
            easyRefreshLayout.refreshComplete();
        }
    }
}
