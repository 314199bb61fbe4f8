package com.lansavex.yatrencore;

import android.content.SharedPreferences;
import android.os.Looper;

import com.lansavex.yatren.controlador.MainActivity;
import com.lansavex.yatrencore.util.Prefs;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in server, preferences cleared between tests, the app started
 * from its launcher activity, and waiting for its background work.
 */
public final class AppSandbox {
    private static StubServer server;

    /**
     * Starts the stand-in server once and clears what an earlier test left in the preferences,
     * which Prefs keeps for the whole run. The update check is marked as just done, so only the
     * tests of the update check meet it.
     */
    public static void reset() throws Exception {
        if (server == null) {
            server = StubServer.start();
        }
        // commit, not apply, so the cleared values are written before the test goes on.
        prefs().edit().clear().putLong("updates.info_time", System.currentTimeMillis()).commit();
        // Butter Knife blocks every click until a main-looper task re-enables them; a test that
        // ends before that task runs would leave the next test's clicks blocked.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    public static SharedPreferences prefs() throws Exception {
        // Called only so Prefs has been used before its private field is read; the result is
        // ignored.
        Prefs.getLong("", 0L);
        Field field = Prefs.class.getDeclaredField("prefs");
        field.setAccessible(true);
        return (SharedPreferences) field.get(null);
    }

    public static ActivityController<MainActivity> startMain() {
        // setup() takes the activity through to resume; settle then runs the main-thread work that
        // posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /** Runs what is due on the main thread. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background threads work, running the main thread between, until the condition holds. */
    public static void settleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s of sleeping, before the assertion fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            settle();
        }
        // Checked once more, so a condition met in the last round still passes.
        assertTrue("the app did not settle in time", condition.getAsBoolean());
    }
}
