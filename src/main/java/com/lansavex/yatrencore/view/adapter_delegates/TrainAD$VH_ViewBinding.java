/*
 * ButterKnife binding for TrainAD.VH. The constructor looks up each view of a train row in source
 * by id and stores it in the matching holder field, and unbind clears them again. Each
 * findRequired call throws IllegalStateException naming the field when the id is absent from
 * source, and the typed calls also fail when the view is not a TextView.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class TrainAD$VH_ViewBinding implements Unbinder {
  private TrainAD.VH target;

  public TrainAD$VH_ViewBinding(TrainAD.VH target, View source) {
    this.target = target;

    // warning and priceLayout are fetched as plain Views, since the holder only toggles their
    // visibility.
    target.warning = Utils.findRequiredView(source, R.id.warning, "field 'warning'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.departure = Utils.findRequiredViewAsType(source, R.id.departure, "field 'departure'", TextView.class);
    target.arrival = Utils.findRequiredViewAsType(source, R.id.arrival, "field 'arrival'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.priceLayout = Utils.findRequiredView(source, R.id.priceLayout, "field 'priceLayout'");
    // The priceEuro id fills the priceInteger field; the two names differ.
    target.priceInteger = Utils.findRequiredViewAsType(source, R.id.priceEuro, "field 'priceInteger'", TextView.class);
    target.priceCents = Utils.findRequiredViewAsType(source, R.id.priceCents, "field 'priceCents'", TextView.class);
    target.priceCurrency = Utils.findRequiredViewAsType(source, R.id.priceCurrency, "field 'priceCurrency'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.hoursSeparator = Utils.findRequiredViewAsType(source, R.id.hours_separator, "field 'hoursSeparator'", TextView.class);
  }

  @Override
  public void unbind() {
    TrainAD.VH target = this.target;
    // A second unbind throws. target is dropped before the fields are nulled, so the binding holds
    // no reference to the holder afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warning = null;
    target.name = null;
    target.departure = null;
    target.arrival = null;
    target.duration = null;
    target.priceLayout = null;
    target.priceInteger = null;
    target.priceCents = null;
    target.priceCurrency = null;
    target.message = null;
    target.hoursSeparator = null;
  }
}
