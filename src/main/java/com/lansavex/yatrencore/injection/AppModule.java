/*
 * Holds the application and the preferences marker, and creates the app's shared services. The
 * factories call these methods and the components cache the results. Most providers are static and
 * return a fresh object, while provideAdPolicy is an instance method so that a subclass can
 * replace the rate prompt.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatrencore.YatrenApp;
import com.lansavex.yatrencore.util.Clock;
import com.lansavex.yatrencore.util.StationConverter;
import com.lansavex.yatrencore.util.StationRepository;
import com.lansavex.yatrencore.util.analytics.AnalyticsTracker;
import com.lansavex.yatrencore.util.marker.Marker;
import com.lansavex.yatrencore.util.rate.RatePrompt;
import com.lansavex.yatrencore.util.rate.RatePromptBase;
import com.lansavex.yatrencore.util.usage.UsageTracker;

public class AppModule {
    final YatrenApp application;
    /**
     * May be null, since YatrenApp passes null; DataSourceFactory hands it to the data source
     * unchanged.
     */
    final Marker preferences;

    public AppModule(YatrenApp app, Marker prefs) {
        this.application = app;
        this.preferences = prefs;
    }

    static Clock provideClock() {
        return new Clock();
    }

    static StationRepository provideRepository(StationConverter dataSource, AnalyticsTracker
            analyticsTracker) {
        return new StationRepository(dataSource, analyticsTracker);
    }

    RatePrompt provideAdPolicy(UsageTracker observer) {
        // In this default policy isDue always returns false and isSupported returns false, so
        // under this module the prompt is never due and reports itself unsupported.
        return new RatePromptBase(observer) {
            @Override protected boolean isDue(final boolean rated, final long
                    usageTime, final long sinceLastDismiss, final long timesDismissed) {
                return false;
            }

            @Override public boolean isSupported() {
                return false;
            }
        };
    }

    static UsageTracker provideActivityObserver() {
        return new UsageTracker();
    }

    static AnalyticsTracker provideAnalyticsTracker(YatrenApp app) {
        return new AnalyticsTracker(app);
    }
}
