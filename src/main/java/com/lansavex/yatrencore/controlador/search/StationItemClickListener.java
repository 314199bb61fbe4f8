/*
 * Handles picking a suggestion from a station drop-down: validates the field, hides the keyboard,
 * moves focus to the dummy view and tells the hosting activity that its back stack was popped.
 */
package com.lansavex.yatrencore.controlador.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.lansavex.yatrencore.controlador.base.LayoutActivity;
import com.lansavex.yatrencore.util.KeyboardUtils;

final class StationItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchFragment fragment;
    private final AutoCompleteTextView autocompleteField;

    StationItemClickListener(SearchFragment fragment, AutoCompleteTextView autocompleteField) {
        this.fragment = fragment;
        this.autocompleteField = autocompleteField;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        autocompleteField.performValidation();
        KeyboardUtils.hideKeyboard(autocompleteField);
        // After focus moves, getActivity is cast to LayoutActivity, so a fragment hosted by any
        // other activity throws ClassCastException.
        fragment.dummyFocus.requestFocus();
        ((LayoutActivity) fragment.getActivity()).onBackStackPopped();
    }
}
