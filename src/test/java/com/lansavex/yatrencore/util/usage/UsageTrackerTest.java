/*
 * Checks UsageTracker against Robolectric's main-looper clock, which idle moves forward. Time
 * counts only while at least one activity is started and is written to "stats.saved_time" when the
 * last one stops. getTotalUsageMillis adds the running span to the saved value, so a new tracker
 * reads the same total back.
 */
package com.lansavex.yatrencore.util.usage;

import android.app.Activity;
import android.os.Looper;

import com.lansavex.yatren.controlador.MainActivity;
import com.lansavex.yatrencore.AppSandbox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsageTrackerTest {

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
    }

    // Usage time: counted while the app is on screen, kept across a restart.
    @Test
    public void usageCountsWhileStartedAndSurvivesARestart() throws Exception {
        ActivityController<MainActivity> main = AppSandbox.startMain();
        idle(10_000);
        main.pause().stop();
        // The 50,000 ms spent stopped are not counted; the checks allow 100 ms for the activity's
        // own start-up.
        idle(50_000);
        assertEquals(10_000, saved(), 100);

        main.restart().resume();
        idle(5_000);
        main.pause().stop().destroy();
        assertEquals(15_000, saved(), 100);
        // A new tracker reports the saved 10,000 + 5,000, so the total outlives the instance.
        assertEquals(15_000, new UsageTracker().getTotalUsageMillis(), 100);
    }

    @Test
    public void onlyTheFirstStartAndTheLastStopMoveTheTimer() throws Exception {
        UsageTracker tracker = new UsageTracker();
        // The callbacks are called by hand on two plain activities, which isolates the counting of
        // started activities.
        UsageTracker.Adapter callbacks = tracker.lifecycleCallbacks();
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        AppSandbox.prefs().edit().putLong("stats.saved_time", 1_000).commit();

        callbacks.onActivityStarted(first);
        idle(2_000);
        callbacks.onActivityStarted(second);
        idle(3_000);
        // The first stop leaves one activity started, so nothing is saved yet, while the running
        // total is 1,000 + 2,000 + 3,000 = 6,000.
        callbacks.onActivityStopped(first);
        assertEquals(1_000, saved());
        assertEquals(6_000, tracker.getTotalUsageMillis());
        idle(4_000);
        // The last stop saves 6,000 + 4,000 = 10,000; the 5,000 idled afterwards adds nothing.
        callbacks.onActivityStopped(second);
        assertEquals(10_000, saved());
        idle(5_000);
        assertEquals(10_000, tracker.getTotalUsageMillis());
    }

    private static long saved() throws Exception {
        return AppSandbox.prefs().getLong("stats.saved_time", 0);
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock and runs any tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
