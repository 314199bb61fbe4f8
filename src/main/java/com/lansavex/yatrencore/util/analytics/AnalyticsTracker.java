/*
 * Sends each named event to both Firebase Analytics and Answers, with no parameters. init must run
 * before trackEvent, since both clients are null until then.
 */
package com.lansavex.yatrencore.util.analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lansavex.yatrencore.YatrenApp;

public final class AnalyticsTracker {

    public FirebaseAnalytics firebaseAnalytics;
    public Answers answers;

    public final YatrenApp app;

    public AnalyticsTracker(YatrenApp app) {
        this.app = app;
    }

    /**
     * Kept apart from the constructor; it fetches both shared client instances.
     */
    public void init() {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(app);
        this.answers = Answers.getInstance();
    }

    public void trackEvent(String eventName) {
        this.firebaseAnalytics.logEvent(eventName, null);
        this.answers.logCustom(new CustomEvent(eventName));
    }
}
