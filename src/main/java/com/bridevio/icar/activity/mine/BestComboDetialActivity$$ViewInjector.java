/*
 * Binds the views of the order detail layout to the fields of a BestComboDetialActivity and routes
 * their clicks to its one onClick method. inject looks up each id through the finder in source,
 * casts the View it finds to the field's declared type and stores it on the target. Six of the
 * views also get a click listener that forwards to target.onClick: back, confirm service, refresh,
 * goods description row, refund and store row. reset sets every one of those fields back to null.
 * inject must run after the layout that holds all of these ids is in place, because every lookup
 * is a required one.
 */
package com.bridevio.icar.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridevio.icar.R;
import com.bridevio.icar.view.MyListView;
import com.bridevio.icar.view.RoundAngleImageView;

public class BestComboDetialActivity$$ViewInjector {
  /**
   * Runs the lookups in a fixed order, reusing the single local view for each result. Any id
   * missing from source stops the binding at that point, so fields after it stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.bridevio.icar.activity.mine.BestComboDetialActivity target, Object source) {
    View view;
    // The description string names the field and the handler. ButterKnife puts it in the exception
    // it raises when the id cannot be found.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // The cast must match the widget type in the layout, or a ClassCastException is thrown here.
    target.btnBack = (Button) view;
    // Registered on the same view that was just stored, so the button both fills btnBack and sends
    // its clicks to onClick.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed on unchanged, so onClick can tell the sources apart by
          // switching on view.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sore_name, "field 'tvSoreName'");
    target.tvSoreName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_good_photo, "field 'ivGoodPhoto'");
    target.ivGoodPhoto = (RoundAngleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_model_name, "field 'tvModelName'");
    target.tvModelName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_good_name, "field 'tvGoodName'");
    target.tvGoodName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tvAllPrice'");
    target.tvAllPrice = (TextView) view;
    // tvActrulPay111 and tvActrulPay are separate ids bound to separate fields, even though the
    // names are close.
    view = finder.findRequiredView(source, R.id.tv_actrul_pay111, "field 'tvActrulPay111'");
    target.tvActrulPay111 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_actrul_pay, "field 'tvActrulPay'");
    target.tvActrulPay = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_waitting_goods, "field 'rlWaittingGoods'");
    target.rlWaittingGoods = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_waiting_service, "field 'llWaitingService'");
    target.llWaitingService = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_build_time, "field 'tvOrderBuildTime'");
    target.tvOrderBuildTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_prepar_good_time, "field 'tvOrderPreparGoodTime'");
    target.tvOrderPreparGoodTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_arrive_time, "field 'tvOrderArriveTime'");
    target.tvOrderArriveTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_complete_time, "field 'tvOrderCompleteTime'");
    target.tvOrderCompleteTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_actrul_pay, "field 'btActrulPay' and method 'onClick'");
    target.btActrulPay = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode'");
    target.ivQrcode = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_nodata, "field 'imgNodata'");
    target.imgNodata = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onClick'");
    target.btnRefresh = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'");
    target.rlNodata = (RelativeLayout) view;
    // The field keeps its underscore name, tv_pre_goods_time, and the description string must name
    // it the same way.
    view = finder.findRequiredView(source, R.id.tv_pre_goods_time, "field 'tv_pre_goods_time'");
    target.tv_pre_goods_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_good_des, "field 'rlGoodDes' and method 'onClick'");
    target.rlGoodDes = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_payback_money, "field 'btPaybackMoney' and method 'onClick'");
    target.btPaybackMoney = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_good_name, "field 'lvGoodName'");
    // Cast to the project's MyListView, so the layout must declare that class for this id, not a
    // plain ListView.
    target.lvGoodName = (MyListView) view;
    view = finder.findRequiredView(source, R.id.ll_store, "field 'llStore' and method 'onClick'");
    target.llStore = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Drops every reference the target holds to the bound views, in the same set of fields inject
   * filled. Listeners already set on the views are left in place.
   */
  public static void reset(com.bridevio.icar.activity.mine.BestComboDetialActivity target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.tvSoreName = null;
    target.tvState = null;
    target.ivGoodPhoto = null;
    target.tvModelName = null;
    target.tvGoodName = null;
    target.tvAllPrice = null;
    target.tvActrulPay111 = null;
    target.tvActrulPay = null;
    target.ivIcon = null;
    target.rlWaittingGoods = null;
    target.llWaitingService = null;
    target.tvOrderNum = null;
    target.tvOrderBuildTime = null;
    target.tvOrderPreparGoodTime = null;
    target.tvOrderArriveTime = null;
    target.tvOrderCompleteTime = null;
    target.btActrulPay = null;
    target.ivQrcode = null;
    target.tvNodata = null;
    target.imgNodata = null;
    target.btnRefresh = null;
    target.rlNodata = null;
    target.tv_pre_goods_time = null;
    target.rlGoodDes = null;
    target.btPaybackMoney = null;
    target.lvGoodName = null;
    target.llStore = null;
  }
}
