/*
 * Binds MyBestComboActivity's annotated view fields: inject looks up each view id in source
 * through the finder and casts the view into the matching field of target, and reset sets all
 * eight fields back to null.
 */
package com.bridevio.icar.activity.mine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridevio.icar.R;
import com.bridevio.icar.view.PagerSlidingTabStrip;

public class MyBestComboActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from the layout; the description string names the
   * field in that error, and each cast must match the view type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.bridevio.icar.activity.mine.MyBestComboActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.stb, "field 'stb'");
    target.stb = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_nodata, "field 'imgNodata'");
    target.imgNodata = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
    target.btnRefresh = (Button) view;
    view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'");
    target.rlNodata = (RelativeLayout) view;
  }

  /**
   * Drops the view references so the target no longer holds views from the old layout.
   */
  public static void reset(com.bridevio.icar.activity.mine.MyBestComboActivity target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.stb = null;
    target.vpContent = null;
    target.tvNodata = null;
    target.imgNodata = null;
    target.btnRefresh = null;
    target.rlNodata = null;
  }
}
