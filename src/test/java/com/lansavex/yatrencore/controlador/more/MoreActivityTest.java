/*
 * Checks MoreActivity's version text, its rate action and the licences screen it opens. By
 * default, rating starts a view of a market: URI for this package. The second test turns on
 * Robolectric's activity check with only the web store page resolvable, and rating then opens that
 * page instead.
 */
package com.lansavex.yatrencore.controlador.more;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.AppSandbox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
    }

    // The More screen shows the version, rates the app and opens the licences as HTML.
    @Test
    public void moreShowsVersionRatesAndOpensLicences() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals("1.1", ((TextView) more.findViewById(R.id.version)).getText().toString());

        more.findViewById(R.id.rate).performClick();
        AppSandbox.settle();
        assertEquals(Uri.parse("market://details?id=com.lansavex.yatren"),
                shadowOf(more).getNextStartedActivity().getData());

        more.findViewById(R.id.view_licenses).performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        assertEquals(LicensesActivity.class.getName(), intent.getComponent().getClassName());
        // The licences activity is built from the intent that More started, so whatever that
        // intent carries reaches it.
        LicensesActivity licences = Robolectric.buildActivity(LicensesActivity.class, intent).setup().get();
        TextView text = (TextView) licences.findViewById(R.id.licenses_text);
        Spanned shown = (Spanned) text.getText();
        // The licences text is HTML rendered into spans: the tags are gone, the first URLSpan is
        // the privacy link, and LinkMovementMethod makes the links tappable.
        assertTrue(shown.toString().startsWith("Privacy\nYatren shows ads"));
        assertFalse(shown.toString().contains("<b>"));
        URLSpan privacy = shown.getSpans(0, shown.length(), URLSpan.class)[0];
        assertEquals("https://example.com/privacy", privacy.getURL());
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void rateOpensTheWebPageWithoutAStoreApp() {
        // checkActivities makes startActivity fail for intents that nothing resolves, so the
        // market URI has no handler and only the registered web intent can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.lansavex.yatren"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(web, new ResolveInfo());
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();

        more.findViewById(R.id.rate).performClick();
        assertEquals(web.getData(), shadowOf(more).getNextStartedActivity().getData());
    }
}
