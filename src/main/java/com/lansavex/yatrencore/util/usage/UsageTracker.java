/*
 * Measures how long the app has been in use across runs. While at least one activity is started, a
 * timer runs from an elapsedRealtime mark. When the last one stops, the elapsed span is added to a
 * total saved in preferences. getTotalUsageMillis returns that saved total plus the running span,
 * and time only accrues when the Adapter's start and stop callbacks are delivered.
 */
package com.lansavex.yatrencore.util.usage;

import android.app.Activity;
import android.os.SystemClock;

import com.lansavex.yatrencore.lifecycle.ActivityCallbacksAdapter;
import com.lansavex.yatrencore.util.Prefs;

import java.util.LinkedList;
import java.util.List;

public final class UsageTracker {

    /**
     * Holds the started activities; only whether it is empty decides if the timer runs.
     */
    final List<Activity> startedActivities = new LinkedList<>();
    final Object lock = new Object();
    /**
     * Null while no activity is started; otherwise the elapsedRealtime value when the timer last
     * began.
     */
    Long resumedAt = null;

    public Adapter lifecycleCallbacks() {
        return new Adapter(this);
    }

    public long getTotalUsageMillis() {
        // Reads under the lock, so the saved total and the running mark are not seen halfway
        // through a save.
        synchronized (lock) {
            long savedTime = Prefs.getLong("stats.saved_time", 0L);
            // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the
            // span is not skewed by clock adjustments.
            long runningTime = (this.resumedAt == null) ? 0L : (SystemClock.elapsedRealtime() - this.resumedAt);
            return savedTime + runningTime;
        }
    }

    // Runs the usage timer while at least one activity is started and saves the time when none is
    public static final class Adapter extends ActivityCallbacksAdapter {
        final UsageTracker tracker;

        public Adapter(UsageTracker tracker) {
            this.tracker = tracker;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            tracker.startedActivities.add(activity);

            // Example: A starting with nothing running starts the timer; when A opens B, B starts
            // before A stops, so the list never empties and the timer keeps running.
            boolean isStarted = (tracker.resumedAt != null);
            boolean shouldBeStarted = !tracker.startedActivities.isEmpty();

            // Nothing to do when the timer already matches whether any activity is started.
            if (isStarted == shouldBeStarted) {
                return;
            }

            synchronized (tracker.lock) {
                long currentTime = SystemClock.elapsedRealtime();
                if (shouldBeStarted) {
                    tracker.resumedAt = currentTime;
                } else {
                    long elapsed = currentTime - tracker.resumedAt;
                    tracker.resumedAt = null;
                    Prefs.addLong("stats.saved_time", elapsed);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            tracker.startedActivities.remove(activity);

            boolean isStarted = (tracker.resumedAt != null);
            boolean shouldBeStarted = !tracker.startedActivities.isEmpty();

            // When A stops while B is still started the list stays non-empty, so this returns
            // early.
            if (isStarted == shouldBeStarted) {
                return;
            }

            synchronized (tracker.lock) {
                long currentTime = SystemClock.elapsedRealtime();
                if (shouldBeStarted) {
                    tracker.resumedAt = currentTime;
                } else {
                    // Example: timer started at 1000 ms and the last stop at 6000 ms adds 5000 to
                    // the saved total.
                    long elapsed = currentTime - tracker.resumedAt;
                    tracker.resumedAt = null;
                    Prefs.addLong("stats.saved_time", elapsed);
                }
            }
        }
    }
}
