/*
 * Supplies a StationRepository from AppModule's static provideRepository, using the
 * StationConverter and AnalyticsTracker from the providers passed in. In the components both
 * providers are DoubleCheck-cached, so the repository wraps the single shared data source and
 * tracker. This factory makes a new repository on each get and is itself cached by the components.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatrencore.util.StationConverter;
import com.lansavex.yatrencore.util.StationRepository;
import com.lansavex.yatrencore.util.analytics.AnalyticsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory
  implements Factory<StationRepository>
{
  private final AppModule module;

  private final Provider<StationConverter> dataSourceProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private RepositoryFactory(AppModule module, Provider<StationConverter> dataSourceProvider, Provider<AnalyticsTracker> trackerProvider)
  {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.trackerProvider = trackerProvider;
  }

  public static RepositoryFactory create(AppModule module, Provider<StationConverter> dataSourceProvider, Provider<AnalyticsTracker> trackerProvider) { 
    return new RepositoryFactory(module, dataSourceProvider, trackerProvider);
  }

  public final StationRepository get()
  {
    // The data source is fetched before the tracker, and on first use this may build the
    // RenfeClient and its Clock; a null result throws with the given message.
    return Preconditions.checkNotNull(AppModule.provideRepository(this.dataSourceProvider.get(), this.trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
