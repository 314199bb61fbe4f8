/*
 * Shared rate-prompt logic backed by preferences. shouldShow gathers the rated flag, total usage,
 * the time since the last dismissal and the dismissal count, and hands them to the subclass's
 * isDue. rate opens the app's market page and sets the rated flag, and dismiss bumps the count and
 * stamps the time.
 */
package com.lansavex.yatrencore.util.rate;

import android.app.Activity;

import com.lansavex.yatrencore.util.MarketLauncher;
import com.lansavex.yatrencore.util.Prefs;
import com.lansavex.yatrencore.util.usage.UsageTracker;

import java.util.concurrent.TimeUnit;

public abstract class RatePromptBase implements RatePrompt {

    protected final UsageTracker usageTracker;

    public RatePromptBase(UsageTracker usageTracker) {
        this.usageTracker = usageTracker;
    }

    protected abstract boolean isDue(boolean rated, long usageTime, long sinceLastDismiss, long timesDismissed);

    @Override
    public final boolean shouldShow() {
        // With no stored dismissal the timestamp defaults to 0, making the third argument the
        // whole current epoch time.
        return this.isDue(
                Prefs.getFlag("rps.rated"),
                this.usageTracker.getTotalUsageMillis(),
                System.currentTimeMillis() - Prefs.getLong("rps.dismiss_ts", 0L),
                Prefs.getLong("rps.dismiss_count", 0L));
    }

    @Override
    public final void rate(Activity activity) {
        MarketLauncher.openOwnMarketPage(activity);
        Prefs.setFlag("rps.rated");
    }

    @Override
    public final void dismiss() {
        // Count and time are stored together, so isDue reads the wait for the new count against
        // this dismissal's time.
        Prefs.addLong("rps.dismiss_count", 1L);
        Prefs.putLong("rps.dismiss_ts", System.currentTimeMillis());
    }

    @Override
    public final boolean isSessionLongEnough() {
        // Strictly more than 2 minutes, 120000 ms, of total recorded usage.
        return usageTracker.getTotalUsageMillis() > TimeUnit.MINUTES.toMillis(2L);
    }
}
