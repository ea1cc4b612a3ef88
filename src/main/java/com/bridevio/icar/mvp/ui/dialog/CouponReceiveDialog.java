/*
 * Full-screen dialog that lists coupons for a store and an item of a given type. Each show asks
 * the presenter for the list, and the success callback marks available coupons, joins them with
 * received ones and tags the first item of each section for the adapter. Tapping an item's receive
 * button either claims the coupon and reloads the list, or opens the coupon goods screen. Views
 * and the adapter are bound in the constructor, while the dialog itself is built on the first
 * show.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CouponListModel;
import com.bridevio.icar.mvp.data.bean.CouponReceiveModel;
import com.bridevio.icar.mvp.presenter.contact.CouponReceiveContact;
import com.bridevio.icar.mvp.presenter.presenter.CouponReceivePresenter;
import com.bridevio.icar.mvp.ui.activity.coupon.CouponGoodsActivity;
import com.bridevio.icar.mvp.ui.adapter.CouponListAdapter;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;

public class CouponReceiveDialog implements View.OnClickListener, CouponReceiveContact.view {

    private Dialog mCouponReceiveDialog;
    private int themeResId;
    private View layout;

    /**
     * Values for the type argument, sent with the list request.
     */
    public final static int TYPE_SERVICE = 1; // 商家服务券
    public final static int TYPE_CAR_CARD = 2; // 爱车套餐卡
    public final static int TYPE_SPECIALOFFER = 3; // 特惠购


    private ConstraintLayout clContainerAll;
    private ImageView imgClose;

    private CouponReceiveContact.presenter mPresenter;

    private CouponListAdapter mCouponListAdapter;
    private RecyclerView rvBaseRecycler;

    /**
     * Used in the list request, the claim request and the goods screen.
     */
    private int mSstore_id;
    //车品商品id
    private String mId;
    //商家爱车套餐卡  1商家服务券 2爱车套餐卡 3特惠购
    private int mType;

    private Activity mActivity;

    public CouponReceiveDialog(Activity mActivity, int sstore_id, String id, int type) {
        this(mActivity, R.style.CustomDialog, LayoutInflater.from(mActivity).inflate(R.layout.dialog_coupon_receive, null), sstore_id, id, type);
    }

    public CouponReceiveDialog(Activity mActivity, int themeResId, View layout, int sstore_id, String id, int type) {
        this.mActivity = mActivity;
        this.themeResId = themeResId;
        this.layout = layout;
        // initView only binds views and the adapter, so it does not depend on the fields assigned
        // after it.
        initView(layout);
        mSstore_id = sstore_id;
        mId = id;
        mType = type;
        // The loading and error callbacks below are empty, so presenter failures show nothing in
        // this dialog.
        mPresenter = new CouponReceivePresenter(this);
    }


    /**
     * The list is requested again on every call, even when the dialog is already showing.
     */
    public void show() {
        if (mCouponReceiveDialog == null) {
            mCouponReceiveDialog = new DialogBuilder(mActivity, themeResId, layout)
                    .setAnimationsId(R.style.dialog_animation)
                    .setFullScreen(true)
                    .build();
        }
        if (!mCouponReceiveDialog.isShowing()) {
            mCouponReceiveDialog.show();
        }
        getBcCouponsList();
    }

    private void getBcCouponsList() {
        // All three values are sent as strings; a null mId becomes the text "null" through
        // concatenation.
        mPresenter.getBcCouponsList(mSstore_id + "", mId + "", mType + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the root container or the close icon both dismiss the dialog.
            case R.id.cl_container_all:
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    public void dismiss() {
        if (mCouponReceiveDialog != null) {
            mCouponReceiveDialog.dismiss();
        }
    }

    private void setRecyclerView(View view) {
        rvBaseRecycler = view.findViewById(R.id.rv_base_recycler);
        rvBaseRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mCouponListAdapter = new CouponListAdapter(3);
        mCouponListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.tv_immediately_receive) {
                    CouponListModel couponListModel = mCouponListAdapter.getData().get(i);
                    // Only items with can_get 1 that are marked available can be claimed.
                    // Available items whose can_get is not 1 fall through both branches and do
                    // nothing.
                    if (couponListModel.getCan_get() == 1 && couponListModel.getIsAvailable()) {// 可以领取
                        mPresenter.getBcCoupons(mSstore_id + "", couponListModel.getCoupon_id());
                    } else if (!couponListModel.getIsAvailable()) {// 可以使用
                        CouponGoodsActivity.start(mActivity, couponListModel.getUser_receive_coupon_id(),
                                couponListModel.getCoupon_type(), couponListModel.getCoupon_id(),
                                mSstore_id, couponListModel.getWechat_sstore_id());
                    }
                }
            }
        });
        rvBaseRecycler.setAdapter(mCouponListAdapter);
    }

    private void initView(View view) {
        clContainerAll = view.findViewById(R.id.cl_container_all);
        clContainerAll.setOnClickListener(this);
        imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);
        setRecyclerView(view);
    }

    /**
     * Empty, so the presenter's loading and login notifications have no effect here.
     */
    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void requestError(String message) {

    }

    @Override
    public void unLogin() {

    }

    @Override
    public void showLoadingDialog(String content, boolean cancelable) {

    }

    @Override
    public void getBcCouponsListSuccess(CouponReceiveModel data) {
        // The two flags decide which of the branches below builds the adapter data.
        boolean isAvailable = Arith.hasList(data.getAvailable_coupon());
        boolean isReceived = Arith.hasList(data.getReceived_coupon());

        if (isAvailable) {
            for (int i = 0; i < data.getAvailable_coupon().size(); i++) {
                data.getAvailable_coupon().get(i).setIsAvailable(true);
            }
        }

        // Tag 1 marks the first available coupon and tag 2 the first received one, so the adapter
        // can tell where each section starts. For example, with 2 available and 3 received
        // coupons, the received ones are appended onto the available list itself, giving 5 items
        // with tags at index 0 and 2. When neither list qualifies, the adapter keeps its old data.
        if (isAvailable && isReceived) {
            data.getAvailable_coupon().get(0).setTag(1);
            data.getReceived_coupon().get(0).setTag(2);
            data.getAvailable_coupon().addAll(data.getReceived_coupon());
            mCouponListAdapter.setNewData(data.getAvailable_coupon());
        } else if (isAvailable) {
            data.getAvailable_coupon().get(0).setTag(1);
            mCouponListAdapter.setNewData(data.getAvailable_coupon());
        } else if (isReceived) {
            data.getReceived_coupon().get(0).setTag(2);
            mCouponListAdapter.setNewData(data.getReceived_coupon());
        }
    }

    @Override
    public void getBcCouponsSuccess(String msg) {
        // Reloads the list after a claim so the item's new state is shown.
        AssistUtils.afterTakeCoupon(msg, "", true, false);
        getBcCouponsList();
    }

    /**
     * Nulls the dialog so a later show builds a new one around the same layout; the views and
     * adapter are kept.
     */
    public void onDestroy() {
        if (mCouponReceiveDialog != null) {
            mCouponReceiveDialog.dismiss();
            mCouponReceiveDialog = null;
        }
    }
}
