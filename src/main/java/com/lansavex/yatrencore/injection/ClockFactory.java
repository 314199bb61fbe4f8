/*
 * Supplies a new Clock from AppModule's static provideClock on each get; the components wrap it in
 * DoubleCheck so the data source gets one shared clock.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatrencore.util.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClockFactory
  implements Factory<Clock>
{
  private final AppModule module;

  private ClockFactory(AppModule module)
  {
    this.module = module;
  }

  public static ClockFactory create(AppModule module)
  { 
    return new ClockFactory(module);
  }

  public final Clock get()
  {
    return Preconditions.checkNotNull(AppModule.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
