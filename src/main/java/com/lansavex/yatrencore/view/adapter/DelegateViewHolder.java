/*
 * Base view holder that keeps the item view's context and resources and binds the subclass's
 * @BindView fields through ButterKnife when it is constructed, so subclasses only call super.
 */
package com.lansavex.yatrencore.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class DelegateViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final Resources resources;
    public DelegateViewHolder(View base){
        super(base);
        context = base.getContext();
        resources = context.getResources();
        ButterKnife.bind(this, base);
    }
}
