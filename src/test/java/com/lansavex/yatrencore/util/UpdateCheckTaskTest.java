/*
 * Drives the update check through MainActivity. The check stores the time it ran under
 * "updates.info_time" and what it found as JSON under "updates.info_data".
 * UpdateModule.showUpdateIfNeeded pushes the UpdateFragment above the SearchFragment when the
 * info's up-to number is higher than the version it is given. The tests cover four cases: a fresh
 * check at start, a check that clears the saved info, a recent check whose saved info is reused
 * without checking again, and the update screen being pushed only once.
 */
package com.lansavex.yatrencore.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lansavex.yatren.R;
import com.lansavex.yatren.controlador.MainActivity;
import com.lansavex.yatrencore.AppSandbox;
import com.lansavex.yatrencore.controlador.UpdateFragment;
import com.lansavex.yatrencore.controlador.search.SearchFragment;
import com.lansavex.yatrencore.model.UpdateInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTaskTest {
    /**
     * 3 × 3,600,000 = 10,800,000 ms; the tests place the last check one minute either side of it.
     */
    private static final long THREE_HOURS = 3 * 3600_000L;

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
    }

    // At start the check finds a newer version, saves its info and shows the update screen.
    @Test
    public void startCheckShowsANewerVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Installed versionCode 1, so info with up-to number 2 counts as newer.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 1;
        // With no last-check time, the check runs at start.
        AppSandbox.prefs().edit().remove("updates.info_time").commit();
        MainActivity activity = AppSandbox.startMain().get();
        // The check finishes asynchronously, so the test waits until the update screen is current.
        AppSandbox.settleUntil(() -> activity.getCurrentFragment() instanceof UpdateFragment);

        assertEquals(2, (int) UpdateModule.loadSavedUpdateInfo().getUpToNumber());
        // A stored time within the last minute shows the check recorded when it ran.
        assertTrue(AppSandbox.prefs().getLong("updates.info_time", 0) > System.currentTimeMillis() - 60_000);
        TextView text = (TextView) activity.findViewById(R.id.txtTexto);
        assertEquals("New version with updated timetables.", text.getText().toString());

        // The update button opens the app's store page with ACTION_VIEW and a market URI.
        activity.findViewById(R.id.btnActualizar).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("market://details?id=com.lansavex.yatren"), open.getData());

        // Back returns to search without finishing the activity, because the update screen was
        // pushed on the back stack above it.
        activity.onBackPressed();
        AppSandbox.settle();
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nothingToDoClearsTheSavedInfo() throws Exception {
        // One minute past the three-hour window, so the start runs a new check, whose answer
        // removes the saved info and moves the stored time forward.
        long lastCheck = System.currentTimeMillis() - THREE_HOURS - 60_000;
        AppSandbox.prefs().edit().putLong("updates.info_time", lastCheck)
                .putString("updates.info_data", "{\"upToNumber\":3,\"date\":\"2026-01-15T00:00:00Z\"}").commit();
        MainActivity activity = AppSandbox.startMain().get();
        AppSandbox.settleUntil(() -> Prefs.getString("updates.info_data", null) == null);

        assertTrue(AppSandbox.prefs().getLong("updates.info_time", 0) > lastCheck);
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);
    }

    @Test
    public void withinThreeHoursTheSavedInfoDecides() throws Exception {
        // One minute inside the window: no new check runs, the saved up-to number 3 decides at
        // once without settling, and the stored time stays as it was.
        long lastCheck = System.currentTimeMillis() - THREE_HOURS + 60_000;
        AppSandbox.prefs().edit().putLong("updates.info_time", lastCheck)
                .putString("updates.info_data", "{\"upToNumber\":3,\"textoEN\":\"Saved news\"}").commit();
        MainActivity activity = AppSandbox.startMain().get();

        assertTrue(activity.getCurrentFragment() instanceof UpdateFragment);
        assertEquals(lastCheck, AppSandbox.prefs().getLong("updates.info_time", 0));
    }

    @Test
    public void updateScreenOnlyForANewerVersionAndOnlyOnce() throws Exception {
        MainActivity activity = AppSandbox.startMain().get();
        // Null info, and info whose up-to number equals the given 2, both leave search in front;
        // only a higher number shows the update.
        UpdateModule.showUpdateIfNeeded(2, null);
        UpdateModule.showUpdateIfNeeded(2, UpdateInfo.parseJson("{\"upToNumber\":2}"));
        AppSandbox.settle();
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);

        AppSandbox.prefs().edit().putString("updates.info_data", "{\"upToNumber\":3}").commit();
        UpdateModule.showUpdateIfNeeded(2, UpdateModule.loadSavedUpdateInfo());
        AppSandbox.settle();
        // A second call with the same saved info adds no second entry, so the back stack holds
        // one.
        UpdateModule.showUpdateIfNeeded(2, UpdateModule.loadSavedUpdateInfo());
        AppSandbox.settle();
        assertTrue(activity.getCurrentFragment() instanceof UpdateFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Malformed saved data makes loadSavedUpdateInfo return null.
        AppSandbox.prefs().edit().putString("updates.info_data", "{not json").commit();
        assertNull(UpdateModule.loadSavedUpdateInfo());
    }
}
