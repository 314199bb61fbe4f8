/*
 * Delegate that draws one stop of a route as a row with arrival and departure hours, the station
 * name and icon, and railway segments above and below. Every bind sets something on each of the
 * eight bound views, picking each color or background from a highlighted or normal resource by
 * flags on the RouteStop, so recycled rows are restyled for the new stop. The StopDetailModel adds
 * whether the segments above and below are hidden.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.model.RouteStop;
import com.lansavex.yatrencore.view.adapter.AbstractDelegate;
import com.lansavex.yatrencore.view.adapter.DelegateViewHolder;

public final class StopDetailAD extends AbstractDelegate {

    public StopDetailAD() {
        super(StopDetailModel.class, R.layout.route_stop_row);
    }

    @Override
    final protected DelegateViewHolder newViewHolder(View base) {
        return new VH(base);
    }

    @Override
    public final void bindViewHolder(DelegateViewHolder viewHolder, int position, Object model) {
        VH vh = ((VH) viewHolder);
        StopDetailModel detail = ((StopDetailModel) model);
        final RouteStop station = detail.station;
        // Arrival and departure are highlighted separately, so a stop can show a highlighted
        // arrival next to a normal departure.
        vh.arrivalTime.setText(station.hourArrival);
        vh.arrivalTime.setTextColor(ContextCompat.getColor(vh.context, station.arrivalHighlighted ?
                R.color.route_stop_time_highlighted :
                R.color.route_stop_time));
        vh.departureTime.setText(station.hourDeparture);
        vh.departureTime.setTextColor(ContextCompat.getColor(vh.context, station.departureHighlighted ?
                R.color.route_stop_time_highlighted :
                R.color.route_stop_time));
        vh.stationName.setText(station.stationName);
        // This overload of setTextAppearance is deprecated on newer API levels. Because it can
        // reset the text color, it runs before the station color is set.
        vh.stationName.setTextAppearance(vh.context, station.stationHighlighted
                ? R.style.AppText : R.style.AppText_Light);
        // stationHighlighted drives the name style and color, the icon color and the railway
        // background together.
        vh.stationName.setTextColor(ContextCompat.getColor(vh.context, station.stationHighlighted ?
                R.color.route_stop_station_highlighted :
                R.color.route_stop_station));
        // only show the separator when both the arrival and the departure hour are present
        vh.timeSeparator.setVisibility(TextUtils.isEmpty(station.hourArrival) || TextUtils.isEmpty(station.hourDeparture) ? View.GONE : View.VISIBLE);
        // hide the railway segments above and below when the model asks for it
        vh.railwayAbove.setVisibility(detail.hideAbove ? View.INVISIBLE : View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the segment's space in the layout.
        vh.railwayBelow.setVisibility(detail.hideBelow ? View.INVISIBLE : View.VISIBLE);

        // Only the icon's color changes here; its text comes from the layout.
        vh.stationIcon.setTextColor(ContextCompat.getColor(vh.context, station.stationHighlighted ?
                R.color.route_stop_icon_highlighted :
                R.color.route_stop_icon));

        // The whole background drawable is swapped, chosen by the same flag as the name and icon.
        vh.railwayHighlight.setBackgroundResource(station.stationHighlighted ?
                R.drawable.stop_highlighted_background :
                R.drawable.stop_background);
    }

    class VH extends DelegateViewHolder {
        @BindView(R.id.arrival_time) TextView arrivalTime;
        @BindView(R.id.departure_time) TextView departureTime;
        @BindView(R.id.station_name) TextView stationName;
        @BindView(R.id.time_separator) TextView timeSeparator;
        @BindView(R.id.station_icon) TextView stationIcon;
        @BindView(R.id.railway_above) View railwayAbove;
        @BindView(R.id.railway_below) View railwayBelow;
        @BindView(R.id.railway_highlight) View railwayHighlight;

        VH(View base) {
            super(base);
        }
    }

    /**
     * Data container for the station hour/row info to display
     */
    public static class StopDetailModel {
        /**
         * Read by bindViewHolder; the private flags below are readable there too because this
         * class is nested.
         */
        final RouteStop station;
        private final boolean hideAbove;
        private final boolean hideBelow;

        /**
         * hideAbove and hideBelow affect only the two railway segments; all other views are shown
         * either way.
         */
        public StopDetailModel(RouteStop station, boolean hideAbove, boolean hideBelow) {
            this.station = station;
            this.hideAbove = hideAbove;
            this.hideBelow = hideBelow;
        }
    }
}
