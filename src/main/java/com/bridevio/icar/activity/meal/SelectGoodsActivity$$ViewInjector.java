/*
 * Binds the select-goods screen's views into the activity. It looks up the title text, goods list
 * and pull-to-refresh layout by id in the given source, casts them and stores them in the target's
 * fields. It also routes back-button clicks to the target's onViewClicked. The string passed with
 * each lookup names the field or method the id is for.
 */
package com.bridevio.icar.activity.meal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;

public class SelectGoodsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bridevio.icar.activity.meal.SelectGoodsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_goods, "field 'lvGoods'");
    target.lvGoods = (ListView) view;
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Clears only the three view fields; the click listener set on the back button in inject is left
   * in place.
   */
  public static void reset(com.bridevio.icar.activity.meal.SelectGoodsActivity target) {
    target.tvTitle = null;
    target.lvGoods = null;
    target.layoutRefresh = null;
  }
}
