/*
 * Supplies an AnalyticsTracker by passing the YatrenApp from applicationProvider to AppModule's
 * static provideAnalyticsTracker. Each get builds a new tracker, so the components cache this
 * factory with DoubleCheck. That one cached tracker then reaches YatrenApp, the repository, the
 * data source and the screens.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatrencore.YatrenApp;
import com.lansavex.yatrencore.util.analytics.AnalyticsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsTrackerFactory
  implements Factory<AnalyticsTracker>
{
  private final AppModule module;

  private final Provider<YatrenApp> applicationProvider;

  private AnalyticsTrackerFactory(AppModule module, Provider<YatrenApp> applicationProvider)
  {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AnalyticsTrackerFactory create(AppModule module, Provider<YatrenApp> applicationProvider)
  { 
    return new AnalyticsTrackerFactory(module, applicationProvider);
  }

  public final AnalyticsTracker get()
  {
    return Preconditions.checkNotNull(AppModule.provideAnalyticsTracker(this.applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
