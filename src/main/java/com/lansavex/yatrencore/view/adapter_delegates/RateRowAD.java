/*
 * Delegate for RateRowModel items in the rate_row layout. On each bind the rate and dismiss
 * buttons get new listener objects built from this delegate, which holds the onRateClick and
 * onDismissClick actions.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;

import butterknife.BindView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.view.adapter.AbstractDelegate;
import com.lansavex.yatrencore.view.adapter.DelegateViewHolder;

import rx.functions.Action0;

/**
 * This delegate handles the card that asks the user to rate the app, with a rate and a dismiss
 * button.
 */
public final  class RateRowAD extends AbstractDelegate {
    final Action0 onRateClick;
    final Action0 onDismissClick;

    public RateRowAD(Action0 onRateClick, Action0 onDismissClick){
        super(RateRowModel.class, R.layout.rate_row);
        this.onRateClick = onRateClick;
        this.onDismissClick = onDismissClick;
    }

    @Override
    final protected DelegateViewHolder newViewHolder(View base) {
        return new VH(base);
    }

    /**
     * Listeners are replaced on every bind, so a recycled holder does not keep the previous row's
     * listeners.
     */
    @Override
    public final void bindViewHolder(DelegateViewHolder viewHolder, int position, Object model) {
        VH vh = ((VH)viewHolder);
        vh.rateBtn.setOnClickListener(new RateRowRateClickListener(this));
        vh.dismissBtn.setOnClickListener(new RateRowDismissClickListener(this));
    }

    class VH extends DelegateViewHolder{
        @BindView(R.id.dismiss) View dismissBtn;
        @BindView(R.id.rate) View rateBtn;

        VH(View base){
            super(base);
        }
    }
    /**
     * Empty marker model; any instance selects this delegate.
     */
    public static class RateRowModel {}
}
