/*
 * Delegate that shows a route loading error row. The icon text depends on whether the status is a
 * network error, and the model's click listener is attached to the clickable area.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.model.RouteResult;
import com.lansavex.yatrencore.view.adapter.AbstractDelegate;
import com.lansavex.yatrencore.view.adapter.DelegateViewHolder;

public final class RouteLoadingErrorAD extends AbstractDelegate {

    public RouteLoadingErrorAD() {
        super(RouteLoadingErrorModel.class, R.layout.route_loading_error);
    }


    @Override
    final protected DelegateViewHolder newViewHolder(View base) {
        return new VH(base);
    }

    @Override
    public final void bindViewHolder(DelegateViewHolder viewHolder, int position, Object model) {
        VH vh = ((VH) viewHolder);
        RouteLoadingErrorModel errorModel = (RouteLoadingErrorModel) model;
        super.bindViewHolder(viewHolder, position, errorModel);
        // Only NET gets the cloud-off icon; every other status, null included, gets the
        // info-outline icon.
        if (errorModel.errorType == RouteResult.RouteStatus.NET)
            vh.statusTextIcon.setText("{md-cloud-off}");
        else
            vh.statusTextIcon.setText("{md-info-outline}");
        // The listener comes from each model, and a null one clears any listener left on a
        // recycled holder.
        vh.clickableArea.setOnClickListener(errorModel.clickListener);
    }

    class VH extends DelegateViewHolder {

        @BindView(R.id.status_text_icon) TextView statusTextIcon;
        @BindView(R.id.error_message) TextView errorMessage;

        @BindView(R.id.clickable_area) View clickableArea;

        VH(View base) {
            super(base);
        }
    }

    /**
     * Carries the error status and click listener; its private fields are readable by the
     * enclosing delegate because the class is nested.
     */
    public static class RouteLoadingErrorModel {
        private final RouteResult.RouteStatus errorType;
        private final View.OnClickListener clickListener;

        public RouteLoadingErrorModel(RouteResult.RouteStatus errorType, View.OnClickListener clickListener) {
            this.errorType = errorType;
            this.clickListener = clickListener;
        }
    }
}
