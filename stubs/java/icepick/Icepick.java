// Stand-in for the Icepick runtime, which no registry serves: runs the generated
// <class name>$$Icepick injector of the target's class, or of its nearest superclass that has one.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Icepick {
    // For classes without an injector: saves and restores nothing.
    private static final Injector.Object<Object> NONE = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<>();

    public static void saveInstanceState(Object target, Bundle state) {
        injectorFor(target.getClass()).save(target, state);
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        injectorFor(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<Object> injectorFor(Class<?> cls) {
        Injector.Object<Object> injector = INJECTORS.get(cls);
        if (injector != null) {
            return injector;
        }
        injector = NONE;
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                injector = (Injector.Object<Object>) Class.forName(c.getName() + "$$Icepick", true,
                        c.getClassLoader()).getDeclaredConstructor().newInstance();
                break;
            } catch (ClassNotFoundException e) {
                // No injector for this class: try its superclass.
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create the injector of " + c.getName(), e);
            }
        }
        INJECTORS.put(cls, injector);
        return injector;
    }
}
