/*
 * Binds ComboTryGetPayBackActivity's view fields to views found through the ButterKnife finder and
 * wires click forwarding. inject looks up each id with findRequiredView and casts the view to the
 * field's type. For the five views tied to onClick, it installs a listener that passes the clicked
 * view to target.onClick, which branches on the view id. reset clears the same nine fields.
 */
package com.bridevio.icar.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridevio.icar.R;

public class ComboTryGetPayBackActivity$$ViewInjector {
  /**
   * The description string passed with each id names the field and method in the error ButterKnife
   * raises if that view is absent from source, which here is the activity itself.
   */
  public static void inject(ButterKnife.Finder finder, final ComboTryGetPayBackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = (Button) view;
    // The listener captures the final target and hands the view over unchanged, so the activity's
    // single onClick handles every bound id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvPaybackDesc = (TextView) finder.findRequiredView(source, R.id.tv_payback_desc, "field 'tvPaybackDesc'");
    view = finder.findRequiredView(source, R.id.tv_payback_season, "field 'tvPaybackSeason' and method 'onClick'");
    target.tvPaybackSeason = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.etPaybackDesc = (EditText) finder.findRequiredView(source, R.id.et_payback_desc, "field 'etPaybackDesc'");
    // The photo grid gets a field only; taps on its items reach the activity through the adapter's
    // listener, not through onClick.
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'gvPhoto'");
    target.gvPhoto = (GridView) view;
    view = finder.findRequiredView(source, R.id.iv_slect_or_no, "field 'ivSlectOrNo' and method 'onClick'");
    target.ivSlectOrNo = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_agree_leagy, "field 'tvAgreeLeagy' and method 'onClick'");
    target.tvAgreeLeagy = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Nulls each field that inject set, so the activity no longer holds the views; listeners already
   * attached stay on the views.
   */
  public static void reset(ComboTryGetPayBackActivity target) {
    target.btnBack = null;
    target.tvPaybackDesc = null;
    target.tvPaybackSeason = null;
    target.etPaybackDesc = null;
    target.gvPhoto = null;
    target.ivSlectOrNo = null;
    target.tvAgreeLeagy = null;
    target.btCommit = null;
    target.tvTitle = null;
  }
}
