/*
 * Robolectric tests of MainActivity's start-up and its interstitial ad. Time is driven with the
 * main looper's idleFor, and the private interstitialAd field and its listener are read by
 * reflection. AppSandbox.reset runs before each test, so preferences such as the last-shown time
 * under "i.l" and the saved usage under "stats.saved_time" start empty unless a test writes them
 * before startMain.
 */
package com.lansavex.yatren.controlador;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lansavex.yatren.R;
import com.lansavex.yatrencore.AppSandbox;
import com.lansavex.yatrencore.YatrenApp;
import com.lansavex.yatrencore.controlador.search.SearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
    }

    // At start: drawer, search screen, banner, interstitial held back 25 s, usage counted.
    @Test
    public void startOpensDrawerSearchScreenAdsAndTracksUsage() throws Exception {
        MainActivity activity = AppSandbox.startMain().get();

        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);
        View banner = activity.findViewById(R.id.adView);
        assertTrue(banner instanceof AdView);
        assertTrue(banner.isShown());
        assertNull(interstitial(activity));

        // Idling 25 s of main-looper time lets the held-back interstitial load and counts at least
        // that much usage.
        idle(25_000);
        assertTrue(interstitial(activity).isLoaded());
        assertTrue(YatrenApp.getInstance().activityObserver.getTotalUsageMillis() >= 25_000);
    }

    // The interstitial shows on back once due, then the next one waits out the cooldown.
    @Test
    public void interstitialShowsOnBackAndReloadsAfterCooldown() throws Exception {
        MainActivity activity = AppSandbox.startMain().get();
        idle(25_000);
        InterstitialAd shown = interstitial(activity);

        activity.onBackPressed();
        assertFalse(shown.isLoaded());
        assertTrue(AppSandbox.prefs().getLong("i.l", 0) > 0);

        // Backdating the last show by 240 s and idling the same span lets the cooldown lapse, so a
        // new interstitial instance is built and loaded.
        AppSandbox.prefs().edit().putLong("i.l", System.currentTimeMillis() - 240_000).commit();
        idle(240_000);
        assertNotSame(shown, interstitial(activity));
        assertTrue(interstitial(activity).isLoaded());
    }

    @Test
    public void backShowsNoInterstitialBeforeTheCooldownEnds() throws Exception {
        // A saved usage of 30 s is already past the 25 s hold, so the interstitial is loaded right
        // after start without any idling.
        AppSandbox.prefs().edit().putLong("stats.saved_time", 30_000).commit();
        MainActivity activity = AppSandbox.startMain().get();
        InterstitialAd ad = interstitial(activity);
        assertTrue(ad.isLoaded());

        // Shown 230 s ago is still inside the cooldown that the previous test clears at 240 s, so
        // back neither shows the ad nor rewrites "i.l".
        long lastShown = System.currentTimeMillis() - 230_000;
        AppSandbox.prefs().edit().putLong("i.l", lastShown).commit();
        activity.onBackPressed();
        assertTrue(ad.isLoaded());
        assertEquals(lastShown, AppSandbox.prefs().getLong("i.l", 0));
    }

    @Test
    public void failedInterstitialRetriesAfterNetworkErrorAndNoFillOnly() throws Exception {
        AppSandbox.prefs().edit().putLong("stats.saved_time", 30_000).commit();
        MainActivity activity = AppSandbox.startMain().get();

        // A network error retries after about 16 s: nothing is there at 15.9 s, and an ad is
        // loaded at 16.1 s.
        listener(activity).onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        assertNull(interstitial(activity));
        idle(15_900);
        assertNull(interstitial(activity));
        idle(200);
        assertTrue(interstitial(activity).isLoaded());

        // No fill waits about 120 s: nothing at 119.9 s, then loaded at 120.1 s.
        listener(activity).onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        idle(119_900);
        assertNull(interstitial(activity));
        idle(200);
        InterstitialAd ad = interstitial(activity);
        assertTrue(ad.isLoaded());

        // Any other error code, here 0, schedules no retry, so after 200 s the same ad is still
        // held.
        listener(activity).onAdFailedToLoad(0);
        idle(200_000);
        assertSame(ad, interstitial(activity));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Reads the activity's private interstitialAd field; the tests expect null before the
     * held-back load has run.
     */
    private static InterstitialAd interstitial(MainActivity activity) throws Exception {
        Field field = MainActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    /**
     * Takes the AdListener held by the current interstitial, so tests can report load failures
     * directly; it needs an interstitial to exist.
     */
    private static AdListener listener(MainActivity activity) throws Exception {
        Field field = InterstitialAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        return (AdListener) field.get(interstitial(activity));
    }
}
