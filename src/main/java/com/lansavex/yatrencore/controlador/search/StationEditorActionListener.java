package com.lansavex.yatrencore.controlador.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.lansavex.yatrencore.util.KeyboardUtils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Handles keyboard actions on a station field. Any action closes the dropdown, hides the keyboard,
 * and drops focus, and the event is always consumed.
 */
final class StationEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchFragment fragment;
    private final AutoCompleteTextView originField;
    private final AtomicReference originalText;

    StationEditorActionListener(SearchFragment fragment, AutoCompleteTextView originField, AtomicReference originalText) {
        this.fragment = fragment;
        this.originField = originField;
        this.originalText = originalText;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done or Enter puts back the text captured earlier, but only when the field is non-empty
        // and some text was captured. An empty field stays empty for validation.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (!TextUtils.isEmpty(originField.getText())) {
                String text = (String) originalText.get();
                if (text != null) {
                    originField.setText(text);
                }
            }
        }
        // Validation runs for every action, not just Done or Enter.
        originField.performValidation();
        originField.dismissDropDown();
        KeyboardUtils.hideKeyboard(originField);
        fragment.dummyFocus.requestFocus();
        return true;
    }
}
