/*
 * Supplies the RatePrompt by calling the instance method provideAdPolicy on the stored module,
 * with a UsageTracker from lifecycleProvider. Because the call is virtual, an AppModule subclass
 * such as NoAdsAppModule decides which prompt is built. The components pass their shared
 * observerProvider here, and a null result throws.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatrencore.util.rate.RatePrompt;
import com.lansavex.yatrencore.util.usage.UsageTracker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdPolicyFactory
  implements Factory<RatePrompt>
{
  private final AppModule module;

  private final Provider<UsageTracker> lifecycleProvider;

  private AdPolicyFactory(AppModule module, Provider<UsageTracker> lifecycleProvider)
  {
    this.module = module;
    this.lifecycleProvider = lifecycleProvider;
  }

  public static AdPolicyFactory create(AppModule module, Provider<UsageTracker> lifecycleProvider)
  { 
    return new AdPolicyFactory(module, lifecycleProvider);
  }

  public final RatePrompt get()
  {
    return Preconditions.checkNotNull(this.module.provideAdPolicy(this.lifecycleProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
