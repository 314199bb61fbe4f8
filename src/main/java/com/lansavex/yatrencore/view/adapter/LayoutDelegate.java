package com.lansavex.yatrencore.view.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Allows you to inflate multiple RecyclerView positions with a single delegate class.
 * The id of the layout must be passed to the CompositeAdapter positions list as it defines the
 * delegate to use. Nothing is bound for said positions.
 */
public abstract class LayoutDelegate implements AdapterDelegate {
    private final int layoutId;

    public LayoutDelegate(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public final boolean canHandle(Object item) {
        // The item must be a boxed Integer equal to the layout id; other numeric types never
        // match.
        return item instanceof Integer && item.equals(layoutId);
    }

    @Override
    public final DelegateViewHolder createViewHolder(ViewGroup parent) {
        // CachedViewHolder is used because no field binding exists for an arbitrary layout.
        return new CachedViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(layoutId, parent, false));
    }

    @Override
    public final void bindViewHolder(DelegateViewHolder viewHolder, int position, Object data) {

    }
}
