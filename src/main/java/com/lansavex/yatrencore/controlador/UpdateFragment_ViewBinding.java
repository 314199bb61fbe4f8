/*
 * Binds UpdateFragment's text view and wires the update button to doActualizar through a
 * debouncing click listener. unbind clears both, so the fragment and the button stop referencing
 * each other.
 */
package com.lansavex.yatrencore.controlador;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class UpdateFragment_ViewBinding implements Unbinder {
    private UpdateFragment target;

    /**
     * Kept so unbind can detach the click listener from the same button.
     */
    private View actualizarView;

    public UpdateFragment_ViewBinding(final UpdateFragment updateFragment, View source) {
        this.target = updateFragment;

        View view;
        updateFragment.txtTexto = Utils.findRequiredViewAsType(source, R.id.txtTexto, "field 'txtTexto'", TextView.class);

        // Throws if the layout lacks btnActualizar, naming the bound method in the message.
        view = Utils.findRequiredView(source, R.id.btnActualizar, "method 'doActualizar'");
        this.actualizarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                updateFragment.doActualizar();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateFragment target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txtTexto = null;

        this.actualizarView.setOnClickListener(null);
        this.actualizarView = null;
    }
}
