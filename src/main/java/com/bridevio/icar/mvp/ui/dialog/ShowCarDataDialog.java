/*
 * Builds a bottom-anchored panel that shows one car's logo, masked plate, mileage, days since the
 * last wash, a wash-type badge, a tip and a QR code, and lets the user share or save part of it as
 * an image. The constructor inflates the layout and binds the views once. show(model) lazily
 * builds a Dialog around that same layout, reapplies the window settings, fills the views through
 * initData and then displays it. The share and save buttons render llShare to a bitmap in Share,
 * which closes the dialog afterwards unless no bitmap could be produced.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ShowCarDialogModel;
import com.bridevio.icar.mvp.ui.view.RoundRadiusButton;
import com.bridevio.icar.mvp.utils.ViewUtil;
import com.welbetix.public_library.mvp.utils.WXShareUtils;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.FileManipulationUtils;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 信息面板
 */
public class ShowCarDataDialog implements View.OnClickListener {
    /**
     * Built on the first show call and reused afterwards, so later shows refresh the same bound
     * views instead of inflating new ones.
     */
    private Dialog mShowCarDataDialog;
    private Activity mActivity;
    private View layout;
    private int themeResId;
    /**
     * 控件
     */
    private ImageView ivCarIcon;
    private TextView tvCarNo;
    private TextView tvNumDriveMileage;
    private TextView tvNotWashCarDays;
    private RoundRadiusButton btnWashCarTypeName;
    private TextView tvWashCarTip;
    private ImageView ivQrCode;
    private TextView tvWechat;
    private TextView tvWechatCircle;
    private TextView tvSave;
    private Button btnCancel;
    private LinearLayout llShare;

    public ShowCarDataDialog(Activity activity) {
        // Uses the CustomDialog theme and inflates dialog_show_car_data with no parent, so the
        // layout's root params are ignored and the dialog window decides its size.
        this(activity, R.style.CustomDialog, LayoutInflater.from(activity).inflate(R.layout.dialog_show_car_data, null));
    }

    public ShowCarDataDialog(Activity activity, int themeResId, View layout) {
        this.mActivity = activity;
        this.themeResId = themeResId;
        this.layout = layout;
        initView(layout);
    }

    private void initView(View view) {
        ivCarIcon = view.findViewById(R.id.iv_car_icon);
        tvCarNo = view.findViewById(R.id.tv_car_no);
        tvNumDriveMileage = view.findViewById(R.id.tv_num_drive_mileage);
        tvNotWashCarDays = view.findViewById(R.id.tv_not_wash_car_days);
        btnWashCarTypeName = view.findViewById(R.id.btn_wash_car_type_name);
        tvWashCarTip = view.findViewById(R.id.tv_wash_car_tip);
        ivQrCode = view.findViewById(R.id.iv_qr_code);
        tvWechat = view.findViewById(R.id.tv_wechat);
        tvWechatCircle = view.findViewById(R.id.tv_wechat_circle);
        tvSave = view.findViewById(R.id.tv_save);
        btnCancel = view.findViewById(R.id.btn_cancel);

        llShare = view.findViewById(R.id.ll_share);


        // All four click targets go to onClick below, which switches on the view id.
        btnCancel.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvWechatCircle.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    /**
     * 展示车辆信息弹框
     */
    public void show(ShowCarDialogModel model) {
        // The dialog is built only once, with the open/close animation and a 256dp width.
        if (mShowCarDataDialog == null) {
            mShowCarDataDialog = new DialogBuilder(mActivity, themeResId, layout).setAnimationsId(R.style.dialog_animation)
                    .setFullScreen(false)
                    .setDialogWidth(DensityUtils.dp2px(mActivity, 256)).build();
        }

        // These window settings run on every show. Zero decor padding and a MATCH_PARENT width
        // stretch the panel edge to edge, bottom gravity anchors it to the screen bottom, and a
        // transparent decor background leaves only the layout's own drawing visible.
        Window window = mShowCarDataDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);//这里使背景 占据整个水平空间
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);


        // Data is applied before showing, so the first frame already has the new model. If the
        // dialog is already visible, the views just update in place.
        initData(model);


        // The isShowing check lets callers call show again to refresh content without showing
        // twice.
        if (!mShowCarDataDialog.isShowing()) {
            mShowCarDataDialog.show();
        }

    }


    private void initData(ShowCarDialogModel model) {


        if (mShowCarDataDialog != null) {
            // A null model leaves every view as it was after the previous show.
            if (model == null) {
                return;
            }



            // The logo is loaded circle-cropped, with icon_logo as both placeholder and error
            // image. A null URL skips loading and keeps the previous image.
            if (model.getCar_logo() != null) {
                GlideImgManager.glideLoaderOther(mActivity, model.getCar_logo(),
                  ivCarIcon, R.mipmap.icon_logo, R.mipmap.icon_logo, GlideImgManager.CIRCLE_CROP, 0);
            }

            if (model.getApp_QRCode() != null) {
                GlideImgManager.glideLoader(mActivity, model.getApp_QRCode(), ivQrCode);
            }

            if (model.getCar_no() != null && !model.getCar_no().isEmpty()) {
                String car_no = model.getCar_no();
                // Masks the middle of the plate. A 7-character plate keeps its first 3 and last
                // characters (ABCDEFG becomes ABC***G), and an 8-character plate keeps its first 4
                // and last (ABCDEFGH becomes ABCD***H). Any other length is shown unmasked.
                if (car_no.length() == 7) {
                    car_no = car_no.substring(0, 3) + "***" + car_no.substring(6, 7);
                } else if (car_no.length() == 8) {
                    car_no = car_no.substring(0, 4) + "***" + car_no.substring(7, 8);
                }
                ViewSetTextUtils.setTextViewText(tvCarNo, car_no);
            } else {
                tvCarNo.setVisibility(View.GONE);
            }




            String drive_mileage = model.getDrive_mileage();
            // Mileage is shown only when present and not the literal "0", giving text such as "里程
            // 120km | <model name>". Otherwise only the model name is shown, and a null model name
            // leaves the previous text.
            if (drive_mileage != null && !model.getDrive_mileage().isEmpty() && !model.getDrive_mileage().equals("0")) {
                ViewSetTextUtils.setTextViewText(tvNumDriveMileage, "里程 "+model.getDrive_mileage() + "km | "+model.getModel_name());
            }else{

                if (model.getModel_name() != null) {
                    ViewSetTextUtils.setTextViewText(tvNumDriveMileage, model.getModel_name());
                }
            }






            String not_wash_car_days = model.getNot_wash_car_days();
            // A missing day count is shown as 0 rather than hiding the sentence.
            if (not_wash_car_days == null || not_wash_car_days.isEmpty()) {
                not_wash_car_days = "0";
            }
            // Html.fromHtml renders the font tag, so only the day count and its unit take the
            // given color.
            tvNotWashCarDays.setText(Html.fromHtml("您的爱车已<font color='#FC2D2D'> " + not_wash_car_days + "天 </font>未洗车"));

            if (model.getWash_car_type_name() != null && !model.getWash_car_type_name().isEmpty()) {
                btnWashCarTypeName.setTextString(model.getWash_car_type_name());
            } else {
                btnWashCarTypeName.setVisibility(View.INVISIBLE);
            }

            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything else. A missing color keeps the button's
            // current background.
            if (model.getWash_car_type_color() != null && !model.getWash_car_type_color().isEmpty()) {
                btnWashCarTypeName.setBgColor(Color.parseColor(model.getWash_car_type_color()));
            }

            if (model.getWash_car_tip() != null) {
                ViewSetTextUtils.setTextViewText(tvWashCarTip, model.getWash_car_tip());
            }

        }

    }

    /**
     * May be called before the first show; it does nothing then.
     */
    public void dismiss() {
        if (mShowCarDataDialog != null) {
            mShowCarDataDialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // tv_wechat, tv_wechat_circle and tv_save map to Share types 0, 1 and 2. Cancel only
        // closes the dialog.
        switch (v.getId()) {
            //取消
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.tv_save:
                Share(2);
                break;
            case R.id.tv_wechat:
                Share(0);
                break;
            case R.id.tv_wechat_circle:
                Share(1);
                break;

            default:
                break;
        }
    }


    private void Share(int type) {
        // Renders the llShare container into a Bitmap using the application context. If this
        // yields null, the user gets a retry toast and the dialog stays open.
        Bitmap bitmap = ViewUtil.convertViewToBitmap(mActivity.getApplicationContext(),llShare);

        if(bitmap ==null){
            T.showShort("未获取到图片信息，请重试");
            return;
        }
        try {
            //0.微信 1.朋友圈 2.保存本地
            if (type == 2) {
                // A non-empty returned string counts as a successful save, and an empty or null
                // one as a failure.
                String s = FileManipulationUtils.saveBtitmapToGallery(mActivity.getApplicationContext(), bitmap, ".png");
                if(!TextUtils.isEmpty(s)){
                    T.showShort(mActivity.getString(R.string.save_success));
                }else{
                    T.showShort(mActivity.getString(R.string.save_fail));
                }
            } else {

                // Types 0 and 1 are passed unchanged to the WeChat share helper.
                WXShareUtils.SharePicture(mActivity, bitmap, type);
            }
        } catch (Exception e) {
            // Exceptions from saving or sharing are only printed, and the finally block still
            // runs.
            e.printStackTrace();
        } finally {
            // Runs on every path that produced a bitmap, including after an exception. It drops
            // the view's drawing cache and closes the dialog.
            llShare.destroyDrawingCache();
            dismiss();
        }

    }
}
