/*
 * Lists the user's orders for one status tab and handles the actions on each row. newInstance
 * stores the tab index, and loadData turns it into a status filter for the presenter's orderList.
 * The presenter's callbacks feed rows back through setRefreshLoadData. Tapping a row opens the
 * order details or a mini program. The row button starts payment, fetches a service code shown as
 * a QR dialog, or confirms receipt. clickPostion remembers the last row opened for payment or
 * details, so a later pay-timeout broadcast can remove that row.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.OrderModel;
import com.bridevio.icar.mvp.presenter.contact.OrderContact;
import com.bridevio.icar.mvp.presenter.presenter.OrderPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.order.OrderDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.ChoicePaymentOmdeActivity;
import com.bridevio.icar.mvp.ui.adapter.MyOrderAdapter;
import com.bridevio.icar.mvp.ui.service.UpdateH5UrlService;
import com.bridevio.icar.mvp.utils.JumpMiniProgramUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerFragment;
import com.welbetix.public_library.mvp.utils.QRUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;

import java.util.List;

public class MyOrderFrament extends BaseRecyclerFragment<OrderContact.presenter> implements OrderContact.view {
    public static final String FRAGMENT_PAGE = "fragment_page";
    private MyOrderAdapter mMyOrderAdapter;
    /**
     * Tab index from the arguments; loadData maps values 0 to 5 to a status filter.
     */
    private int fragmentPage = 0;
    /**
     * Row last opened for details or payment, read by the order_pay_overtime receiver;
     * service-card taps and confirm-receipt do not update it.
     */
    private int clickPostion = 0;
    private Dialog mServiceQrDialog;
    private ImageView mImgDialogServiceQr;
    private ImageView mImgDialogServiceQrClose;
    /**
     * QR bitmap now shown in the dialog; it is recycled and cleared when the dialog is dismissed.
     */
    private Bitmap qrBitmap;

    public static MyOrderFrament newInstance(int page) {
        Bundle b = new Bundle();
        b.putInt(FRAGMENT_PAGE, page);
        MyOrderFrament fragment = new MyOrderFrament();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public OrderContact.presenter initRecyclerPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    protected void init() {
        // Read before super.init(), so the tab index is already set for any loading the base setup
        // starts.
        fragmentPage = getArguments().getInt(FRAGMENT_PAGE, 0);
        super.init();
        hideTitleBar();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {

        mMyOrderAdapter = new MyOrderAdapter();
        mMyOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击服务卡订单，跳转小程序,否则跳转详情界面
                if(TextUtils.equals(mMyOrderAdapter.getItem(position).getOrder_type(),"sstore_card")){
                    // The WeChat store id arrives as a string and is converted with
                    // IsNumber.StringToNumber before the mini-program jump.
                    jumpIcarOrderMiniProgram(IsNumber.StringToNumber(mMyOrderAdapter.getItem(position).getWechat_sstore_id()));
                }else{
                    // Remember the row so a later payment-timeout broadcast can remove it.
                    clickPostion = position;
                    OrderDetailsActivity.start(mContext, mMyOrderAdapter.getItem(position).getOrder_id());
                }
            }
        });
        mMyOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_my_order_button:
                        // Only statuses 1, 3 and 8 have a button action; any other status does
                        // nothing.
                        switch (mMyOrderAdapter.getItem(position).getOrder_status()) {
                            case 1:
                                //待付款
                                clickPostion = position;
                                ChoicePaymentOmdeActivity.start(mContext,
                                        mMyOrderAdapter.getItem(position).getOrder_id(),
                                        IsNumber.StringToNumber(mMyOrderAdapter.getItem(position).getSstore_id()),
                                        mMyOrderAdapter.getItem(position).getOrder_type(),
                                        IsNumber.StringToNumber(mMyOrderAdapter.getItem(position).getWechat_sstore_id()));
                                break;
                            // The service-code request is sent only when
                            // FastClick.isFastInNetworkClick() returns true. Its result arrives in
                            // getServiceCodeSuccess, which opens the QR dialog.
                            case 3:
                                //待使用
                                if (FastClick.isFastInNetworkClick()) {
                                    //点击获取二维编码事件
                                    recyclerPresenter.getServiceCode(mMyOrderAdapter.getItem(position).getOrder_id() + "",mMyOrderAdapter.getItem(position).getOrder_type());
                                }
                                break;
                            // Receipt is confirmed only after the user taps the sure button. The
                            // row position is sent with the request so that
                            // confirmCollectGoodsSuccess can remove that row.
                            case 8:
                                //待收货
                                new DialogBuilder(mContext).message("确定收到货了吗？").sureText("确定").cancelText("还没收到").setSureOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // position is the row index captured when the dialog was
                                        // opened.
                                        recyclerPresenter.confirmCollectGoods(position, mMyOrderAdapter.getItem(position).getOrder_id() + "");
                                    }
                                }).build().show();
                                break;
                        }
                        break;
                }
            }
        });
        return mMyOrderAdapter;
    }

    /**
     * 服务Dialog
     */
    private void showServiceDialog(String qrContent) {
        // The dialog and its views are built once and then reused. The close button and the
        // dismiss listener both act on the same mServiceQrDialog field.
        if (mServiceQrDialog == null) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order_service_qr, null);
            mImgDialogServiceQrClose = dialogView.findViewById(R.id.img_dialog_service_qr_close);
            mImgDialogServiceQr = dialogView.findViewById(R.id.img_dialog_service_qr);
            mImgDialogServiceQrClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mServiceQrDialog.dismiss();
                }
            });
            // Width and height are given in dp and converted to pixels for the current screen.
            mServiceQrDialog = new DialogBuilder(mContext, R.style.CustomDialog, dialogView).setDialogWidth(DensityUtils.dp2px(mContext, 300))
                    .setDialogHeight(DensityUtils.dp2px(mContext, 360)).setFullScreen(false).build();

            // Recycling on dismiss frees the bitmap memory; setting the field to null, together
            // with the isRecycled check, keeps it from being recycled twice.
            mServiceQrDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (qrBitmap != null && !qrBitmap.isRecycled()) {
                        qrBitmap.recycle();
                        qrBitmap = null;
                    }

                }
            });
        }


        // A new 800 × 800 QR bitmap is made only when the dialog is not already open. A second
        // success while it is showing leaves the current code in place.
        if (!mServiceQrDialog.isShowing()) {
            //扫描二维码创建
            qrBitmap = QRUtil.createQRCodeBitmap(qrContent, 800, 800,
                    "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
            mImgDialogServiceQr.setImageBitmap(qrBitmap);
            mServiceQrDialog.show();
        }
    }

    @Override
    protected void loadData() {
        // Nothing is requested while the presenter is null.
        if (recyclerPresenter != null) {
            // Tab 0 sends an empty status for all orders, tabs 1, 2, 3 and 5 send their own
            // number, and tab 4 sends "8". For example, tab 4 on page 2 calls orderList("8", "2").
            // An index outside 0 to 5 requests nothing.
            switch (fragmentPage) {
                case 0:
                    //全部
                    recyclerPresenter.orderList("", pageNo + "");
                    break;
                case 1:
                    //全部待付款订单
                    recyclerPresenter.orderList("1", pageNo + "");
                    break;
                case 2:
                    recyclerPresenter.orderList("2", pageNo + "");
                    break;
                case 3:
                    recyclerPresenter.orderList("3", pageNo + "");
                    break;
                case 4:
                    //待收货订单
                    recyclerPresenter.orderList("8", pageNo + "");
                    break;
                case 5:
                    recyclerPresenter.orderList("5", pageNo + "");
                    break;

            }
        }
    }

    @Override
    protected void firstLoad() {
    }

    /**
     * 跳转至微信小程序
     *
     * @param sstoreId 门店id
     */
    private void jumpIcarOrderMiniProgram(final int sstoreId) {
        // The store id is sent as a decimal string, using the application context rather than the
        // activity.
        JumpMiniProgramUtil.jumpIcarOrder(getActivity().getApplicationContext(), sstoreId + "");
    }

    /**
     * Public hook that starts UpdateH5UrlService with the given mini-program id and type.
     */
    public void jumpMiniProgram(String miniAppId, String type) {
        UpdateH5UrlService.start(getContext(),miniAppId,type);
    }

    @Override
    public void unLogin() {
        LoginActivity.start(getContext());
    }

    @Override
    public void orderList(List<OrderModel> list) {
        setRefreshLoadData(list);
    }

    /**
     * Removes one row in place, or reloads from the server instead. It reloads when listAll or the
     * adapter is null, when position is not greater than getPageSize(), or when position is past
     * the end of listAll. For example, with a page size of 10 and 25 rows, position 7 reloads and
     * position 15 is removed.
     */
    private void removePosition(int position) {
        if(null == listAll || null == mMyOrderAdapter || position <= getPageSize() || position >= listAll.size() ){
            loadData();
            return;
        }
        mMyOrderAdapter.remove(position);
        // listAll is pointed at the adapter's data so both refer to the same list after the
        // removal.
        listAll = mMyOrderAdapter.getData();
    }

    @Override
    public void confirmCollectGoodsSuccess(int position) {
        removePosition(position);
    }

    @Override
    public void orderDetailSuccess(OrderModel model) {
        // Payment opens only while the refreshed order is still at status 1; any other status
        // shows a toast instead.
        if (model.getOrder_status() == 1) {
            ChoicePaymentOmdeActivity.start(mContext, model.getOrder_id(),
                    IsNumber.StringToNumber(model.getSstore_id()),
                    model.getOrder_type(),
                    IsNumber.StringToNumber(model.getWechat_sstore_id()));
        } else {
            T.showShort("订单状态有所变动，暂时无法操作");
        }
    }

    @Override
    public void orderDetailFail() {
        T.showShort("请求失败，请重试！");
    }

    @Override
    public void getServiceCodeSuccess(String qrSrc) {
        //显示扫描二维码界面
        showServiceDialog(qrSrc);
    }

    @Override
    public void onDestroy() {
        // Dismissing here also runs the dismiss listener, which recycles the QR bitmap.
        if (mServiceQrDialog != null && mServiceQrDialog.isShowing()) {
            mServiceQrDialog.dismiss();
            mServiceQrDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only order_pay_overtime is handled; it drops the row recorded in clickPostion.
                switch (action) {
                    case "order_pay_overtime":
                        removePosition(clickPostion);
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // The filter must list the same action the receiver switches on, or that broadcast never
        // reaches it.
        filter.addAction("order_pay_overtime");
        return filter;
    }
}
