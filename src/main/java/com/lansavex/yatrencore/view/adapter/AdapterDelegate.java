/*
 * Contract for a delegate that claims the models it can handle, creates view holders for them and
 * binds a model into a holder.
 */
package com.lansavex.yatrencore.view.adapter;

import android.view.ViewGroup;

public interface AdapterDelegate<MODEL, BVH extends DelegateViewHolder> {
        boolean canHandle(Object model);
        BVH createViewHolder(ViewGroup parent);
        void bindViewHolder(BVH viewHolder, int position, MODEL model);
}
