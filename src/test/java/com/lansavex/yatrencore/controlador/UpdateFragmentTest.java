/*
 * Checks that a mandatory update stored as JSON under "updates.info_data" before start makes
 * MainActivity show UpdateFragment. In a Spanish locale the fragment shows the Spanish text, and
 * back finishes the activity instead of leaving the fragment.
 */
package com.lansavex.yatrencore.controlador;

import android.widget.TextView;

import com.lansavex.yatren.R;
import com.lansavex.yatren.controlador.MainActivity;
import com.lansavex.yatrencore.AppSandbox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateFragmentTest {
    /**
     * The default locale is captured when the test instance is built and restored after each test,
     * because the test changes it for the whole process.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void mandatoryUpdateInSpainBlocksBack() throws Exception {
        Locale.setDefault(new Locale("es", "ES"));
        AppSandbox.prefs().edit().putString("updates.info_data",
                "{\"upToNumber\":3,\"textoES\":\"Actualiza\",\"textoEN\":\"Update\",\"mandatory\":true}").commit();
        MainActivity activity = AppSandbox.startMain().get();

        assertTrue(activity.getCurrentFragment() instanceof UpdateFragment);
        assertEquals("Actualiza", ((TextView) activity.findViewById(R.id.txtTexto)).getText().toString());
        activity.onBackPressed();
        // Back finishes the activity while UpdateFragment stays current, so a mandatory update
        // cannot be stepped past into the app.
        assertTrue(activity.isFinishing());
        assertTrue(activity.getCurrentFragment() instanceof UpdateFragment);
    }
}
