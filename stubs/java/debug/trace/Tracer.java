// Stand-in for the debug tracer the app calls, which no registry serves: writes each
// trace to the Android log.
package debug.trace;

import android.util.Log;

public final class Tracer {

    public static void trace(String message) {
        Log.d("Tracer", message);
    }
}
