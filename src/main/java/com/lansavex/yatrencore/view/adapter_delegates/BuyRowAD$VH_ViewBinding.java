/*
 * ButterKnife binding for the buy row holder: it looks up the card view when created and, on
 * unbind, clears the field once and throws if unbound again.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class BuyRowAD$VH_ViewBinding implements Unbinder {
  private BuyRowAD.VH target;

  public BuyRowAD$VH_ViewBinding(BuyRowAD.VH target, View source) {
    this.target = target;

    // findRequiredView fails here if the inflated row has no card id.
    target.card = Utils.findRequiredView(source, R.id.card, "field 'card'");
  }

  @Override
  public void unbind() {
    BuyRowAD.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
  }
}
