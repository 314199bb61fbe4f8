/*
 * Click handler for the route error row's retry button. It pushes one event into the presenter's
 * retrySubject, which restarts both the route and the warning loads.
 */
package com.lansavex.yatrencore.controlador.details;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    private final DetailsFragment fragment;

    RetryClickListener(final DetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.getPresenter().retrySubject.onNext(null);
    }
}
