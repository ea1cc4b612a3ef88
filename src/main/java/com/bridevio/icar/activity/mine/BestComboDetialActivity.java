/*
 * Shows the detail of one package order. It reads order_id and a starting order_status from the
 * launching intent, then posts order_id and the saved token to the order_info endpoint. Gson
 * parses the JSON reply into BestComboDetail, and the page is configured from it. The server's
 * status string picks which timestamps, QR code and buttons are shown. The refund status then
 * overrides the two action buttons. combodetail, filled by parseData, is read later by the store,
 * refund and confirm handlers, so they rely on a load that succeeded. Between onCreate and
 * onDestroy the activity observes the Sessions singleton, so a submitted refund can change the
 * buttons without a reload.
 */
package com.bridevio.icar.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.StoreDetailActivity;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.BestComboDetail;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.qrcode.ZXUseHelper;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.MyListView;
import com.bridevio.icar.view.RoundAngleImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

/**
 * 套餐订单详情
 */
public class BestComboDetialActivity extends BaseActivity implements Observer{

    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_sore_name)
    TextView tvSoreName;
    @InjectView(R.id.tv_state)
    TextView tvState;
    @InjectView(R.id.iv_good_photo)
    RoundAngleImageView ivGoodPhoto;
    @InjectView(R.id.tv_model_name)
    TextView tvModelName;
    @InjectView(R.id.tv_good_name)
    TextView tvGoodName;
    @InjectView(R.id.tv_all_price)
    TextView tvAllPrice;
    @InjectView(R.id.tv_actrul_pay111)
    TextView tvActrulPay111;
    @InjectView(R.id.tv_actrul_pay)
    TextView tvActrulPay;
    @InjectView(R.id.iv_icon)
    ImageView ivIcon;
    @InjectView(R.id.rl_waitting_goods)
    RelativeLayout rlWaittingGoods;
    @InjectView(R.id.ll_waiting_service)
    LinearLayout llWaitingService;
    @InjectView(R.id.tv_order_num)
    TextView tvOrderNum;
    @InjectView(R.id.tv_order_build_time)
    TextView tvOrderBuildTime;
    @InjectView(R.id.tv_order_prepar_good_time)
    TextView tvOrderPreparGoodTime;
    @InjectView(R.id.tv_order_arrive_time)
    TextView tvOrderArriveTime;
    @InjectView(R.id.tv_order_complete_time)
    TextView tvOrderCompleteTime;
    @InjectView(R.id.bt_actrul_pay)
    Button btActrulPay;
    @InjectView(R.id.iv_qrcode)
    ImageView ivQrcode;
    /**
     * Starts as the intent's value, but parseData replaces it with the status returned by the
     * server before any view code switches on it.
     */
    private String order_status;

    /**
     * Taken only from the intent. It is sent to both endpoints and handed to the refund detail
     * screen.
     */
    private String order_id;
    @InjectView(R.id.tv_nodata)
    TextView tvNodata;
    @InjectView(R.id.img_nodata)
    ImageView imgNodata;
    @InjectView(R.id.btn_refresh)
    Button btnRefresh;
    @InjectView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @InjectView(R.id.tv_pre_goods_time)
    TextView tv_pre_goods_time;
    /**
     * Status codes are kept as strings and compared with user_order_status from the reply, both in
     * switch statements and with TextUtils.equals.
     */
    public static final String WAITINGGOODS="2";//待备货
    public static final String WAITINSERVICE="3";//待服务
    public static final String ARRAYSTORE="4";//已到店
    public static final String COMPLETE="5";//已完成
    public static final String CLOSE="6";//已关闭
    @InjectView(R.id.rl_good_des)
    RelativeLayout rlGoodDes;
    @InjectView(R.id.bt_payback_money)
    Button btPaybackMoney;
    @InjectView(R.id.lv_good_name)
    MyListView lvGoodName;
    @InjectView(R.id.ll_store)
    LinearLayout llStore;
    /**
     * Null until the first successful parse. The click handlers that read it dereference it
     * directly.
     */
    private BestComboDetail combodetail;
    private ArrayAdapter<String> goodAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_combo_detial);
        // Must follow setContentView, because binding looks up every required id in the layout
        // that was just set.
        ButterKnife.inject(this);
        // Paired with deleteObserver in onDestroy, so the singleton does not keep calling update
        // on this activity after it is gone.
        Sessions.getinstance().addObserver(this);
        // init must come before initData, since requestData reads the order_id that init pulls
        // from the extras.
        init();
        initData();
    }

    private void initData() {
        requestData();
    }

    private void init() {
        Bundle bundle= getIntent().getExtras();
        // With no extras, order_id and order_status stay null and the request is sent with a null
        // order_id.
        if(bundle!=null){
            order_status=bundle.getString("order_status");
            order_id=bundle.getString("order_id");
        }
    }

    /**
     * Only sets visibility and fixed labels for the current order_status. Switching on a String
     * throws NullPointerException when it is null, so the status must be set first.
     */
    private void initView() {
        tvTitle.setText("订单详情");
        // The confirm button starts visible. Every case except ARRAYSTORE hides it again. An
        // unknown status leaves this default and changes nothing else.
        btActrulPay.setVisibility(View.VISIBLE);
        switch (order_status){
            case WAITINGGOODS://待备货
                tvState.setText("待备货");
                rlWaittingGoods.setVisibility(View.VISIBLE);
                tvActrulPay111.setVisibility(View.VISIBLE);
                tvOrderPreparGoodTime.setVisibility(View.GONE);
                tvOrderArriveTime.setVisibility(View.GONE);
                tvActrulPay.setVisibility(View.GONE);
                tvOrderCompleteTime.setVisibility(View.GONE);
                btActrulPay.setVisibility(View.GONE);
                btPaybackMoney.setVisibility(View.VISIBLE);
                break;
            case WAITINSERVICE://待服务
                tvState.setText("待服务");
                llWaitingService.setVisibility(View.VISIBLE);
                tvActrulPay111.setVisibility(View.VISIBLE);
                tvOrderArriveTime.setVisibility(View.GONE);
                tvActrulPay.setVisibility(View.GONE);
                tvOrderCompleteTime.setVisibility(View.GONE);
                btActrulPay.setVisibility(View.GONE);
                btPaybackMoney.setVisibility(View.VISIBLE);
                break;
            case ARRAYSTORE:
                tvState.setText("已到店");
                tvState.setTextColor(Color.BLACK);
                llWaitingService.setVisibility(View.GONE);
                tvOrderCompleteTime.setVisibility(View.GONE);
                tvActrulPay.setVisibility(View.GONE);
                tvActrulPay111.setVisibility(View.VISIBLE);
                tvActrulPay.setVisibility(View.GONE);
                btActrulPay.setVisibility(View.VISIBLE);
                btPaybackMoney.setVisibility(View.VISIBLE);
                break;
            case COMPLETE:
                 tvState.setText("已完成");
                tvActrulPay111.setVisibility(View.VISIBLE);
                 tvState.setTextColor(Color.BLACK);
                tvActrulPay.setVisibility(View.GONE);
                tvActrulPay.setVisibility(View.GONE);
                btActrulPay.setVisibility(View.GONE);
                btPaybackMoney.setVisibility(View.GONE);
                break;
            case CLOSE:
                tvState.setText("已关闭");
                tvState.setTextColor(Color.BLACK);
                tvActrulPay111.setVisibility(View.VISIBLE);
                tvOrderPreparGoodTime.setVisibility(View.GONE);
                tvOrderArriveTime.setVisibility(View.GONE);
                tvOrderCompleteTime.setVisibility(View.GONE);
                tvActrulPay.setVisibility(View.GONE);
                btActrulPay.setVisibility(View.GONE);
                btPaybackMoney.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Used both on first load and by the refresh button, each time showing the loading indicator
     * until one of the callbacks hides it.
     */
    private void requestData() {
        showLoading();
        HashMap<String,String> mHashMap=new HashMap<>();
        String url=Constants.URL_EVI_CAR_API2_VAUE+"/MyPackageOrder/order_info";
        mHashMap.put("order_id", order_id);
        mHashMap.put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token",""));
        HttpBase.doTaskPostToString(getApplicationContext(), url, mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                try {
                    // The no-data overlay is hidden whenever parsing does not throw. That includes
                    // an errcode other than 0, where only a toast is shown and the views stay
                    // unfilled.
                    parseData((String) result);
                    visibilityNoDataPage(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(BestComboDetialActivity.this, "解析异常");
                    visibilityNoDataPage(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String message) {
                hideLoading();
                // A failed request shows the server or network message, and then the overlay with
                // its refresh button, so the user can retry.
                ToastUtil.showToast(BestComboDetialActivity.this,message);
                visibilityNoDataPage(View.VISIBLE);
            }
        });
    }

    private void parseData(String result) throws JSONException {
        Gson gson = new Gson();
        combodetail=gson.fromJson(result,BestComboDetail.class);
        // An errcode of 0 marks success. Only then is data read, because the nested objects are
        // dereferenced without null checks.
        if (combodetail.errcode==0){
            // The server's status wins over the one passed in the intent, so the layout always
            // follows the latest order state.
            order_status=combodetail.data.user_order_info.user_order_status;
            initView();
            updateUI(combodetail);
        }else {
            ToastUtil.showToast(BestComboDetialActivity.this,combodetail.errmsg);
        }
    }

    /**
     * Works in a set order. It lays out visibility, then fills the per-status text, then the
     * fields common to every status, and last applies the refund overrides so they take
     * precedence.
     */
    private void updateUI(BestComboDetail combodetail) {
        initView();
        switch (order_status){
            case WAITINGGOODS://待备货
                tvState.setText("待备货");
                tvActrulPay111.setVisibility(View.VISIBLE);
                // Html.fromHtml renders the two labels in black around the plain arrive_time
                // value, which keeps the view's own text color.
                tv_pre_goods_time.setText(Html.fromHtml("<font color='#000000'>"+"预计到货时间"+"</font>"+combodetail.data.arrive_time+"<font color='#000000'>,备货完有短信通知</font>"));
                break;
            case WAITINSERVICE://待服务
                tvState.setText("待服务");
                // Encodes service_code as an 800 by 800 QR bitmap, shown only for orders waiting
                // for service.
                ivQrcode.setImageBitmap(ZXUseHelper.createQRImage(combodetail.data.service_code, 800, 800));
                tvOrderPreparGoodTime.setText("门店备货完成时间："+combodetail.data.order_detail.store_stock_complete_time);
                break;
            case ARRAYSTORE:
                tvState.setText("已到店");
                tvState.setTextColor(Color.BLACK);
                tvOrderPreparGoodTime.setText("门店备货完成时间："+combodetail.data.order_detail.store_stock_complete_time);
                tvOrderArriveTime.setText("到店时间："+combodetail.data.order_detail.arrive_time);
                break;
            case COMPLETE:
                tvState.setText("已完成");
                tvState.setTextColor(Color.BLACK);
                tvOrderPreparGoodTime.setText("门店备货完成时间："+combodetail.data.order_detail.store_stock_complete_time);
                tvOrderArriveTime.setText("到店时间："+combodetail.data.order_detail.arrive_time);
                tvOrderCompleteTime.setText("订单完成时间："+combodetail.data.order_detail.order_complete_time);
                break;
            case CLOSE:
                tvState.setText("已关闭");
                tvState.setTextColor(Color.BLACK);
                break;
        }
        tvActrulPay111.setText(Html.fromHtml("<font color='#000000'>"+"实付:"+"</font>"+"￥"+combodetail.data.user_order_info.user_order_price));
        tvSoreName.setText(combodetail.data.user_order_info.store_name);
        // Overwrites the label set in the switch with the server's formatted status text, so the
        // switch only decides colors and visibility.
        tvState.setText(combodetail.data.user_order_info.user_order_status_format);
        tvModelName.setText(combodetail.data.user_order_info.module_name);
        tvAllPrice.setText("￥"+combodetail.data.user_order_info.order_price);
        //添加项目名称
        goodAdapter = new ArrayAdapter<String>(BestComboDetialActivity.this,R.layout.item_text_listview,getList());
        lvGoodName.setAdapter(goodAdapter);
        lvGoodName.setVisibility(View.VISIBLE);
        tvOrderNum.setText("订单编号："+combodetail.data.order_detail.order_sn);
        tvOrderBuildTime.setText("订单创建时间："+combodetail.data.order_detail.order_create_time);
        MyImageLoader.getLoaer(this).displayImage(combodetail.data.user_order_info.module_icon, ivGoodPhoto);
        // Skipped entirely when the server sends no refund status. A value of "0" labels the
        // button for applying. Any other value labels it as refund details and hides the confirm
        // button.
        if (combodetail.data.apply_refund_status!=null){
            if (TextUtils.equals("0",combodetail.data.apply_refund_status)){
                 btPaybackMoney.setText("申请退款");
            }else {
                btPaybackMoney.setText("退款详情");
                btActrulPay.setVisibility(View.GONE);
            }
            // Example: status "4" with refund status "3". The else branch above hides the confirm
            // button, and this line shows it again.
            if (TextUtils.equals("3",combodetail.data.apply_refund_status)&&TextUtils.equals(ARRAYSTORE,order_status)){
                btActrulPay.setVisibility(View.VISIBLE);
            }
            // Example: status "5" with refund status "3". initView hid the refund button for
            // completed orders, and this makes it visible with the details label.
            if (TextUtils.equals("3",combodetail.data.apply_refund_status)&&TextUtils.equals(COMPLETE,order_status)){
                btPaybackMoney.setText("退款详情");
                btPaybackMoney.setVisibility(View.VISIBLE);
            }
        }
        // "6" equals CLOSE. A closed order always gets a visible refund details button, even
        // though initView hid it.
        if (TextUtils.equals(combodetail.data.user_order_info.user_order_status,"6")){
            btPaybackMoney.setVisibility(View.VISIBLE);
            btPaybackMoney.setText("退款详情");
        }
    }

    //动态获取项目名称集合
    private List<String> getList() {
        ArrayList<String>temp=new ArrayList<>();
        // A null goods list is treated as empty rather than failing.
        if(combodetail.data.user_order_info.goods_list!=null){
            for (BestComboDetail.DataBean.UserOrderInfoBean.Goods cell : combodetail.data.user_order_info.goods_list) {
                temp.add(cell.good_name);
            }
        }
        return temp;
    }

    //断网页面
    private void visibilityNoDataPage(int visibility)
    {
        // Any value other than View.VISIBLE hides only the container. The text and refresh button
        // are set again each time it is shown.
        if (visibility == View.VISIBLE)//显示
        {
            rlNodata.setVisibility(View.VISIBLE);
            tvNodata.setText("网络异常，请刷新重试");
            btnRefresh.setVisibility(View.VISIBLE);
        }else
        {
            rlNodata.setVisibility(View.GONE);
        }
    }
    @OnClick({R.id.btn_back,R.id.btn_refresh,R.id.rl_good_des,R.id.bt_actrul_pay,R.id.bt_payback_money,R.id.ll_store})
    public void onClick(View view) {
        // Dispatches on the id of the view forwarded by the binder's listeners.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_refresh://刷新
                requestData();
                break;
            case R.id.ll_store:
                StoreInfo store_info = new StoreInfo();
                store_info.store = new Store();

                Bundle bundle = new Bundle();
                L.v(store_info.store.store_id+store_info.store.store_name);
                // The store id comes from the loaded order, not from the StoreInfo built just
                // above.
                bundle.putString("store_id",combodetail.data.user_order_info.store_id);
                gotoActivityWithData(BestComboDetialActivity.this,StoreDetailActivity.class,bundle,false);
                break;
            case R.id.bt_payback_money://申请退款
                // The action follows the button's current label. updateUI and update decide it by
                // setting the text, so those labels must match these exactly.
                if(TextUtils.equals(btPaybackMoney.getText().toString(),"申请退款")){
                    Bundle bundle1=new Bundle();
                    // Refund amounts are taken from refund_order_info in the last loaded reply,
                    // and the order id from user_order_info.
                    bundle1.putString("left_refund_money",combodetail.data.refund_order_info.left_refund_money);
                    bundle1.putString("penalty_money", combodetail.data.refund_order_info.penalty_money);
                    bundle1.putString("order_id",combodetail.data.user_order_info.order_id);
                    gotoActivityWithData(BestComboDetialActivity.this,ComboTryGetPayBackActivity.class,bundle1,false);
                }else {//退款详情
                    gotoComboPayBackDetail();
                }
                break;
            case R.id.bt_actrul_pay://确认
                // Service completion is only requested after the user confirms in the dialog.
                showComfirDialog();
                break;
        }
    }

    private void gotoComboPayBackDetail() {
        Bundle bundle=new Bundle();
        // Uses the order_id from the intent, while the refund application screen gets the order id
        // from the loaded order.
        bundle.putString("order_id",order_id);
        gotoActivityWithData(BestComboDetialActivity.this,ComboPayBackDetailActivity.class,bundle,false);
    }

    private void showComfirDialog() {
        final TextViewDialog tDialog = new TextViewDialog(BestComboDetialActivity.this);
        tDialog.setPositiveColor(R.color.red);
        tDialog.setNagColor(Color.parseColor("#666666"));
        // The question includes the package's module name, so combodetail must be loaded before
        // this dialog is built.
        tDialog.setTip("确认"+combodetail.data.user_order_info.module_name+"已服务完成?", "点错了", "确认");
        tDialog.setCallback(new TextViewDialog.Callback() {
            @Override
            public void confirm() {
                // The dialog is dismissed before the request starts, so the loading indicator is
                // not shown under it.
                tDialog.dismiss();
                requestCompleteService();
            }
            @Override
            public void cancel() {
                tDialog.dismiss();
            }
        });
        tDialog.show();
    }

    private void requestCompleteService() {
        showLoading();
        HashMap<String,String> mHashMap=new HashMap<>();
        String url=Constants.URL_EVI_CAR_API2_VAUE+"/MyPackageOrder/service_finish";
        mHashMap.put("order_id", order_id);
        mHashMap.put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token", ""));
        HttpBase.doTaskPostToString(getApplicationContext(), url, mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // On success it opens the completion screen and does not reload this page.
                gotoActivity(BestComboDetialActivity.this, BestComboServiceCompleteActivity.class, false);
            }

            @Override
            public void onFail(String message) {
                hideLoading();
                ToastUtil.showToast(BestComboDetialActivity.this,message);
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // Assumes Sessions always notifies with a SessionInfo. Any other payload would fail this
        // cast.
        SessionInfo info = (SessionInfo) data;
        // Only a refund submission is handled. It hides the confirm button and relabels the refund
        // button, so the next tap opens refund details.
        if (info.getAction()==Sessions.COMBOPAYBACKSUMMIT){
            btActrulPay.setVisibility(View.GONE);
            btPaybackMoney.setText("退款详情");
            btActrulPay.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sessions.getinstance().deleteObserver(this);
    }

}
