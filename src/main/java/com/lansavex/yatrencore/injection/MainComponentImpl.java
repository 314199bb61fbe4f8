/*
 * Hand-built MainComponent, the component that YatrenApp uses. It wires factories into
 * DoubleCheck-cached providers and fills the fields of each listed type. initialize creates
 * providers after their dependencies, so each service is built once per component and shared.
 * Compared with AppComponentImpl, it also provides an AdCooldown and injects MainActivity, and its
 * builder requires both an ActivityModule and an AppModule.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatren.controlador.MainActivity;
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
import com.lansavex.yatrencore.util.ads.AdCooldown;
import com.lansavex.yatrencore.util.analytics.AnalyticsTracker;
import com.lansavex.yatrencore.util.rate.RatePrompt;
import com.lansavex.yatrencore.util.usage.UsageTracker;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class MainComponentImpl implements MainComponent {
  private Provider<UsageTracker> observerProvider;

  private Provider<YatrenApp> applicationProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<Clock> clockProvider;

  private Provider<StationConverter> dataSourceProvider;

  private Provider<StationRepository> repositoryProvider;

  private Provider<RatePrompt> adPolicyProvider;

  /**
   * Only MainActivity receives this AdCooldown.
   */
  private Provider<AdCooldown> adManagerProvider;

  private MainComponentImpl(MainComponentBuilder builder) {
    initialize(builder);
  }

  public static MainComponentBuilder builder() {
    return new MainComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final MainComponentBuilder builder) {

    // One cached UsageTracker is shared by YatrenApp, the RatePrompt and the AdCooldown.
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

    this.repositoryProvider =
        DoubleCheck.provider(RepositoryFactory.create(builder.module, dataSourceProvider, analyticsTrackerProvider));

    this.adPolicyProvider =
        DoubleCheck.provider(AdPolicyFactory.create(builder.module, observerProvider));

    // The factory is built directly rather than through a create method, with the ActivityModule
    // and the shared observerProvider.
    this.adManagerProvider =
        DoubleCheck.provider(new AdManagerFactory(builder.activityModule, observerProvider));
  }

  @Override
  public void inject(YatrenApp application) {
    // YatrenApp.onCreate reads these two fields right after injection.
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
    // This is the same cached RatePrompt that LayoutActivity and MainActivity receive.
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
    // Also reached by LayoutActivity subclasses that lack an exact entry, through the superclass
    // walk in YatrenApp.inject.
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
   * An entry for this exact type stops the lookup before it would try any superclass entry.
   */
  @Override
  public void inject(final LicensesActivity activity) {
    // Do nothing
  }

  /**
   * MainActivity has an exact entry, so the lookup never reaches inject(LayoutActivity). This
   * method therefore sets the same ratePrompt and analytics fields itself, plus adScheduler, which
   * MainActivity reads in onCreate.
   */
  @Override
  public void inject(final MainActivity mainActivity) {
    mainActivity.ratePrompt = adPolicyProvider.get();
    mainActivity.analytics = analyticsTrackerProvider.get();
    mainActivity.adScheduler = adManagerProvider.get();
  }

  public static final class MainComponentBuilder {
    public ActivityModule activityModule;
    public AppModule module;

    private MainComponentBuilder() {
    }

    public MainComponent build() {
      // Both modules are checked before construction, ActivityModule first, and a missing one
      // fails with its class name.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new MainComponentImpl(this);
    }
  }
}
