package com.lansavex.yatrencore.view.adapter;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;

/**
 * Offers a cached way to acquire views by id. Views need not be butterknifed in this VH as it uses
 * a SparseArray and findViewById instead.
 */

public final class CachedViewHolder extends DelegateViewHolder{
    private final SparseArray<View> viewCache = new SparseArray<>();

    public CachedViewHolder(View base) {
        super(base);
    }

    /**
     * Unchecked cast: asking for the wrong view type fails at the call site, not here.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(@IdRes int viewId) {
        T view = (T) viewCache.get(viewId);
        if (view == null)
            view = (T)itemView.findViewById(viewId);
        // Misses are not cached, so a missing id is searched again on every call.
        if(view != null)
            viewCache.put(viewId, view);
        return view;
    }
}
