/*
 * ButterKnife binding for the route loading error holder: on creation it looks up the status icon
 * and error message TextViews and the clickable area in the row, and on unbind it nulls all three
 * fields and throws if called after the bindings were already cleared.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class RouteLoadingErrorAD$VH_ViewBinding implements Unbinder {
  private RouteLoadingErrorAD.VH target;

  public RouteLoadingErrorAD$VH_ViewBinding(RouteLoadingErrorAD.VH target, View source) {
    this.target = target;

    target.statusTextIcon = Utils.findRequiredViewAsType(source, R.id.status_text_icon, "field 'statusTextIcon'", TextView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    // clickableArea is bound as a plain View, so no type check applies.
    target.clickableArea = Utils.findRequiredView(source, R.id.clickable_area, "field 'clickableArea'");
  }

  @Override
  public void unbind() {
    RouteLoadingErrorAD.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTextIcon = null;
    target.errorMessage = null;
    target.clickableArea = null;
  }
}
