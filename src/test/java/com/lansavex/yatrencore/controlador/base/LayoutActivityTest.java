/*
 * Checks the navigation drawer that LayoutActivity builds in MainActivity: a header row with the
 * app name, then Share and More rows, and ratePrompt reports no support. Rows are clicked through
 * their clickable_area. Started intents are read from Robolectric's shadow activity rather than
 * launched.
 */
package com.lansavex.yatrencore.controlador.base;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.TextView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.AppSandbox;
import com.lansavex.yatrencore.controlador.more.MoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LayoutActivityTest {

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
    }

    // The drawer's header, Share (a chooser with the share text) and More; no Pro item.
    @Test
    public void drawerSharesTheAppAndOpensMore() throws Exception {
        LayoutActivity activity = AppSandbox.startMain().get();
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // The drawer opens without animation and is then settled, so the list has laid out its
        // rows before they are counted.
        AppSandbox.settle();

        assertFalse(activity.ratePrompt.isSupported());
        // Three children: the header at index 0, Share at 1 and More at 2.
        assertEquals(3, activity.drawerList.getChildCount());
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.drawerList.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.menu_share), title(activity.drawerList.getChildAt(1)));
        assertEquals(activity.getString(R.string.menu_other), title(activity.drawerList.getChildAt(2)));

        activity.drawerList.getChildAt(1).findViewById(R.id.clickable_area).performClick();
        // Share starts a chooser that wraps a plain-text ACTION_SEND carrying the share_text
        // string, not the send intent itself.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        activity.drawerList.getChildAt(2).findViewById(R.id.clickable_area).performClick();
        assertEquals(MoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads a row's title view; the header row at index 0 is itself a TextView and is read
     * directly.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }
}
