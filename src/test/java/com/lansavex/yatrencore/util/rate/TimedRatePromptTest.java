/*
 * Checks TimedRatePrompt against usage time ("stats.saved_time") and its own "rps.dismiss_count"
 * and "rps.dismiss_ts" preferences. The prompt is due once use passes 90 seconds, and the session
 * counts as long enough past 120 seconds. Each dismissal pushes the next prompt further out, and
 * rating stops it for good.
 */
package com.lansavex.yatrencore.util.rate;

import android.app.Activity;
import android.net.Uri;

import com.lansavex.yatrencore.AppSandbox;
import com.lansavex.yatrencore.util.usage.UsageTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimedRatePromptTest {
    private final TimedRatePrompt prompt = new TimedRatePrompt(new UsageTracker());

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
    }

    @Test
    public void firstPromptAfter90SecondsAndBuyProAfterTwoMinutesOfUse() throws Exception {
        assertTrue(prompt.isSupported());
        // Both limits are strict: exactly 90,000 ms is not enough and 90,001 is; the same holds at
        // 120,000 below.
        usage(90_000);
        assertFalse(prompt.shouldShow());
        usage(90_001);
        assertTrue(prompt.shouldShow());

        usage(120_000);
        assertFalse(prompt.isSessionLongEnough());
        usage(120_001);
        assertTrue(prompt.isSessionLongEnough());
    }

    @Test
    public void eachDismissalWaitsLongerUpTo50Days() throws Exception {
        usage(600_000);
        // Waits after the first to seventh dismissal: doubling from 2 to 16 days, then 30, then 50
        // days for every later dismissal.
        long[] waitDays = {2, 4, 8, 16, 30, 50, 50};
        for (int i = 0; i < waitDays.length; i++) {
            prompt.dismiss();
            assertEquals(i + 1, AppSandbox.prefs().getLong("rps.dismiss_count", 0));
            // Right after a dismissal the prompt is not due; the stored dismissal time is then set
            // one minute short of the wait and one minute past it.
            assertFalse(prompt.shouldShow());
            long wait = TimeUnit.DAYS.toMillis(waitDays[i]);
            dismissedAgo(wait - 60_000);
            assertFalse("after dismissal " + (i + 1), prompt.shouldShow());
            dismissedAgo(wait + 60_000);
            assertTrue("after dismissal " + (i + 1), prompt.shouldShow());
        }
    }

    @Test
    public void neverAgainOnceRated() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        usage(600_000);
        // Rating opens the store page and ends the prompt, so even a dismissal followed by 400
        // days brings no prompt.
        prompt.rate(activity);
        assertEquals(Uri.parse("market://details?id=com.lansavex.yatren"),
                shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(prompt.shouldShow());
        prompt.dismiss();
        dismissedAgo(TimeUnit.DAYS.toMillis(400));
        assertFalse(prompt.shouldShow());
    }

    /**
     * Writes the usage time directly, replacing whatever the tracker saved.
     */
    private static void usage(long millis) throws Exception {
        AppSandbox.prefs().edit().putLong("stats.saved_time", millis).commit();
    }

    private static void dismissedAgo(long millis) throws Exception {
        AppSandbox.prefs().edit().putLong("rps.dismiss_ts", System.currentTimeMillis() - millis).commit();
    }
}
