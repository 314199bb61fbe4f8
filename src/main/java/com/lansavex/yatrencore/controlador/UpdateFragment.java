/*
 * Shows the saved update notice and opens its link when the update button is tapped. The text is
 * Spanish when the device country is ES and English otherwise. When the saved info marks the
 * update as mandatory, back is refused, so LayoutActivity finishes instead of popping the stack.
 */
package com.lansavex.yatrencore.controlador;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.controlador.base.LayoutFragment;
import com.lansavex.yatrencore.model.UpdateInfo;
import com.lansavex.yatrencore.util.UpdateModule;

import java.util.Locale;

public class UpdateFragment extends LayoutFragment {

    @BindView(R.id.txtTexto)
    TextView txtTexto;
    /**
     * Loaded in onViewCreated; until then it is null, so isBackAllowed reports true.
     */
    private UpdateInfo info;

    @Override
    public final int getLayoutId() {
        return R.layout.update;
    }

    @Override
    public final boolean isBackAllowed() {
        // Example: mandatory true gives false, so LayoutActivity.onBackPressed calls finish().
        return info == null || !info.getMandatory();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        info = UpdateModule.loadSavedUpdateInfo();
        // Example: country "ES" or "es" picks the Spanish text; "MX" or an empty country picks the
        // English text.
        if ("ES".equalsIgnoreCase(Locale.getDefault().getCountry())) {
            txtTexto.setText(info.getTextoES());
        } else {
            txtTexto.setText(info.getTextoEN());
        }
    }

    @OnClick(R.id.btnActualizar)
    void doActualizar() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUri()));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No app is available to open the update link
        }
    }
}
