package com.lansavex.yatrencore.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lansavex.yatrencore.YatrenApp;

/**
 * Tells whether a network connection is available before a request is made.
 */
public final class Clock {
    /**
     * False both when there is no active network and when it exists but is not connected.
     */
    public static boolean isNetworkAvailable() {
        final ConnectivityManager manager = (ConnectivityManager) YatrenApp.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
