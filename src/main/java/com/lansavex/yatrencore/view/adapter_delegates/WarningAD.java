/*
 * Shows the text of a WarningItem in the warning_detail layout. newViewHolder wraps the view in
 * VH, which WarningAD$VH_ViewBinding fills, and bindViewHolder copies the item text into it.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.view.adapter.AbstractDelegate;
import com.lansavex.yatrencore.view.adapter.DelegateViewHolder;

public final class WarningAD extends AbstractDelegate {
    public WarningAD() {
        super(WarningItem.class, R.layout.warning_detail);
    }

    @Override protected DelegateViewHolder newViewHolder(View itemView) {
        return new VH(itemView);
    }

    @Override public void bindViewHolder(DelegateViewHolder viewHolder, int position, Object item) {
        VH holder = (VH) viewHolder;
        WarningItem warningItem = (WarningItem) item;
        // Written on every bind, so a reused holder shows the current item's text.
        holder.text.setText(warningItem.text);
    }

    class VH extends DelegateViewHolder {
        @BindView(R.id.text) TextView text;

        VH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the text in a final field that is package-private, so bindViewHolder can read it.
     */
    public static class WarningItem {
        final String text;

        public WarningItem(String text) {
            this.text = text;
        }
    }
}
