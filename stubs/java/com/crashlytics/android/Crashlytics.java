// Stand-in for Crashlytics, which no registry serves: writes each logged exception to the Android
// log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
