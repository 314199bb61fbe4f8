/*
 * Works out how long to wait before an ad may be shown. It uses the total app usage time and the
 * time of the last shown ad stored in preferences; markShown records that time.
 */
package com.lansavex.yatrencore.util.ads;

import com.google.android.gms.ads.AdRequest;
import com.lansavex.yatrencore.util.Prefs;
import com.lansavex.yatrencore.util.usage.UsageTracker;

import java.util.concurrent.TimeUnit;

public final class AdCooldown {

    /**
     * 4 minutes, 240000 ms, waited after each shown ad.
     */
    private static final long LONG_COOLDOWN_MS = TimeUnit.MINUTES.toMillis(4L);
    /**
     * 25 seconds, 25000 ms, used both as the minimum usage before any ad and as the wait returned
     * before that.
     */
    private static final long MIN_GAP_MS = TimeUnit.SECONDS.toMillis(25L);

    private final UsageTracker usage;

    public AdCooldown(UsageTracker usage) {
        this.usage = usage;
    }

    // No ads until the app has been used for a while, then a cooldown after each shown ad
    public long getRemainingMillis() {
        long usageMillis = this.usage.getTotalUsageMillis();
        // Example: 10 s of usage returns 25000, however close usage is to the threshold.
        if (usageMillis < MIN_GAP_MS) {
            return MIN_GAP_MS;
        }

        long lastShown = Prefs.getLong("i.l", 0L);
        // No ad recorded yet, so there is no cooldown to wait out.
        if (lastShown <= 0L) {
            return 0L;
        }

        // Example: shown 60000 ms ago gives 240000 - 60000 = 180000; after 4 minutes the max
        // clamps the result to 0.
        return Math.max(0L, lastShown + LONG_COOLDOWN_MS - System.currentTimeMillis());
    }

    public static void markShown() {
        Prefs.putLong("i.l", System.currentTimeMillis());
    }

    public static AdRequest newAdRequest() {
        return new AdRequest.Builder()
                .build();
    }
}
