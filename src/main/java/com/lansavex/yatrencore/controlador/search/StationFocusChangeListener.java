/*
 * Clears a station field when it gains focus so typing starts empty, and when it loses focus
 * rewrites it through the fragment from the presenter's current params.
 */
package com.lansavex.yatrencore.controlador.search;

import android.view.View;
import android.widget.AutoCompleteTextView;

final class StationFocusChangeListener implements View.OnFocusChangeListener {
    private final SearchFragment fragment;
    private final AutoCompleteTextView autocompleteField;

    StationFocusChangeListener(SearchFragment fragment, AutoCompleteTextView autocompleteField) {
        this.fragment = fragment;
        this.autocompleteField = autocompleteField;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            autocompleteField.setText("");
        } else {
            // getSearchParams reads the subject, so the text shows the last applied params rather
            // than whatever was typed.
            fragment.setStationText(fragment.getPresenter().getSearchParams(), autocompleteField);
        }
    }
}
