/*
 * Shows a single line of text per TransferItem. The transfer_row layout is wrapped in VH, which
 * TransferAD$VH_ViewBinding binds, and bindViewHolder copies the item's text into transferName.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.view.adapter.AbstractDelegate;
import com.lansavex.yatrencore.view.adapter.DelegateViewHolder;

public final class TransferAD extends AbstractDelegate {

    public TransferAD() {
        super(TransferItem.class, R.layout.transfer_row);
    }

    @Override protected DelegateViewHolder newViewHolder(View itemView) {
        return new VH(itemView);
    }

    @Override public void bindViewHolder(DelegateViewHolder viewHolder, int position, Object item) {
        VH holder = (VH) viewHolder;
        // The cast throws ClassCastException for items of any other class.
        TransferItem transferItem = (TransferItem) item;
        holder.transferName.setText(transferItem.text);
    }

    class VH extends DelegateViewHolder {
        @BindView(R.id.transferName) TextView transferName;

        VH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Carries only the text to show, fixed at construction.
     */
    public static class TransferItem {
        final String text;

        public TransferItem(String text) {
            this.text = text;
        }
    }
}
