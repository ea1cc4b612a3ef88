/*
 * Attaches the three views that ExtraValueMealActivity keeps in its list, refresh and empty-image
 * fields, and detaches them again. inject looks up each view id through the finder on the given
 * source, casts it to the field's type and stores it. The quoted field name describes the view if
 * a lookup fails. reset nulls the same three fields.
 */
package com.bridevio.icar.activity.meal;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;

public class ExtraValueMealActivity$$ViewInjector
{
  public ExtraValueMealActivity$$ViewInjector()
  {
  }

  public static void inject(ButterKnife.Finder finder, ExtraValueMealActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.lv_meal, "field 'lvMeal'");
    target.lvMeal = ((ListView)view);
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = ((PullToRefreshView)view);
    view = finder.findRequiredView(source, R.id.img_nodata, "field 'imgNodata'");
    target.imgNodata = ((ImageView)view);
  }

  public static void reset(ExtraValueMealActivity target)
  {
    target.lvMeal = null;
    target.layoutRefresh = null;
    target.imgNodata = null;
  }
}
