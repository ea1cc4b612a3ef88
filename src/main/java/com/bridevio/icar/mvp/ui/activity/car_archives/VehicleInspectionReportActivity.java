/*
 * Shows a vehicle inspection report loaded by report id. On success, setData fills the car header,
 * then the user and order lines, then one inflated section per inspected system with its own
 * project list, then the HTML conclusion and image list. The activity also acts as a view for a
 * second presenter that it creates in initView. That presenter's car-detail callback redraws the
 * car header from the report already stored, not from its own argument. Close finishes the screen.
 */
package com.bridevio.icar.mvp.ui.activity.car_archives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.VehicleInspectionReportModel;
import com.bridevio.icar.mvp.presenter.contact.ICarArchivesContact;
import com.bridevio.icar.mvp.presenter.contact.VehicleInspectionReportContact;
import com.bridevio.icar.mvp.presenter.presenter.ICarArchivesPresenter;
import com.bridevio.icar.mvp.presenter.presenter.VehicleInspectionReportPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.ReportAdapter;
import com.bridevio.icar.mvp.ui.adapter.SpecialOfferDetailsImgAdapter;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

public class VehicleInspectionReportActivity extends BaseActivity<VehicleInspectionReportContact.presenter> implements VehicleInspectionReportContact.view, ICarArchivesContact.view {
    /**
     * Opens the screen only when FastClick.isFastClick() returns true; initView reads the id back
     * under "report_id".
     */
    public static void start(Context context, String report_id){
        if(FastClick.isFastClick()){
            Intent intent =new Intent(context,VehicleInspectionReportActivity.class);
            intent.putExtra("report_id",report_id);
            context.startActivity(intent);
        }
    }
    @Override
    public VehicleInspectionReportContact.presenter initPresenter() {
        return new VehicleInspectionReportPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_vehicle_inspection_report;
    }

    @Override
    protected String getTitleText() {
        return "车检报告";
    }


    private String report_id;
    private VehicleInspectionReportModel mDataModel;

    @Override
    protected void loadData() {
        // Uses report_id from initView, so initView must run first.
        presenter.ReportData(report_id);
    }

    private ImageView ivCarIcon;
    private TextView tvCarNo;
    private TextView tvModelName;
    private TextView tvDriveMileage;
    private TextView tvUserName;
    private TextView tvUserMobile;
    private TextView tvOrderNo;
    private TextView tvSstoreName;
    private TextView tvWorkerName;
    private TextView tvTime;
    private LinearLayout llReport;
    private RecyclerView imagesRecycler;
    private Button btnClose;
    private RecyclerView carProjectRecyclerview;
    private TextView tvSystemName;
    private TextView tvConclusion;
    @Override
    protected void initView() {
        // The second presenter is created only if not already set, so repeated setup reuses one
        // instance.
        if  (iCarArchivesPresenter==null)iCarArchivesPresenter =new ICarArchivesPresenter(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        report_id=getIntent().getStringExtra("report_id");
        ivCarIcon=(ImageView)findViewById(R.id.iv_car_icon);
        tvCarNo=(TextView)findViewById(R.id.tv_car_no);
        tvModelName=(TextView)findViewById(R.id.tv_model_name);
        tvDriveMileage=(TextView)findViewById(R.id.tv_drive_mileage);
        tvUserName=(TextView)findViewById(R.id.tv_user_name);
        tvUserMobile=(TextView)findViewById(R.id.tv_user_mobile);
        tvOrderNo=(TextView)findViewById(R.id.tv_order_no);
        tvSstoreName=(TextView)findViewById(R.id.tv_sstore_name);
        tvWorkerName=(TextView)findViewById(R.id.tv_worker_name);
        tvTime=(TextView)findViewById(R.id.tv_time);
        llReport=(LinearLayout)findViewById(R.id.ll_report);
        imagesRecycler=(RecyclerView)findViewById(R.id.images_recycler);
        btnClose=(Button)findViewById(R.id.btn_close);
        tvConclusion=(TextView)findViewById(R.id.tv_conclusion);
        // The close button routes to onClick, which finishes the activity.
        btnClose.setOnClickListener(this);
        mImgAdapter =new SpecialOfferDetailsImgAdapter();
        // Disables vertical scrolling in this layout manager, so the image list does not take
        // vertical drags itself.
        imagesRecycler.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        imagesRecycler.setAdapter(mImgAdapter);
        imagesRecycler.setNestedScrollingEnabled(true);
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View view) {
        // Only the close button is handled; any other view id is ignored.
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the model before setData, because every fill method reads mDataModel rather than the
     * argument.
     */
    @Override
    public void ReportDataSuccess(VehicleInspectionReportModel mDataModel) {
        setShowLoadingDialog(true);
          this.mDataModel = mDataModel;
        setData();
    }

    /**
     * Ignores the incoming archive model and redraws the car header from mDataModel. It therefore
     * needs a report to have arrived already, or setCarData fails on null.
     */
    @Override
    public void getUserCarDetailSuccess(ICarArchivesModel mICarArchivesModel) {
            setCarData();
    }
      private SpecialOfferDetailsImgAdapter mImgAdapter;
    private void setData() {
       // Skips everything until a report is stored. Order matters only in that each step reads
       // mDataModel on its own.
       if(mDataModel!=null){
            setCarData();
            setUserData();
            setReportData();
            setConclusionData();
       }
    }

    private void setConclusionData() {
         // The result string is rendered as HTML, and the image list replaces whatever the adapter
         // held.
         tvConclusion.setText(Html.fromHtml(mDataModel.getResult()));
         mImgAdapter.setNewData(mDataModel.getImages());
    }

    private void setReportData() {
        if(mDataModel==null)return;
        // With no report list, it returns before clearing, so sections from an earlier load stay
        // visible.
        if(!Arith.hasList(mDataModel.getReport()))return;
        List<VehicleInspectionReportModel.ReportModel> model=mDataModel.getReport();
        // Clears old sections so a reload does not append duplicates.
        llReport.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflates one section per system. Three systems give three sections, and a system with no
        // projects shows only its name with an empty list.
        for (int i = 0; i < model.size(); i++) {
            View layout = mInflater.inflate(R.layout.layout_report, null);
            // These fields, and mReportAdapter below, are overwritten on each pass and end up
            // pointing at the last section. Each section keeps its own adapter through its
            // RecyclerView.
            tvSystemName =(TextView)layout.findViewById(R.id.tv_system_name);
            carProjectRecyclerview =(RecyclerView)layout.findViewById(R.id.car_project_recyclerview);
            ViewSetTextUtils.setTextViewText(tvSystemName,model.get(i).getSystem_name());
           if(Arith.hasList(model.get(i).getProject())){
            mReportAdapter=new ReportAdapter();
            carProjectRecyclerview.setLayoutManager(new LinearLayoutManager(this){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            carProjectRecyclerview.setAdapter(mReportAdapter);
             carProjectRecyclerview.setNestedScrollingEnabled(true);
               mReportAdapter.setNewData(model.get(i).getProject());
           }
            // Each section fills the width and wraps its height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llReport.addView(layout, params);
        }
    }
   private ReportAdapter mReportAdapter;
    /**
     * Expects getUser() to be non-null. The order number, store and worker get fixed labels; the
     * name, mobile and time are shown bare.
     */
    private void setUserData() {
          ViewSetTextUtils.setTextViewText(tvUserName,mDataModel.getUser().getName());
          ViewSetTextUtils.setTextViewText(tvUserMobile,mDataModel.getUser().getMobile());
          ViewSetTextUtils.setTextViewText(tvOrderNo,"单号:  "+mDataModel.getUser().getOrder_no());
          ViewSetTextUtils.setTextViewText(tvSstoreName,"车检门店:  "+mDataModel.getUser().getSstore_name());
          ViewSetTextUtils.setTextViewText(tvWorkerName,"车检师傅:  "+mDataModel.getUser().getWorker_name());
          ViewSetTextUtils.setTextViewText(tvTime,mDataModel.getUser().getTime());
    }

    private void setCarData() {
        VehicleInspectionReportModel.CarModel model =mDataModel.getCar_info();
      if(model!=null){
          ViewSetTextUtils.setTextViewText(tvCarNo,model.getCar_no());
          ViewSetTextUtils.setTextViewText(tvModelName,model.getModel_name());
          // The text becomes, for example, "里程: 1500km". The view is hidden when
          // ObjectUtils.isEmpty reports the value empty or when it is exactly "0".
          ViewSetTextUtils.setTextViewText(tvDriveMileage,"里程: "+model.getDrive_mileage()+"km");
          tvDriveMileage.setVisibility(ObjectUtils.isEmpty(model.getDrive_mileage())||model.getDrive_mileage().equals("0")?View.GONE:View.VISIBLE);

      }
    }

    @Override
    public void ReportDataFail() {
        // Shows the base error state; any previously drawn report stays in the views.
        setShowLoadingDialog(true);
        showError();
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }
    /**
     * Holds the presenter built in initView for the ICarArchivesContact view callbacks.
     */
    private ICarArchivesPresenter iCarArchivesPresenter;
}
