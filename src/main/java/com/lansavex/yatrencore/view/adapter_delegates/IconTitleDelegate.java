/*
 * Binds icon-and-title menu rows. The MenuRowDelegate base does its shared binding first, then the
 * row's separator, icon text, title and click target are filled from an IconTitleItem.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.view.adapter.CachedViewHolder;
import com.lansavex.yatrencore.view.adapter.DelegateViewHolder;
import com.lansavex.yatrencore.view.adapter.MenuRowDelegate;

public final class IconTitleDelegate extends MenuRowDelegate {

    public IconTitleDelegate() {
        super(IconTitleItem.class);
    }

    @Override public void bindViewHolder(final DelegateViewHolder holder, final int position,
      final Object objItem) {
        // Both casts throw ClassCastException if the holder is not a CachedViewHolder or the item
        // is not an IconTitleItem.
        final CachedViewHolder h = (CachedViewHolder) holder;
        final IconTitleItem item = (IconTitleItem) objItem;
        // The base binding runs before the setters below, so they have the last word on any of
        // these views it touches.
        super.bindViewHolder(h, position, item);
        // The separator is shown or hidden from item.separatorVisible, and it is set on every bind so
        // recycled rows do not keep the old state.
        h.findView(R.id.separator).setVisibility(item.separatorVisible ? View.VISIBLE : View.GONE);
        ((TextView) h.findView(R.id.icon)).setText(item.icon);
        ((TextView) h.findView(R.id.title)).setText(item.titleRes);
        // Assigned on every bind, so a reused row carries no handler from its previous item.
        h.findView(R.id.clickable_area).setOnClickListener(
          item.clickListener);
    }

    public static class IconTitleItem {
        private boolean separatorVisible;
        private final String icon;
        private int titleRes;
        private final View.OnClickListener clickListener;

        public IconTitleItem(boolean separatorVisible, String icon, int titleRes,
          View.OnClickListener clickListener) {
            this.separatorVisible = separatorVisible;
            this.icon = icon;
            this.titleRes = titleRes;
            this.clickListener = clickListener;
        }
    }
}
