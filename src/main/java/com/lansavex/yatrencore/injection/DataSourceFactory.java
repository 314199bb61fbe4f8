/*
 * Supplies the StationConverter as a RenfeClient built from a Clock, the module's preferences
 * marker and an AnalyticsTracker. The clock and tracker come from the providers passed in, which
 * the components cache. A new client is made on each get, so the components cache this factory
 * too, and every repository user shares one client.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatrencore.util.Clock;
import com.lansavex.yatrencore.util.RenfeClient;
import com.lansavex.yatrencore.util.StationConverter;
import com.lansavex.yatrencore.util.analytics.AnalyticsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceFactory
        implements Factory<StationConverter> {
    private final AppModule module;

    private final Provider<Clock> clockProvider;

    private final Provider<AnalyticsTracker> trackerProvider;

    private DataSourceFactory(AppModule paramAppModule, Provider<Clock> paramProvider1,
                              Provider<AnalyticsTracker> paramProvider2) {
        this.module = paramAppModule;
        this.clockProvider = paramProvider1;
        this.trackerProvider = paramProvider2;
    }

    public static DataSourceFactory create(AppModule paramAppModule, Provider<Clock> paramProvider1, Provider<AnalyticsTracker>
            paramProvider2) {
        return new DataSourceFactory(paramAppModule, paramProvider1, paramProvider2);
    }

    public final StationConverter get() {
        AppModule module = this.module;
        Clock clock = clockProvider.get();
        AnalyticsTracker tracker = trackerProvider.get();

        // Under the default AppModule from YatrenApp, preferences is null; under NoAdsAppModule it
        // is NullPreferences.instance.
        RenfeClient result = new RenfeClient(clock, module.preferences, tracker);
        return Preconditions.checkNotNull((StationConverter) result,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
