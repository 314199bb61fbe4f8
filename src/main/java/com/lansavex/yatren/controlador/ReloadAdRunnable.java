/*
 * Runnable posted by MainActivity that retries loading the interstitial only while the activity is
 * still active.
 */
package com.lansavex.yatren.controlador;

final class ReloadAdRunnable implements Runnable {
    private final MainActivity activity;

    ReloadAdRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        if (activity.active) {
            activity.loadInterstitialAd();
        }
    }
}
