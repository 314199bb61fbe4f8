/*
 * RecyclerView adapter over a list it keeps by reference. Binding fetches the item at the position
 * and passes it, with the holder cast to the subclass's holder type, to bindItem.
 */
package com.lansavex.yatrencore.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class DelegatingAdapter<E,BVH extends DelegateViewHolder> extends RecyclerView.Adapter {

    private final List<E> items;

    public DelegatingAdapter(List<E> items) {
        this.items = items;
    }

    @NonNull
    public final E getItem(int position) {
        return items.get(position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Changes the list given to the constructor in place, so that list must support clear and
     * addAll; then every row is redrawn.
     */
    public final void setItems( List<E> newItems ){
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BVH)holder, position, getItem(position));
    }

    protected abstract void bindItem(BVH holder, int position, @NonNull E item);
}
