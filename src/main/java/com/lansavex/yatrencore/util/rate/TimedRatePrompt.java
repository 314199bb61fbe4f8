/*
 * Rate prompt that is always offered and becomes due after 90 seconds of use. After each dismissal
 * it waits longer, and once the user has rated it is never due again.
 */
package com.lansavex.yatrencore.util.rate;

import com.lansavex.yatrencore.util.usage.UsageTracker;

import java.util.concurrent.TimeUnit;

public final class TimedRatePrompt extends RatePromptBase {
    public TimedRatePrompt(UsageTracker usageTracker) {
        super(usageTracker);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    // Each dismissal makes the prompt wait longer before showing again
    @Override
    protected boolean isDue(boolean rated, long usageTime, long sinceLastDismiss, long timesDismissed) {
        if (rated) {
            return false;
        }
        // Each branch covers one dismissal count; 6 or more all fall to the 50-day wait.
        if (timesDismissed <= 0L) {
            // Before any dismissal only usage counts: more than 90000 ms.
            return usageTime > TimeUnit.SECONDS.toMillis(90L);
        } else if (timesDismissed <= 1L) {
            return sinceLastDismiss > TimeUnit.DAYS.toMillis(2L);
        } else if (timesDismissed <= 2L) {
            // Example: two dismissals, the last 3 days ago: 3 days is under 4, so not due; past 4
            // days it is.
            return sinceLastDismiss > TimeUnit.DAYS.toMillis(4L);
        } else if (timesDismissed <= 3L) {
            return sinceLastDismiss > TimeUnit.DAYS.toMillis(8L);
        } else if (timesDismissed <= 4L) {
            return sinceLastDismiss > TimeUnit.DAYS.toMillis(16L);
        } else if (timesDismissed <= 5L) {
            return sinceLastDismiss > TimeUnit.DAYS.toMillis(30L);
        } else {
            return sinceLastDismiss > TimeUnit.DAYS.toMillis(50L);
        }
    }
}
