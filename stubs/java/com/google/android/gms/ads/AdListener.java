// Stand-in for the AdMob SDK's AdListener, which no registry serves: callers override the events
// they need.
package com.google.android.gms.ads;

/**
 * AdMob's AdListener also has onAdOpened and onAdLeftApplication; this one has neither.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
