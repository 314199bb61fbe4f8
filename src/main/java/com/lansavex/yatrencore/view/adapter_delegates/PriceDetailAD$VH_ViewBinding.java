/*
 * ButterKnife binding for the price detail holder: it assigns the name, priceEuro and priceCents
 * TextViews from the row when created and sets all three back to null on unbind.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class PriceDetailAD$VH_ViewBinding implements Unbinder {
  private PriceDetailAD.VH target;

  public PriceDetailAD$VH_ViewBinding(PriceDetailAD.VH target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.priceEuro = Utils.findRequiredViewAsType(source, R.id.priceEuro, "field 'priceEuro'", TextView.class);
    target.priceCents = Utils.findRequiredViewAsType(source, R.id.priceCents, "field 'priceCents'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceDetailAD.VH target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.priceEuro = null;
    target.priceCents = null;
  }
}
