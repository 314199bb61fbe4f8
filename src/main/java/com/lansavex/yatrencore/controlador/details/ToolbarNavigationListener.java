package com.lansavex.yatrencore.controlador.details;

import android.view.View;

import com.lansavex.yatrencore.controlador.base.LayoutActivity;

final class ToolbarNavigationListener implements View.OnClickListener {

    private final DetailsFragment fragment;

    ToolbarNavigationListener(final DetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // Pops the back stack first, then tells the hosting activity the back stack was popped.
        fragment.getFragmentManager().popBackStack();
        ((LayoutActivity) fragment.getActivity()).onBackStackPopped();
    }
}
