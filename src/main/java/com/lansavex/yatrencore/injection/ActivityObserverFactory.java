/*
 * Supplies a UsageTracker from AppModule's static provider and returns a new one on each get. The
 * components wrap this factory in DoubleCheck so that one tracker is shared, and a null result
 * throws with the given message.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatrencore.util.usage.UsageTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityObserverFactory
  implements Factory<UsageTracker>
{
  private final AppModule module;

  private ActivityObserverFactory(AppModule module)
  {
    this.module = module;
  }

  public static ActivityObserverFactory create(AppModule module)
  { 
    return new ActivityObserverFactory(module);
  }

  public final UsageTracker get()
  {
    return Preconditions.checkNotNull(AppModule.provideActivityObserver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
