/*
 * Touch listener that takes focus off both station fields: it hides the keyboard for each
 * autocomplete field and moves focus to the fragment's dummy view.
 */
package com.lansavex.yatrencore.controlador.search;

import android.view.MotionEvent;
import android.view.View;

import com.lansavex.yatrencore.util.KeyboardUtils;

final class FocusOnTouchListener implements View.OnTouchListener {
    private final SearchFragment fragment;

    FocusOnTouchListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Captured before anything changes; returning true consumes the touch only when a
        // suggestion popup was showing, and any other touch passes on.
        final boolean wasShowing = fragment.autocompleteOrigin.isPopupShowing() || fragment.autocompleteDestination.isPopupShowing();
        KeyboardUtils.hideKeyboard(fragment.autocompleteOrigin);
        KeyboardUtils.hideKeyboard(fragment.autocompleteDestination);
        fragment.dummyFocus.requestFocus();
        return wasShowing;
    }
}
