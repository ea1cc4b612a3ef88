/*
 * Points the four TextViews and view_link of a HintDialog at the views with matching ids under a
 * root view, and sets those fields back to null on unbind.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridevio.icar.R;

public class HintDialog_ViewBinding implements Unbinder {
  private HintDialog target;

  public HintDialog_ViewBinding(HintDialog target) {
    // With no root given, lookups start at the dialog window's decor view, which holds the content
    // set in the HintDialog constructor.
    this(target, target.getWindow().getDecorView());
  }

  public HintDialog_ViewBinding(HintDialog target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here instead of
    // leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvNegativeButton = Utils.findRequiredViewAsType(source, R.id.tv_negativeButton, "field 'tvNegativeButton'", TextView.class);
    target.tvPositiveButton = Utils.findRequiredViewAsType(source, R.id.tv_positiveButton, "field 'tvPositiveButton'", TextView.class);
    target.view_link = Utils.findRequiredView(source, R.id.view_link, "field 'view_link'");
  }

  @Override
  public void unbind() {
    HintDialog target = this.target;
    // The target is cleared first, so a second unbind throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.tvNegativeButton = null;
    target.tvPositiveButton = null;
    target.view_link = null;
  }
}
