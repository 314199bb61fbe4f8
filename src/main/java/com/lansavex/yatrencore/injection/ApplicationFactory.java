/*
 * Returns the YatrenApp stored in the module, the same object on every call; if the module was
 * built with a null application, get throws with the given message.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatrencore.YatrenApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory
  implements Factory<YatrenApp>
{
  private final AppModule module;

  private ApplicationFactory(AppModule module)
  {
    this.module = module;
  }

  public static ApplicationFactory create(AppModule module)
  { 
    return new ApplicationFactory(module);
  }

  public final YatrenApp get()
  {
    return Preconditions.checkNotNull(this.module.application, "Cannot return null from a non-@Nullable @Provides method");
  }
}
