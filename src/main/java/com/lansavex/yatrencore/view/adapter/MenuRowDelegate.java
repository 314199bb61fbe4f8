/*
 * Delegate that shows any model of the given class in the menu_row layout, wrapping it in a
 * CachedViewHolder and binding nothing.
 */
package com.lansavex.yatrencore.view.adapter;

import android.view.View;

import com.lansavex.yatren.R;

@SuppressWarnings("ALL")
public class MenuRowDelegate<MODEL> extends AbstractDelegate {

    public MenuRowDelegate(Class<MODEL> modelClass) {
        super(modelClass, R.layout.menu_row);
    }

    @Override
    final protected DelegateViewHolder newViewHolder(View base) {
        return new CachedViewHolder(base);
    }
}
