/*
 * ButterKnife binding for TrainDetailsAD.VH. The constructor looks up each view of a detail row in
 * source by id and stores it in the matching holder field, and unbind sets them back to null. A
 * missing id makes the findRequired calls throw IllegalStateException naming the field, and the
 * typed calls also fail when the view is not a TextView.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class TrainDetailsAD$VH_ViewBinding implements Unbinder {
  private TrainDetailsAD.VH target;

  public TrainDetailsAD$VH_ViewBinding(TrainDetailsAD.VH target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.departure = Utils.findRequiredViewAsType(source, R.id.departure, "field 'departure'", TextView.class);
    target.arrival = Utils.findRequiredViewAsType(source, R.id.arrival, "field 'arrival'", TextView.class);
    target.departureStation = Utils.findRequiredViewAsType(source, R.id.departure_station, "field 'departureStation'", TextView.class);
    // transferLayout and the three action views stay plain Views, because the holder only toggles
    // the layout's visibility and sets click listeners on the actions.
    target.transferLayout = Utils.findRequiredView(source, R.id.transfer_layout, "field 'transferLayout'");
    target.arrivalStation = Utils.findRequiredViewAsType(source, R.id.arrival_station, "field 'arrivalStation'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.actionBuy = Utils.findRequiredView(source, R.id.action_buy, "field 'actionBuy'");
    target.actionShare = Utils.findRequiredView(source, R.id.action_share, "field 'actionShare'");
    // The action_calendar id fills the field spelled actionCaelndar, which TrainDetailsAD uses
    // under that same name.
    target.actionCaelndar = Utils.findRequiredView(source, R.id.action_calendar, "field 'actionCaelndar'");
  }

  @Override
  public void unbind() {
    TrainDetailsAD.VH target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.code = null;
    target.date = null;
    target.departure = null;
    target.arrival = null;
    target.departureStation = null;
    target.transferLayout = null;
    target.arrivalStation = null;
    target.duration = null;
    target.actionBuy = null;
    target.actionShare = null;
    target.actionCaelndar = null;
  }
}
