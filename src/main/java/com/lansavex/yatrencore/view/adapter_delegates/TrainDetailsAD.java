/*
 * Renders the detail card of one train from a TrainDetailsItem. bindViewHolder fills the VH views
 * with the Journey's name, id, times, duration and combined flag, plus the search criteria's date
 * and station names. When a TrainDetailsListener is present, it then wires the buy, share and
 * calendar views to listeners that capture that row's SearchResult and Journey.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.view.adapter.AbstractDelegate;
import com.lansavex.yatrencore.view.adapter.DelegateViewHolder;

public final class TrainDetailsAD extends AbstractDelegate {
    /**
     * May be null. The click listener classes read it at click time, so it is package-private;
     * being final, it cannot change after they are created.
     */
    final TrainDetailsListener listener;

    public TrainDetailsAD(TrainDetailsListener listener) {
        // Ties this delegate to TrainDetailsItem values and the tren_details_item layout.
        super(TrainDetailsItem.class, R.layout.tren_details_item);
        this.listener = listener;
    }

    @Override protected DelegateViewHolder newViewHolder(View itemView) {
        return new VH(itemView);
    }

    @Override public void bindViewHolder(DelegateViewHolder viewHolder, int position, Object item) {
        VH holder = (VH) viewHolder;
        TrainDetailsItem trainItem = (TrainDetailsItem) item;
        SearchResult searchResult = trainItem.searchResult;
        Journey train = trainItem.train;

        holder.name.setText(train.name);
        holder.code.setText(train.id);
        // The criteria date is formatted by its own toLocalizedString with the holder's context,
        // so criteria and date must be non-null.
        holder.date.setText(searchResult.criteria.date.toLocalizedString(holder.context));
        holder.departure.setText(train.origin.toString());
        // transferLayout is shown when train.combined is true.
        holder.transferLayout.setVisibility(train.combined ? View.VISIBLE : View.GONE);
        holder.arrival.setText(train.destination.toString());
        // Station names come from the search criteria, while the times come from the journey.
        holder.departureStation.setText(searchResult.criteria.origin.name);
        holder.arrivalStation.setText(searchResult.criteria.destination.name);
        holder.duration.setText(train.duration);

        // With no listener, the three action views get no handlers here. Otherwise fresh listeners
        // are made on each bind, so a click reports this row's search result and journey.
        if (listener != null) {
            holder.actionBuy.setOnClickListener(new TrainDetailsBuyClickListener(this, searchResult, train));
            holder.actionShare.setOnClickListener(new TrainDetailsShareClickListener(this, searchResult, train));
            holder.actionCaelndar.setOnClickListener(new TrainDetailsCalendarClickListener(this, searchResult, train));
        }
    }

    /**
     * Package-private fields let TrainDetailsAD$VH_ViewBinding assign them from the same package.
     */
    class VH extends DelegateViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(R.id.code) TextView code;
        @BindView(R.id.date) TextView date;
        @BindView(R.id.departure) TextView departure;
        @BindView(R.id.arrival) TextView arrival;
        @BindView(R.id.departure_station) TextView departureStation;
        @BindView(R.id.transfer_layout) View transferLayout;
        @BindView(R.id.arrival_station) TextView arrivalStation;
        @BindView(R.id.duration) TextView duration;
        @BindView(R.id.action_buy) View actionBuy;
        @BindView(R.id.action_share) View actionShare;
        @BindView(R.id.action_calendar) View actionCaelndar;

        VH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Pairs a Journey with the SearchResult it is shown for; both are read during binding and
     * passed on by the click listeners.
     */
    public static class TrainDetailsItem {
        final SearchResult searchResult;
        final Journey train;

        public TrainDetailsItem(SearchResult searchResult, Journey train) {
            this.searchResult = searchResult;
            this.train = train;
        }
    }

    /**
     * onBuyClicked receives only the search result, while share and calendar also get the journey.
     */
    public interface TrainDetailsListener {
        void onBuyClicked(SearchResult searchResult);
        void onShareClicked(SearchResult searchResult, Journey train);
        void onCalendarClicked(SearchResult searchResult, Journey train);
    }
}
