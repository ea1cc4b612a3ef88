/*
 * Shows a fixed-width dialog that lays out a share card for a service (image, name, price, QR
 * code, store name, phone and background) and can post that card as an image to WeChat. Views are
 * bound in the constructor; show() builds the dialog once and refreshes the card from the model on
 * every call. Confirm renders the card container to a bitmap and sends it with a scaled thumbnail
 * through the WeChat SDK; cancel dismisses. onDestroy drops the dialog so the next show() builds a
 * new one.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ServiceGoodsShareModel;
import com.bridevio.icar.mvp.utils.WXUtil;
import com.bridevio.im.util.PicUtils;
import com.welbetix.public_library.mvp.utils.DownloadSaveImg;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 服务分享图片的弹窗
 */
public class ShareImageDialog implements View.OnClickListener {
    private Activity mActivity;
    private Dialog mShareImageDialog;
    private int themeResId;
    private View layout;

    //UI控件
    private LinearLayout llPrice;
    /**
     * This container is the area rendered into the shared image, so whatever is laid out inside it
     * ends up in the post.
     */
    private ConstraintLayout rlContainerImage;
    private ImageView ivServiceIcon;
    private TextView tvServiceName;
    private TextView tvShopPrice;
    private TextView tvOriginalPrice;
    private TextView tvCancel;
    private TextView tvConfirm;
    private ImageView ivServiceQRCode;
    private TextView tvSstoreName;
    private TextView tvMobile;
    private ImageView tvServiceShareBackgroundImg;


    /**
     * Views are bound here rather than in show(), so they exist before the dialog does and can be
     * filled on the first show.
     */
    public ShareImageDialog(Activity mActivity, int themeResId, View layout) {
        this.mActivity = mActivity;
        this.themeResId = themeResId;
        this.layout = layout;
        initView(layout);
    }

    public ShareImageDialog(Activity mActivity) {
        this(mActivity, R.style.CustomDialog, LayoutInflater.from(mActivity).inflate(R.layout.dialog_share_image, null));
    }

    public void show(String status, ServiceGoodsShareModel serviceGoodsShareModel) {
        // Built once, not full screen and 256dp wide; later calls reuse it until onDestroy clears
        // it.
        if (mShareImageDialog == null) {
            mShareImageDialog = new DialogBuilder(mActivity, themeResId, layout)
                    .setAnimationsId(R.style.dialog_animation)
                    .setFullScreen(false)
                    .setDialogWidth(DensityUtils.dp2px(mActivity, 256.0F))
                    .build();
        }
        // Data is refreshed before the visibility check, so calling show() while already showing
        // still updates the card.
        initData(status, serviceGoodsShareModel);
        if (!mShareImageDialog.isShowing()) {
            mShareImageDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_container_all:
            case R.id.tv_cancel:
                dismiss();
                break;
            // Confirm shares but doesn't dismiss; the dialog stays open after the request is sent.
            case R.id.tv_confirm:
                performShare();
                break;
        }
    }

    /**
     * 真正发起分享
     */
    private void performShare() {
        IWXAPI api;
        String APP_ID = "YOUR_WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(mActivity, APP_ID);
        // Captures the card container as it currently looks, so the refreshed data from initData
        // is what gets shared.
        Bitmap bitmap = DownloadSaveImg.createBitmap2(rlContainerImage);

        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = imgObj;

        Bitmap thumBmp;
        // The thumbnail is a square WX_THUMB_SIZE copy of the capture; the full image is recycled
        // only after the WXImageObject was built from it and the scaled copy made.
        thumBmp = Bitmap.createScaledBitmap(bitmap, WXUtil.WX_THUMB_SIZE, WXUtil.WX_THUMB_SIZE, true);
        bitmap.recycle();
        wxMediaMessage.thumbData = PicUtils.bmpToByteArray(thumBmp, true);

        //微信分享
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction ids are built from the "img" prefix.
        req.transaction = WXUtil.buildTransaction("img");
        req.message = wxMediaMessage;
        // Posts to the timeline scene rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.userOpenId = APP_ID;
        api.sendReq(req);
    }

    /***
     * 初始化View的绑定
     */
    private void initView(View view) {
        // Only confirm and cancel get click listeners here.
        llPrice = view.findViewById(R.id.ll_price);
        rlContainerImage = view.findViewById(R.id.rl_container_image);
        ivServiceIcon = view.findViewById(R.id.iv_service_icon);
        tvServiceName = view.findViewById(R.id.tv_service_name);
        tvShopPrice = view.findViewById(R.id.tv_shop_price);
        tvOriginalPrice = view.findViewById(R.id.tv_original_price);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivServiceQRCode = view.findViewById(R.id.iv_service_QRCode);
        tvSstoreName = view.findViewById(R.id.tv_sstore_name);
        tvMobile = view.findViewById(R.id.tv_mobile);
        tvServiceShareBackgroundImg = view.findViewById(R.id.tv_service_share_background_img);

        //事件绑定
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /***
     * 数据的更新操作
     */
    private void initData(String status, ServiceGoodsShareModel serviceGoodsShareModel) {
        // Each view is written only when its data is present. Otherwise it keeps whatever an
        // earlier show put there; price visibility is set again on every show.
        if (mShareImageDialog != null && serviceGoodsShareModel != null) {
            if (serviceGoodsShareModel.getSstore_content() != null) {
                ViewSetTextUtils.setTextViewText(tvSstoreName, serviceGoodsShareModel.getSstore_content().getSstore_name());
                ViewSetTextUtils.setTextViewText(tvMobile, serviceGoodsShareModel.getSstore_content().getMobile());
            }
            // The background loads only for a non-empty address; otherwise the previous image
            // stays.
            if (!TextUtils.isEmpty(serviceGoodsShareModel.getService_share_background_img())){
                GlideImgManager.glideLoader(mActivity, serviceGoodsShareModel.getService_share_background_img(), tvServiceShareBackgroundImg);
            }
            // The QR code is loaded on every show with whatever address the model holds.
            GlideImgManager.glideLoader(mActivity, serviceGoodsShareModel.getService_QRCode(), ivServiceQRCode);

            List<String> serviceImages = serviceGoodsShareModel.getService_img();
            // Only the first service image is used.
            if (Arith.hasList(serviceImages)) {
                GlideImgManager.glideLoader(mActivity, serviceImages.get(0), ivServiceIcon);
            }

            ViewSetTextUtils.setTextViewText(tvServiceName, serviceGoodsShareModel.getService_name());
            //下架或状态为"2"时不显示价格
            if (serviceGoodsShareModel.getOff_shelf() == 1 || "2".equals(status)) {
                llPrice.setVisibility(View.GONE);
            } else {
                llPrice.setVisibility(View.VISIBLE);
                if (serviceGoodsShareModel.getPrice_type() == 1) {// 固定价格
                    ViewSetTextUtils.setTextViewText(tvShopPrice, getPrice(serviceGoodsShareModel));
                    // The original price appears only when non-empty and different from the shop
                    // price, e.g. shop 80 and original 100 shows "100" after the symbol, struck
                    // through.
                    if (!serviceGoodsShareModel.getShop_price().equals(serviceGoodsShareModel.getOriginal_price()) && !TextUtils.isEmpty(serviceGoodsShareModel.getOriginal_price())) {
                        ViewSetTextUtils.setTextViewText(tvOriginalPrice, mActivity.getString(R.string.rmb_symbol), serviceGoodsShareModel.getOriginal_price());
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tvOriginalPrice.setVisibility(View.GONE);
                    }
                } else {      // 服务价格
                    ViewSetTextUtils.setTextViewText(tvShopPrice, getPrice(serviceGoodsShareModel));
                    tvOriginalPrice.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * 获取价格
     */
    private String getPrice(ServiceGoodsShareModel serviceGoodsShareModel) {
        // Same rule as the buy-count dialog: type 1 gives "<symbol>" plus the shop price, any
        // other type gives a min-to-max range with the symbol before each bound.
        if (serviceGoodsShareModel.getPrice_type() == 1) {// 固定价格
            return mActivity.getString(R.string.rmb_symbol) + serviceGoodsShareModel.getShop_price();
        } else {
            return mActivity.getString(R.string.rmb_symbol) + serviceGoodsShareModel.getMin_price() + "-" + mActivity.getString(R.string.rmb_symbol) + serviceGoodsShareModel.getMax_price();
        }
    }

    /**
     * 关闭服务分享图片弹框
     */
    public void dismiss() {
        if (mShareImageDialog != null) {
            mShareImageDialog.dismiss();
        }
    }

    /**
     * Dismisses and clears the dialog, so a later show() builds a new one with the same bound
     * views.
     */
    public void onDestroy() {
        if (mShareImageDialog != null) {
            mShareImageDialog.dismiss();
            mShareImageDialog = null;
        }
    }
}
