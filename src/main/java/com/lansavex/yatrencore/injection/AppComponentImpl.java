/*
 * Hand-built AppComponent that wires factories into cached providers and fills the fields of the
 * listed types. initialize creates each provider after the ones it depends on. Every provider is
 * wrapped in DoubleCheck, so each dependency is built once per component and shared by all
 * targets. Unlike MainComponentImpl, this Builder needs only an AppModule and has no AdCooldown
 * provider.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatrencore.YatrenApp;
import com.lansavex.yatrencore.controlador.UpdateFragment;
import com.lansavex.yatrencore.controlador.base.LayoutActivity;
import com.lansavex.yatrencore.controlador.details.DetailsFragment;
import com.lansavex.yatrencore.controlador.details.DetailsPresenter;
import com.lansavex.yatrencore.controlador.more.LicensesActivity;
import com.lansavex.yatrencore.controlador.more.MoreActivity;
import com.lansavex.yatrencore.controlador.search.SearchFragment;
import com.lansavex.yatrencore.controlador.search.SearchPresenter;
import com.lansavex.yatrencore.util.Clock;
import com.lansavex.yatrencore.util.StationConverter;
import com.lansavex.yatrencore.util.StationRepository;
import com.lansavex.yatrencore.util.analytics.AnalyticsTracker;
import com.lansavex.yatrencore.util.rate.RatePrompt;
import com.lansavex.yatrencore.util.usage.UsageTracker;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class AppComponentImpl implements AppComponent {
  private Provider<UsageTracker> observerProvider;

  private Provider<YatrenApp> applicationProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<Clock> clockProvider;

  private Provider<StationConverter> dataSourceProvider;

  private Provider<StationRepository> repositoryProvider;

  private Provider<RatePrompt> adPolicyProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked the module.
   */
  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This one cached UsageTracker feeds both the application and the RatePrompt built by
    // adPolicyProvider.
    this.observerProvider =
        DoubleCheck.provider(ActivityObserverFactory.create(builder.module));

    this.applicationProvider =
        DoubleCheck.provider(ApplicationFactory.create(builder.module));

    this.analyticsTrackerProvider =
        DoubleCheck.provider(AnalyticsTrackerFactory.create(builder.module, applicationProvider));

    this.clockProvider =
        DoubleCheck.provider(ClockFactory.create(builder.module));

    this.dataSourceProvider =
        DoubleCheck.provider(DataSourceFactory.create(builder.module, clockProvider, analyticsTrackerProvider));

    // The repository wraps the single cached data source, so every presenter and fragment gets the
    // same StationRepository.
    this.repositoryProvider =
        DoubleCheck.provider(RepositoryFactory.create(builder.module, dataSourceProvider, analyticsTrackerProvider));

    this.adPolicyProvider =
        DoubleCheck.provider(AdPolicyFactory.create(builder.module, observerProvider));
  }

  @Override
  public void inject(YatrenApp application) {
    // YatrenApp.onCreate reads these fields right after injection, for analytics init and
    // lifecycle callbacks.
    application.activityObserver = observerProvider.get();
    application.analyticsTracker = analyticsTrackerProvider.get();
  }

  @Override
  public void inject(final DetailsPresenter detailsPresenter) {
    detailsPresenter.repository = repositoryProvider.get();
  }

  @Override
  public void inject(final SearchPresenter searchPresenter) {
    searchPresenter.stationRepository = repositoryProvider.get();
    // This is the same cached RatePrompt that LayoutActivity instances receive.
    searchPresenter.ratingManager = adPolicyProvider.get();
  }

  @Override
  public void inject(final SearchFragment searchFragment) {
    searchFragment.stationRepository = repositoryProvider.get();
    searchFragment.analytics = analyticsTrackerProvider.get();
  }

  @Override
  public void inject(final DetailsFragment detailsFragment) {
    detailsFragment.analytics = analyticsTrackerProvider.get();
  }

  @Override
  public void inject(final LayoutActivity layoutActivity) {
    layoutActivity.ratePrompt = adPolicyProvider.get();
    layoutActivity.analytics = analyticsTrackerProvider.get();
  }

  @Override
  public void inject(final MoreActivity moreActivity) {
    moreActivity.analytics = analyticsTrackerProvider.get();
  }

  @Override
  public void inject(final UpdateFragment fragment) {
    // Nothing to fill; an exact match keeps the lookup from failing.
  }

  /**
   * An entry for this exact type stops YatrenApp.inject before it would try any superclass entry.
   */
  @Override
  public void inject(final LicensesActivity activity) {
    // Do nothing
  }

  public static final class Builder {
    public AppModule module;
    private Builder() {
    }

    public AppComponent build() {
      // Without a module, building fails at once with the module's class name instead of during a
      // later get.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }
  }
}
