/*
 * Shows a banner ad and runs an interstitial ad whose loading is paced by the injected AdCooldown.
 * onCreate loads the banner and then calls loadInterstitialAd. That method either loads an
 * interstitial now or posts reloadTask to try again once the cooldown has run out. Load failures
 * and closing the ad both re-enter the same path. In this class the interstitial is shown only
 * from onBackStackPopped, and onDestroy clears active, cancels the pending reload and drops the
 * ad.
 */
package com.lansavex.yatren.controlador;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lansavex.yatren.R;
import com.lansavex.yatrencore.controlador.base.LayoutActivity;
import com.lansavex.yatrencore.util.ads.AdCooldown;

public final class MainActivity extends LayoutActivity {
    /**
     * Static, so every instance posts to one Handler; each instance removes only its own
     * reloadTask.
     */
    private static final Handler uiHandler = new Handler();

    /**
     * Filled by MainComponentImpl's inject(MainActivity); it must be set before onCreate reaches
     * loadInterstitialAd, which reads it.
     */
    public AdCooldown adScheduler;

    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Checked by ReloadAdRunnable so that a reload firing after onDestroy loads nothing.
     */
    boolean active = false;
    private final Runnable reloadTask = new ReloadAdRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;

        bannerAd = (AdView) findViewById(R.id.adView);
        bannerAd.loadAd(AdCooldown.newAdRequest());

        loadInterstitialAd();
    }

    @Override
    protected void onPause() {
        if (bannerAd != null)
            bannerAd.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null)
            bannerAd.resume();
    }

    @Override
    public void onDestroy() {
        active = false;
        if (bannerAd != null)
            bannerAd.destroy();
        uiHandler.removeCallbacks(reloadTask);
        // With the reference gone, onBackStackPopped shows nothing after destroy.
        interstitialAd = null;
        super.onDestroy();
    }

    void loadInterstitialAd() {
        // Zero or negative means the cooldown has passed; a value of 30000 instead waits 30
        // seconds and then comes back here.
        final long remainingMillis = adScheduler.getRemainingMillis();
        if (remainingMillis <= 0) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.adIdInterstitial));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Network errors retry after 16 seconds and no-fill after 2 minutes; any other
                    // code keeps the ad object and schedules nothing.
                    if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                        interstitialAd = null;
                        scheduleAdReload(16_000);
                    } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                        interstitialAd = null;
                        scheduleAdReload(120_000);
                    }
                }

                @Override
                public void onAdClosed() {
                    // Closing starts the next cycle, so a new ad is loaded or a reload is
                    // scheduled.
                    loadInterstitialAd();
                }
            });
            interstitialAd.loadAd(AdCooldown.newAdRequest());
        } else
            scheduleAdReload(remainingMillis);
    }

    private void scheduleAdReload(final long delayMillis) {
        // Removing first keeps at most one pending reload per instance.
        uiHandler.removeCallbacks(reloadTask);
        uiHandler.postDelayed(reloadTask, delayMillis);
    }

    @Override
    public void onBackStackPopped() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // The ad must be both loaded and out of cooldown; markShown is called before show.
            if (adScheduler.getRemainingMillis() <= 0) {
                AdCooldown.markShown();
                interstitialAd.show();
            }
        }
    }
}
