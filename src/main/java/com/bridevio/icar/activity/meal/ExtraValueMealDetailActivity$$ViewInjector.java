/*
 * Binds the views of ExtraValueMealDetailActivity's layout to its fields and wires their clicks.
 * inject looks each id up in a source through ButterKnife's Finder, casts the view to the field's
 * type and assigns it, and reset clears those same fields. Every plain click is forwarded to the
 * single target.onViewClicked, which tells the views apart by id, and the goods list forwards only
 * the row position to onViewItemClick. inject must run once the layout is in place, because every
 * lookup is required. reset only nulls fields and leaves the listeners set on the views.
 */
package com.bridevio.icar.activity.meal;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridevio.common.view.MyListView;
import com.bridevio.icar.R;
import com.bridevio.icar.view.banner.ConvenientBanner;

public class ExtraValueMealDetailActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can still call back into it after inject returns.
   * Lookups run in a fixed order. The first id missing from source stops the binding with an error
   * that carries that entry's description string, so later fields stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final ExtraValueMealDetailActivity target, Object source) {
    View view;
    // The local view is reused for every lookup, so each listener has to be attached before the
    // next assignment overwrites it.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (ConvenientBanner) view;
    // vgBack is both stored and given a click listener; onViewClicked treats its click as a back
    // action.
    view = finder.findRequiredView(source, R.id.vg_back, "field 'vgBack' and method 'onViewClicked'");
    target.vgBack = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_template_name, "field 'tvTemplateName'");
    target.tvTemplateName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_select_store, "field 'llSelectStore' and method 'onViewClicked'");
    target.llSelectStore = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_store_info, "field 'rlStoreInfo' and method 'onViewClicked'");
    target.rlStoreInfo = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = (TextView) view;
    // The goods list reacts to row clicks rather than a plain click. The cast to AdapterView is
    // what gives access to setOnItemClickListener.
    view = finder.findRequiredView(source, R.id.lv_goods, "field 'lvGoods' and method 'onViewItemClick'");
    target.lvGoods = (MyListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only p2, the row position, is passed on. The parent, row view and row id are dropped,
          // so onViewItemClick indexes the goods list by position alone.
          target.onViewItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy'");
    target.llBuy = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layoutNodata'");
    // layoutNodata needs no cast because its field is declared as a plain View.
    target.layoutNodata = view;
    view = finder.findRequiredView(source, R.id.tv_penalty_money, "field 'tvPenaltyMoney'");
    target.tvPenaltyMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_sold_out, "field 'rlSoldOut'");
    target.rlSoldOut = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_more_store, "field 'tvMoreStore'");
    target.tvMoreStore = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_select_store, "field 'tvSelectStore'");
    target.tvSelectStore = (TextView) view;
    // btn_know and btn_back get click listeners but no fields, so the activity can only reach them
    // through the click callback.
    view = finder.findRequiredView(source, R.id.btn_know, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that inject assigned. The listeners stay attached to the views and
   * still hold a reference to the target.
   */
  public static void reset(ExtraValueMealDetailActivity target) {
    target.banner = null;
    target.vgBack = null;
    target.ivShare = null;
    target.tvTemplateName = null;
    target.tvPrice = null;
    target.llSelectStore = null;
    target.tvStoreName = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.rlStoreInfo = null;
    target.tvArriveTime = null;
    target.lvGoods = null;
    target.scrollView = null;
    target.webView = null;
    target.tvNodata = null;
    target.btnRefresh = null;
    target.llBuy = null;
    target.layoutNodata = null;
    target.tvPenaltyMoney = null;
    target.btnBuy = null;
    target.rlSoldOut = null;
    target.tvTitle = null;
    target.tvMoreStore = null;
    target.tvSelectStore = null;
  }
}
