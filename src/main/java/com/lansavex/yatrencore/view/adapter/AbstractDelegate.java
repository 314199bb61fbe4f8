/*
 * Base delegate that matches models by class and inflates one fixed layout, leaving subclasses to
 * wrap the inflated view in their own view holder. The adapter calls canHandle, then
 * createViewHolder, then bindViewHolder, which does nothing unless a subclass overrides it.
 */
package com.lansavex.yatrencore.view.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractDelegate<MODEL, BVH extends DelegateViewHolder> implements AdapterDelegate<MODEL, BVH> {

    private final Class<MODEL> modelClass;
    private final int layoutId;

    public AbstractDelegate( Class<MODEL> modelClass, @LayoutRes int layoutId){
        this.modelClass = modelClass;
        this.layoutId = layoutId;
    }

    @Override
    public final boolean canHandle(Object model) {
        // Instances of subclasses of modelClass match too.
        return modelClass.isAssignableFrom(model.getClass());
    }

    @Override
    public final BVH  createViewHolder( ViewGroup parent) {
        return newViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false));
    }

    protected abstract BVH newViewHolder(View base);

    @Override
    public void bindViewHolder(BVH viewHolder,int position, MODEL model){ }
}
