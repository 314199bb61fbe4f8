/*
 * Builds an AdCooldown around the UsageTracker taken from observerProvider, creating a new one on
 * each get. MainComponentImpl caches it with DoubleCheck. Because it passes the shared
 * observerProvider, the cooldown reads the same tracker the application registers for lifecycle
 * callbacks.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatrencore.util.ads.AdCooldown;
import com.lansavex.yatrencore.util.usage.UsageTracker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdManagerFactory
  implements Factory<AdCooldown> {
  private final ActivityModule module;

  private final Provider<UsageTracker> observerProvider;

  public AdManagerFactory(ActivityModule module, Provider<UsageTracker> observerProvider)
  {
    this.module = module;
    this.observerProvider = observerProvider;
  }

  public final AdCooldown get()
  { 
    UsageTracker observer = this.observerProvider.get();
    return Preconditions.checkNotNull(new AdCooldown(observer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
