/*
 * Binds the two text views of the payment-complete screen and attaches click listeners to the back
 * and go-home buttons, both forwarding to MealPaySuccessActivity.onViewClicked.
 */
package com.bridevio.icar.activity.meal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridevio.icar.R;

public class MealPaySuccessActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MealPaySuccessActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // The two buttons are looked up only to attach listeners and are not stored, which is why
    // reset clears just tvResult and tvTitle.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_go_home, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(MealPaySuccessActivity target) {
    target.tvResult = null;
    target.tvTitle = null;
  }
}
