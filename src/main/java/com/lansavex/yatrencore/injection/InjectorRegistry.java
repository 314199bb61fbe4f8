/*
 * Maps parameter types to the component's public one-argument methods, so that YatrenApp.inject
 * can find the right one and invoke it on target.
 */
package com.lansavex.yatrencore.injection;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class InjectorRegistry<T> {
  public final Map<Class<?>, Method> injectorsByType;
  public final Class<T> componentType;
  public final T target;

  public InjectorRegistry(Class<T> componentType, T target) {
    this.componentType = componentType;
    this.target = target;
    this.injectorsByType = indexMethods(componentType);
  }

  private static Map<Class<?>, Method> indexMethods(Class<?> injectorClass) {
    Map<Class<?>, Method> result = new HashMap<Class<?>, Method>();
    // getMethods includes methods inherited from superinterfaces, so MainComponent also picks up
    // AppComponent's inject methods; if two methods share a parameter type, the later put wins.
    for (Method method : injectorClass.getMethods()) {
      Class<?>[] argTypes = method.getParameterTypes();
      if (argTypes.length == 1) {
        result.put(argTypes[0], method);
      }
    }
    return result;
  }
}
