/*
 * Shows the details of one service record. start() passes a record id and type, initView reads
 * them and binds six text views, and loadData asks the presenter for the record.
 * OrderRecordSuccess stores the model and writes each non-null field of its service plan item info
 * into its text view. OrderRecordFail shows the base error state instead.
 */
package com.bridevio.icar.mvp.ui.activity.car_archives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.RecordDetailsModel;
import com.bridevio.icar.mvp.presenter.contact.RecordDetailsContact;
import com.bridevio.icar.mvp.presenter.presenter.RecordDetailsPresenter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class ServiceRecordDetailsActivity extends BaseActivity<RecordDetailsContact.presenter> implements RecordDetailsContact.view{
    /**
     * Opens the screen only when FastClick.isFastClick() returns true. record_type is read back
     * with the same default of 1.
     */
    public static void start(Context context,String record_id,int record_type){
        if(FastClick.isFastClick()){
            Intent intent=new Intent(context,ServiceRecordDetailsActivity.class);
            intent.putExtra("record_id",record_id);
            intent.putExtra("record_type",record_type);
            context.startActivity(intent);
        }
    }


    /**
     * Stores the model before calling setData, since setData reads the field rather than the
     * argument.
     */
    @Override
    public void OrderRecordSuccess(RecordDetailsModel mRecordDetailsModel) {
        setShowLoadingDialog(true);
        this.mRecordDetailsModel =mRecordDetailsModel;
        setData();
    }

    @Override
    public void OrderRecordFail() {
        // Shows the base class error state; the stored model is left untouched.
        setShowLoadingDialog(true);
        showError();
    }
    private String record_id;
    /**
     * Defaults to 1, the same default initView uses when the extra is absent.
     */
    private int record_type=1;
    private RecordDetailsModel mRecordDetailsModel;
    @Override
    public RecordDetailsContact.presenter initPresenter() {
        return new RecordDetailsPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_service_record_details;
    }

    @Override
    protected String getTitleText() {
        return "记录详情";
    }

    @Override
    protected void loadData() {
        // Passes the record id and type read in initView, with a fixed 2 as the middle argument
        // for every record.
        presenter.getOrderRecord(record_id,2,record_type);

    }

    /**
     * Does nothing when the model or its service plan item info is null. Each field is written
     * only when non-null, so a null field leaves that view with its layout text.
     */
    private void setData() {
        if(mRecordDetailsModel!=null){
            RecordDetailsModel.ServicePlanItemInfo service_plan_item_info =mRecordDetailsModel.getService_plan_item_info();
            if(service_plan_item_info!=null){
                if(service_plan_item_info.getName()!=null)ViewSetTextUtils.setTextViewText(tvName,service_plan_item_info.getName());
                if(service_plan_item_info.getService_plan_type_name()!=null)ViewSetTextUtils.setTextViewText(tvServicePlanTypeName,service_plan_item_info.getService_plan_type_name());
                if(service_plan_item_info.getService_plan_order_id()!=null)ViewSetTextUtils.setTextViewText(tvServicePlanOrderId,service_plan_item_info.getService_plan_order_id());
                if(service_plan_item_info.getService_plan_time()!=null)ViewSetTextUtils.setTextViewText(tvServicePlanTime,service_plan_item_info.getService_plan_time());
                if(service_plan_item_info.getSstore_name()!=null)ViewSetTextUtils.setTextViewText(tvSstoreName,service_plan_item_info.getSstore_name());
                if(service_plan_item_info.getCar_no()!=null)ViewSetTextUtils.setTextViewText(tvCarNo,service_plan_item_info.getCar_no());

            }

        }
    }

    /**
     * Bound in initView; setData assumes they are already set.
     */
    private TextView tvName,tvServicePlanTypeName,tvServicePlanOrderId,tvServicePlanTime,tvSstoreName,tvCarNo;
    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // A null id is passed unchanged to the presenter if the activity was started without the
        // extra.
        record_id=getIntent().getStringExtra("record_id");
        record_type=getIntent().getIntExtra("record_type",1);
        tvName=(TextView)findViewById(R.id.tv_name);
        tvServicePlanTypeName=(TextView)findViewById(R.id.tv_service_plan_type_name);
        tvServicePlanOrderId=(TextView)findViewById(R.id.tv_service_plan_order_id);
        tvServicePlanTime=(TextView)findViewById(R.id.tv_service_plan_time);
        tvSstoreName=(TextView)findViewById(R.id.tv_sstore_name);
        tvCarNo=(TextView)findViewById(R.id.tv_car_no);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Empty, so a not-logged-in result leaves this screen as it is, without redirecting.
     */
    @Override
    public void unLogin() {

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }
}
