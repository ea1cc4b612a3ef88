/*
 * Binds the views of SelectCarBranActivity's layout to its fields and wires its two buttons.
 * inject looks up each view by id through the finder, casts it into the matching field, and
 * forwards clicks on the back and refresh buttons to the activity's onClick. reset nulls the same
 * nine fields afterwards.
 */
package com.bridevio.icar.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridevio.icar.R;

public class SelectCarBranActivity$$ViewInjector {
  /**
   * findRequiredView fails on a missing id instead of returning null, and the description string
   * names the field in that error. The target is final because the anonymous listeners capture it.
   */
  public static void inject(ButterKnife.Finder finder, final SelectCarBranActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = (Button) view;
    // The clicked view is passed on so that onClick can switch on its id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_select_bran, "field 'tvSelectBran'");
    target.tvSelectBran = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_left, "field 'lvLeft'");
    target.lvLeft = (ListView) view;
    view = finder.findRequiredView(source, R.id.lv_right, "field 'lvRight'");
    target.lvRight = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_nodata, "field 'imgNodata'");
    target.imgNodata = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onClick'");
    target.btnRefresh = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.rlNodata = (RelativeLayout) finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'");
  }

  /**
   * Clears exactly the fields that inject set; the listeners stay attached to the views
   * themselves.
   */
  public static void reset(SelectCarBranActivity target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.tvSelectBran = null;
    target.lvLeft = null;
    target.lvRight = null;
    target.tvNodata = null;
    target.imgNodata = null;
    target.btnRefresh = null;
    target.rlNodata = null;
  }
}
