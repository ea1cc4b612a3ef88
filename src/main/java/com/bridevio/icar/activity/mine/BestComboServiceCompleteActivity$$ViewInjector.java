/*
 * Binds the activity's back button, title text and sure button by id and sends clicks on both
 * buttons to the activity's onClick. ButterKnife's findRequiredView throws with the given
 * description if a view is absent. reset nulls the three fields.
 */
package com.bridevio.icar.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridevio.icar.R;

public class BestComboServiceCompleteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bridevio.icar.activity.mine.BestComboServiceCompleteActivity target, Object source) {
    View view;
    // The same view variable is reused so the listener can be attached right after the field is
    // assigned.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
          {
            target.onClick(p0);
          }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
          {
            target.onClick(p0);
          }
      });
  }

  /**
   * Clears the references to the three views without removing the click listeners.
   */
  public static void reset(com.bridevio.icar.activity.mine.BestComboServiceCompleteActivity target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.btnSure = null;
  }
}
