/*
 * For each position, the adapter picks the first delegate whose canHandle accepts the item and
 * uses that delegate's index in the list as the view type. onCreateViewHolder and bindItem look
 * the delegate up again by that index, so the list order must stay fixed once views exist. The
 * Builder collects delegates in order.
 */
package com.lansavex.yatrencore.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An Adapter that can work with multiple data models, and delegates the handling of each model
 * type (bind, createVH, etc) to classes that implement AdapterDelegate.
 *
 * @see AdapterDelegate
 * @see AbstractDelegate
 */

public final  class CompositeAdapter<E> extends DelegatingAdapter {

    private final List<AdapterDelegate<? extends E,? extends DelegateViewHolder>> delegates;

    public CompositeAdapter(  List<AdapterDelegate<? extends E,? extends DelegateViewHolder>> delegates,
                               List<E> items){
        super(items);
        this.delegates = delegates;
    }

    @Override
    public final int getItemViewType(int position){
        // Example: with delegates [header, price] and a price model, header refuses it, so the
        // view type is 1. When two delegates accept the same item, the earlier one wins.
        int i = 0;
        Object item = getItem(position);
        for( AdapterDelegate<? extends E, ? extends  DelegateViewHolder> delegate :delegates ){
            if (delegate.canHandle(item))
                return i;
            i++;
        }
        // An item that no delegate accepts stops the adapter here instead of getting a view.
        throw new RuntimeException("Unable to adapt model " + item);

    }

    /**
     * The holder's view type is the index from getItemViewType, so the delegate that created the
     * holder also binds it.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final void bindItem(DelegateViewHolder holder, int position, @NonNull Object item) {
        ((AdapterDelegate) delegates.get(holder.getItemViewType())).bindViewHolder(holder, position, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.get(viewType).createViewHolder(parent);
    }


    /**
     * The builder starts with an empty, mutable item list; rows appear once setItems fills it.
     */
    public final static class Builder<E>{
        private List<E> items = new ArrayList<>();
        private List<AdapterDelegate<? extends E,? extends DelegateViewHolder>> delegates = new ArrayList<>();

        public final Builder<E> add(AdapterDelegate<? extends E, ? extends  DelegateViewHolder> delegate){
            delegates.add(delegate);
            return this;
        }

        public final CompositeAdapter<E> build(){
            // The adapter receives the builder's own lists rather than copies.
            return new CompositeAdapter<>(delegates, items);
        }
    }
}
