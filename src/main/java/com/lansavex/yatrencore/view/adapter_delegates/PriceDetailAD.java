/*
 * Delegate that fills a price_detail_row from the Fare in a PriceDetailModel, with the ticket type
 * in name and euros and cents in separate views. Special fares get their ticket type struck
 * through.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.model.Fare;
import com.lansavex.yatrencore.view.adapter.AbstractDelegate;
import com.lansavex.yatrencore.view.adapter.DelegateViewHolder;

public final class PriceDetailAD extends AbstractDelegate{

    /**
     * Static, so one span instance is shared by every row of every instance.
     */
    private final static StrikethroughSpan strikethrough = new StrikethroughSpan();

    public PriceDetailAD(){
        super(PriceDetailModel.class, R.layout.price_detail_row);
    }

    @Override
    public final void bindViewHolder(DelegateViewHolder viewHolder, int position, Object model) {
        VH vh = ((VH)viewHolder);
        Fare fare = ((PriceDetailModel)model).fare;
        // For fares that are not special, plain setText replaces any earlier spannable text, so a
        // recycled row loses its strikethrough.
        if(fare.special){
            // BufferType.SPANNABLE makes getText return a Spannable, which the cast below needs;
            // the span covers the whole text, for example 0 to 5 for a five-character type.
            vh.name.setText(fare.ticketType, TextView.BufferType.SPANNABLE);
            ((Spannable)vh.name.getText()).setSpan(strikethrough, 0, vh.name.getText().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }else
            vh.name.setText(fare.ticketType);
        vh.priceEuro.setText(fare.euros);
        // Cents follow an apostrophe, so cents 50 shows as '50.
        vh.priceCents.setText("'" + fare.cents);
    }

    @Override
    final protected DelegateViewHolder newViewHolder(View base) {
        return new VH(base);
    }


    class VH extends DelegateViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(R.id.priceEuro) TextView priceEuro;
        @BindView(R.id.priceCents) TextView priceCents;

        VH(View base) {
            super(base);
        }
    }
    public static class PriceDetailModel {
        final Fare fare ;
        public PriceDetailModel(Fare fare){
            this.fare = fare;
        }

    }
}
