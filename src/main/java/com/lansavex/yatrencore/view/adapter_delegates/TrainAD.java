/*
 * Renders train rows from TrainItem values. newViewHolder wraps the inflated view in VH, which
 * TrainAD$VH_ViewBinding fills. bindViewHolder copies one Journey's name, times, duration, note
 * flag, price or message, and departed styling into it. Each visibility and colour is written on
 * every bind, so a reused holder keeps nothing from its previous row. Clicks go through a
 * TrainClickListener that carries the bound SearchResult and Journey to the constructor's
 * OnTrainClickListener.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.model.Itinerary;
import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.view.adapter.AbstractDelegate;
import com.lansavex.yatrencore.view.adapter.DelegateViewHolder;

public final class TrainAD extends AbstractDelegate {
    /**
     * May be null, which leaves rows without a click handler. TrainClickListener reads it at click
     * time, which is why it has package visibility.
     */
    final OnTrainClickListener listener;

    public TrainAD(OnTrainClickListener listener) {
        // Ties this delegate to TrainItem values and the tren_list_item layout.
        super(TrainItem.class, R.layout.tren_list_item);
        this.listener = listener;
    }

    @Override protected DelegateViewHolder newViewHolder(View itemView) {
        return new VH(itemView);
    }

    @Override public void bindViewHolder(DelegateViewHolder viewHolder, int position, Object item) {
        VH holder = (VH) viewHolder;
        TrainItem trainItem = (TrainItem) item;
        SearchResult searchResult = trainItem.searchResult;
        Journey train = trainItem.train;

        // TextUtils.isEmpty treats null and the empty string alike, so the warning shows only for
        // a note that has text.
        holder.warning.setVisibility(!TextUtils.isEmpty(train.note) ? View.VISIBLE : View.GONE);

        holder.name.setText(train.name);
        // origin and destination are shown through toString, so neither may be null.
        holder.departure.setText(train.origin.toString());
        holder.arrival.setText(train.destination.toString());

        holder.duration.setText(train.duration);

        // There are three cases. No itinerary hides both price and message. An itinerary without a
        // total hides the price and shows its label only when selected. One with a total shows the
        // price and hides the message. For example, total null with selected true gives a hidden
        // price and the label as the message.
        if (train.itinerary != null) {
            Itinerary itinerary = train.itinerary;
            if (itinerary.total == null) {
                holder.priceLayout.setVisibility(View.GONE);
                holder.message.setVisibility(itinerary.selected ? View.VISIBLE : View.GONE);
                if (itinerary.selected){
                    holder.message.setText(itinerary.label);
                }
            } else {
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.message.setVisibility(View.GONE);
                holder.priceInteger.setText(itinerary.total.euros);
                // The cents get a leading apostrophe, so 12 euros and 50 cents read as "12"
                // followed by "'50".
                holder.priceCents.setText("'" + itinerary.total.cents);
                // The message is also emptied, so its old label does not stay in the hidden view.
                holder.message.setText("");
            }
        } else {
            holder.priceLayout.setVisibility(View.GONE);
            holder.message.setVisibility(View.GONE);
        }

        // The departed flag switches every styled view to its disabled look. The text appearance
        // is set first because it also sets the text colour, and the explicit colours below must
        // come after it to win.
        holder.itemView.setBackgroundResource(train.departed ? R.drawable.train_disabled_row : R.drawable.train_row);

        holder.departure.setTextAppearance(holder.context,train.departed ? R.style.AppText_Light : R.style.AppText);
        holder.hoursSeparator.setTextAppearance(holder.context,train.departed ? R.style.AppText_Light : R.style.AppText);
        holder.arrival.setTextAppearance(holder.context, train.departed ? R.style.AppText_Light : R.style.AppText);

        // Name, duration and price views take only a colour, not a text appearance;
        // ContextCompat.getColor resolves each colour against the holder's context.
        holder.name.setTextColor(ContextCompat.getColor(holder.context, train.departed ? R.color.train_row_name_disabled : R.color.train_row_name));
        holder.departure.setTextColor(ContextCompat.getColor(holder.context, train.departed ? R.color.train_row_hours_disabled : R.color.train_row_hours));
        holder.arrival.setTextColor(ContextCompat.getColor(holder.context, train.departed ? R.color.train_row_hours_disabled : R.color.train_row_hours));
        holder.hoursSeparator.setTextColor(ContextCompat.getColor(holder.context, train.departed ? R.color.train_row_hours_separator_disabled : R.color.train_row_hours_separator));
        holder.duration.setTextColor(ContextCompat.getColor(holder.context, train.departed ? R.color.train_row_hours_duration_disabled : R.color.train_row_hours_duration));
        holder.priceInteger.setTextColor(ContextCompat.getColor(holder.context, train.departed ? R.color.train_row_price_color_disabled : R.color.train_row_price_color));
        holder.priceCents.setTextColor(ContextCompat.getColor(holder.context, train.departed ? R.color.train_row_price_color_disabled : R.color.train_row_price_color));
        holder.priceCurrency.setTextColor(ContextCompat.getColor(holder.context, train.departed ? R.color.train_row_price_color_disabled : R.color.train_row_price_color));


        // A new listener is made on each bind, so a click reports this row's search result and
        // journey and not those of an earlier item bound to the same holder.
        if (listener != null) {
            holder.itemView.setOnClickListener(
              new TrainClickListener(
                this,
                searchResult,
                train
              )
            );
        }
    }

    /**
     * The fields are package-private because TrainAD$VH_ViewBinding, a separate class in this
     * package, assigns them.
     */
    class VH extends DelegateViewHolder {
        @BindView(R.id.departure) TextView departure;
        @BindView(R.id.hours_separator) TextView hoursSeparator;
        @BindView(R.id.duration) TextView duration;
        @BindView(R.id.arrival) TextView arrival;
        @BindView(R.id.message) TextView message;
        @BindView(R.id.warning) View warning;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.priceCurrency) TextView priceCurrency;
        @BindView(R.id.priceCents) TextView priceCents;
        @BindView(R.id.priceEuro) TextView priceInteger;
        @BindView(R.id.priceLayout) View priceLayout;

        VH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Pairs a Journey with the SearchResult it is shown for, so a row click can report both.
     */
    public static class TrainItem {
        final SearchResult searchResult;
        final Journey train;

        public TrainItem(SearchResult searchResult, Journey train) {
            this.searchResult = searchResult;
            this.train = train;
        }
    }

    public interface OnTrainClickListener {
        void onTrainSelected(SearchResult searchResult, Journey train);
    }
}
