/*
 * ButterKnife binding for the route stop holder: on creation it fills five TextView fields and
 * three plain View fields from the row by id, and on unbind it clears all eight and marks itself
 * cleared.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class StopDetailAD$VH_ViewBinding implements Unbinder {
  private StopDetailAD.VH target;

  public StopDetailAD$VH_ViewBinding(StopDetailAD.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a TextView, naming the field
    // in its message.
    target.arrivalTime = Utils.findRequiredViewAsType(source, R.id.arrival_time, "field 'arrivalTime'", TextView.class);
    target.departureTime = Utils.findRequiredViewAsType(source, R.id.departure_time, "field 'departureTime'", TextView.class);
    target.timeSeparator = Utils.findRequiredViewAsType(source, R.id.time_separator, "field 'timeSeparator'", TextView.class);
    target.stationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationName'", TextView.class);
    target.stationIcon = Utils.findRequiredViewAsType(source, R.id.station_icon, "field 'stationIcon'", TextView.class);
    // The railway views are bound as plain View, so any view type is accepted.
    target.railwayAbove = Utils.findRequiredView(source, R.id.railway_above, "field 'railwayAbove'");
    target.railwayBelow = Utils.findRequiredView(source, R.id.railway_below, "field 'railwayBelow'");
    target.railwayHighlight = Utils.findRequiredView(source, R.id.railway_highlight, "field 'railwayHighlight'");
  }

  @Override
  public void unbind() {
    StopDetailAD.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.arrivalTime = null;
    target.departureTime = null;
    target.timeSeparator = null;
    target.stationName = null;
    target.stationIcon = null;
    target.railwayAbove = null;
    target.railwayBelow = null;
    target.railwayHighlight = null;
  }
}
