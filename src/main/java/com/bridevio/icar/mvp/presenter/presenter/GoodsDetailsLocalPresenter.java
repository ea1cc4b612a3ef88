/*
 * Builds product-detail display pieces locally, without network calls, and hands each result to
 * the view through its success callbacks. It derives tag texts from a GoodsModel, builds a tag row
 * view together with its layout parameters, reshapes the tabs of a Material TabLayout through
 * reflection, and opens the store picker only after the fine-location permission is granted. The
 * only state is the view reference passed in at construction.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.presenter.contact.GoodsDetailsLocalContact;
import com.bridevio.icar.mvp.ui.activity.my_store.SelectStoreActivity;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情界面
 */
public class GoodsDetailsLocalPresenter implements GoodsDetailsLocalContact.presenter {

    /**
     * Receives every result directly, since this class has no attached-view check like the network
     * presenters.
     */
    protected GoodsDetailsLocalContact.view view;

    public GoodsDetailsLocalPresenter(GoodsDetailsLocalContact.view view) {
        this.view = view;
    }

    @Override
    public void getLabelList(GoodsModel mGoodsModel, boolean flag) {
        // Texts are added in a fixed order and empty ones are skipped. With flag true only the
        // mailing and spot texts are used; otherwise the order is matching, mailing, spot,
        // free-installation. Example: flag false with only the mailing and spot texts set yields
        // [mailing, spot]. A null model still delivers an empty list.
        List<String> list = new ArrayList<>();
        if (mGoodsModel != null) {
            if (flag) {
                if (!TextUtils.isEmpty(mGoodsModel.getMailing_method_text())) {
                    list.add(mGoodsModel.getMailing_method_text());
                }
                if (!TextUtils.isEmpty(mGoodsModel.getIs_spot_text())) {
                    list.add(mGoodsModel.getIs_spot_text());
                }
            } else {
                if (!TextUtils.isEmpty(mGoodsModel.getIs_matching_text())) {
                    list.add(mGoodsModel.getIs_matching_text());
                }

                if (!TextUtils.isEmpty(mGoodsModel.getMailing_method_text())) {
                    list.add(mGoodsModel.getMailing_method_text());
                }

                if (!TextUtils.isEmpty(mGoodsModel.getIs_spot_text())) {
                    list.add(mGoodsModel.getIs_spot_text());
                }
                if (!TextUtils.isEmpty(mGoodsModel.getIs_free_installation_text())) {
                    list.add(mGoodsModel.getIs_free_installation_text());
                }
            }
        }
        view.getLabelListSuccess(list);
    }

    @Override
    public void getFluidView(Context mActivity, String tag) {

        // Builds a horizontal row holding a 12 by 12 check icon and the tag text at 12sp, with
        // sizes passed through dp2px. params carries 5 of top spacing and 12 of right spacing for
        // placing the row in a FluidLayout. It is returned to the view rather than applied to the
        // row here.
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setGravity(Gravity.CENTER);
        FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtils.dp2px(mActivity, 5), DensityUtils.dp2px(mActivity, 12), 0);
        ImageView iv = new ImageView(mActivity);
        iv.setImageResource(R.mipmap.icon_goods_cpmplete);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtils.dp2px(mActivity, 12),
                DensityUtils.dp2px(mActivity, 12));
        params1.setMargins(0, 0, DensityUtils.dp2px(mActivity, 3), 0);
        iv.setLayoutParams(params1);
        TextView tv = new TextView(mActivity);
        tv.setText(tag);
        tv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_08));
        tv.setTextSize(12);
        linearLayout.addView(iv);
        linearLayout.addView(tv);

        //右侧有问答标识
        if (TextUtils.equals("免费安装", tag)) {
            ImageView iv_qa = new ImageView(mActivity);
            iv_qa.setImageResource(R.mipmap.icon_goods_doubt);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DensityUtils.dp2px(mActivity, 15),
                    DensityUtils.dp2px(mActivity, 15));
            params2.setMargins(DensityUtils.dp2px(mActivity, 3), 0, 0, 0);
            iv_qa.setLayoutParams(params2);
            linearLayout.addView(iv_qa);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DialogBuilder(mActivity)
                            .message("仅包含按正规操作流程安装本商品时的安装服务费用")
                            .cancelText("确定")
                            .build().show();
                }
            });
        }
        view.getFluidViewSuccess(linearLayout, params);
    }

    /**
     * 设置tab长度
     */
    @Override
    public void tabIndicator(Context context, TabLayout tabs) {
        // Reads the private slidingTabIndicator field of TabLayout, the strip that holds the tab
        // views. A lookup or access failure is only printed, and the loop below does nothing while
        // the strip is null.
        Field mTabStrip = null;
        try {
            mTabStrip = tabs.getClass().getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        mTabStrip.setAccessible(true);
        LinearLayout mLinearLayout = null;
        try {
            mLinearLayout = (LinearLayout) mTabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Each tab gets equal weight, zero padding and 50 (through dp2px) of margin on both sides,
        // so the tabs and their indicator shrink by the same amount. Example: two tabs on a
        // 360-wide strip leave 360 - 4 × 50 = 160 to share, roughly 80 per tab.
        int left = DensityUtils.dp2px(context, 50);
        int right = DensityUtils.dp2px(context, 50);
        for (int i = 0; mLinearLayout != null && i < mLinearLayout.getChildCount(); i++) {
            View child = mLinearLayout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1);

            params.setMargins(left, 0, right, 0);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void selectStore(Context context, int source_type, int edit_flag, String sstore_ids, String goods_id, String spu_id, String vehicle_id, RxPermissions rxPermissions) {
        // Choosing a store needs fine location. Once it is granted, SelectStoreActivity opens with
        // every id and flag passed in; on refusal the work goes to AssistUtils.locationRefuse
        // instead.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(isGrant -> {
                    if (isGrant) {
                        SelectStoreActivity.start(context, source_type, edit_flag, sstore_ids, goods_id, spu_id, vehicle_id);
                    } else {
                        AssistUtils.locationRefuse(context, true, true);
                    }
                });
    }


}
