/*
 * Handles the keyboard action on a station autocomplete field. On Done or Enter with text typed,
 * it puts the first suggestion, read from a shared AtomicReference, into the field. Then, for any
 * editor action, it validates the field, closes the drop-down, hides the keyboard and moves focus
 * to the fragment's dummy view, and it always consumes the action.
 */
package com.lansavex.yatrencore.controlador.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.lansavex.yatrencore.util.KeyboardUtils;

import java.util.concurrent.atomic.AtomicReference;

final class StationEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchFragment fragment;
    private final AutoCompleteTextView autocompleteField;
    /**
     * Read on each action, so it holds whatever value was last set elsewhere; null means there is
     * no suggestion.
     */
    private final AtomicReference<String> firstSuggestion;

    StationEditorActionListener(SearchFragment fragment, AutoCompleteTextView autocompleteField, AtomicReference<String> firstSuggestion) {
        this.fragment = fragment;
        this.autocompleteField = autocompleteField;
        this.firstSuggestion = firstSuggestion;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done or Enter puts in the first suggestion, but only when the field is non-empty
        // and there is a suggestion. An empty field stays empty for validation.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (!TextUtils.isEmpty(autocompleteField.getText())) {
                String text = firstSuggestion.get();
                if (text != null) {
                    autocompleteField.setText(text);
                }
            }
        }
        // Runs for every action, not only Done or Enter, so any editor action ends editing of the
        // field.
        autocompleteField.performValidation();
        autocompleteField.dismissDropDown();
        KeyboardUtils.hideKeyboard(autocompleteField);
        fragment.dummyFocus.requestFocus();
        // Returning true keeps the action from any further default handling.
        return true;
    }
}
