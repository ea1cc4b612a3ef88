/*
 * Looks up each view of the meal payment screen by id, stores it into the matching field of
 * MealPayActivty, and routes clicks on the back button and the pay text to the activity's single
 * onViewClicked handler. inject needs the layout to be in place already, since every lookup is
 * required; reset clears the same twelve fields that inject fills.
 */
package com.bridevio.icar.activity.meal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridevio.icar.R;
import com.bridevio.icar.view.RoundAngleImageView;

public class MealPayActivty$$ViewInjector {
  /**
   * The description passed with each lookup names the field or method that needed the view, and it
   * appears in the error raised when that id is not in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final MealPayActivty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = (Button) view;
    // Both listeners forward the clicked view itself, so onViewClicked tells the back button from
    // the pay text by comparing view ids.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_goods_img, "field 'ivGoodsImg'");
    target.ivGoodsImg = (RoundAngleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_template_name, "field 'tvTemplateName'");
    target.tvTemplateName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_leave_words, "field 'etLeaveWords'");
    target.etLeaveWords = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvCarTip = (TextView) finder.findRequiredView(source, R.id.tv_car_tip, "field 'tvCarTip'");
  }

  /**
   * Drops the activity's references to the bound views; the click listeners attached in inject are
   * not removed here.
   */
  public static void reset(MealPayActivty target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.tvStoreName = null;
    target.ivGoodsImg = null;
    target.tvTemplateName = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.etPhone = null;
    target.etLeaveWords = null;
    target.tvTotalPrice = null;
    target.tvPay = null;
    target.tvCarTip = null;
  }
}
