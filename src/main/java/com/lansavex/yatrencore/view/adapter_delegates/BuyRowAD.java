/*
 * Delegate for BuyRowModel items in the buy_row layout. Each bind attaches to the card a click
 * listener built from this delegate, which holds the action to run.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.view.adapter.AbstractDelegate;
import com.lansavex.yatrencore.view.adapter.DelegateViewHolder;

import rx.functions.Action0;

/**
 * Simple delegate for the buy row; clicking its card is passed on to the listener.
 */
public final class BuyRowAD extends AbstractDelegate {
    final Action0 listener;

    public BuyRowAD(@NonNull Action0 listener) {
        super(BuyRowModel.class, R.layout.buy_row);
        this.listener = listener;
    }

    @Override
    final protected DelegateViewHolder newViewHolder(View base) {
        return new VH(base);
    }

    /**
     * A fresh listener is set on every bind, replacing whatever an earlier item left on a recycled
     * holder.
     */
    @Override
    public final void bindViewHolder(DelegateViewHolder viewHolder, int position, Object model) {
        ((VH) viewHolder).card.setOnClickListener(new BuyRowClickListener(this));
    }

    class VH extends DelegateViewHolder {
        @BindView(R.id.card) View card;

        VH(View base) {
            super(base);
        }
    }
    /**
     * Empty marker model; its type alone selects this delegate.
     */
    public static class BuyRowModel {}
}
