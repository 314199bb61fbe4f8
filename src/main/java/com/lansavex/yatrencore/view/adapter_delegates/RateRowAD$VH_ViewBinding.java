/*
 * ButterKnife binding for the rate row holder: it assigns dismissBtn and rateBtn from the dismiss
 * and rate ids when created, and on unbind clears both fields once, throwing on a repeated unbind.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class RateRowAD$VH_ViewBinding implements Unbinder {
  private RateRowAD.VH target;

  public RateRowAD$VH_ViewBinding(RateRowAD.VH target, View source) {
    this.target = target;

    target.dismissBtn = Utils.findRequiredView(source, R.id.dismiss, "field 'dismissBtn'");
    target.rateBtn = Utils.findRequiredView(source, R.id.rate, "field 'rateBtn'");
  }

  @Override
  public void unbind() {
    RateRowAD.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismissBtn = null;
    target.rateBtn = null;
  }
}
