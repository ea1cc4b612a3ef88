/*
 * Binds the service-store screen's views into the activity. It finds the title text, location
 * view, store list and pull-to-refresh layout by id in the source, casts each to its type and
 * assigns it to the target's field. It also attaches a click listener on the back button that
 * calls the target's onViewClicked. Each lookup carries a string naming the field or method it
 * serves.
 */
package com.bridevio.icar.activity.meal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.view.GetLocationView;

public class ServeStoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bridevio.icar.activity.meal.ServeStoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.location_view, "field 'locationView'");
    target.locationView = (GetLocationView) view;
    view = finder.findRequiredView(source, R.id.lv_store, "field 'lvStore'");
    target.lvStore = (ListView) view;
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
   * Nulls the four view fields only; the back button keeps the listener added in inject.
   */
  public static void reset(com.bridevio.icar.activity.meal.ServeStoreActivity target) {
    target.tvTitle = null;
    target.locationView = null;
    target.lvStore = null;
    target.layoutRefresh = null;
  }
}
