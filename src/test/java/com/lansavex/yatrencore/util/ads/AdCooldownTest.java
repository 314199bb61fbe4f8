/*
 * Checks AdCooldown.getRemainingMillis, which reads the usage time saved under "stats.saved_time"
 * and the last show time under "i.l". Nothing is shown before 25 seconds of use, and after that
 * there are 240,000 ms (4 minutes) after each markShown.
 */
package com.lansavex.yatrencore.util.ads;

import com.lansavex.yatrencore.AppSandbox;
import com.lansavex.yatrencore.util.usage.UsageTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdCooldownTest {
    private final AdCooldown cooldown = new AdCooldown(new UsageTracker());

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
    }

    @Test
    public void waitsFor25SecondsOfUseThen4MinutesAfterEachShow() throws Exception {
        AppSandbox.prefs().edit().putLong("stats.saved_time", 24_999)
                .putLong("i.l", System.currentTimeMillis() - 600_000).commit();
        // With use below 25,000 ms the full 25,000 is returned, not the 1 ms left, even though the
        // last show is ten minutes old.
        assertEquals(25_000, cooldown.getRemainingMillis());

        AppSandbox.prefs().edit().putLong("stats.saved_time", 25_000).remove("i.l").commit();
        assertEquals(0, cooldown.getRemainingMillis());

        AdCooldown.markShown();
        long remaining = cooldown.getRemainingMillis();
        // Just after markShown, almost all of the 240,000 ms remain.
        assertTrue(remaining > 230_000 && remaining <= 240_000);

        AppSandbox.prefs().edit().putLong("i.l", System.currentTimeMillis() - 180_000).commit();
        remaining = cooldown.getRemainingMillis();
        // 240,000 − 180,000 = 60,000, slightly less as the clock moves on.
        assertTrue(remaining > 50_000 && remaining <= 60_000);

        AppSandbox.prefs().edit().putLong("i.l", System.currentTimeMillis() - 300_000).commit();
        // 300,000 ms is past the 240,000 ms gap, so no wait is left.
        assertEquals(0, cooldown.getRemainingMillis());
    }
}
