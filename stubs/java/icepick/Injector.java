// Stand-in for Icepick's Injector, which no registry serves: the base class of the generated
// $$Icepick injectors and the helper they read and write their fields with.
package icepick;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

public final class Injector {

    // Base of the generated injectors, which call super: nothing to do here.
    public static class Object<T> {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    // Reads and writes one class's fields under keys that start with its prefix.
    public static final class Helper {
        private final String prefix;

        // The app's fields are all Serializable, so the bundlers are not needed.
        public Helper(String prefix, Map<String, Bundler<?>> bundlers) {
            this.prefix = prefix;
        }

        public Serializable getSerializable(Bundle state, String key) {
            return state.getSerializable(prefix + key);
        }

        public void putSerializable(Bundle state, String key, Serializable value) {
            state.putSerializable(prefix + key, value);
        }
    }
}
