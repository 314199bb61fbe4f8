/*
 * Keeps a stack of live activities of one class in creation order. Each created instance of that
 * class is pushed, and any destroyed activity is removed wherever it sits in the stack.
 */
package com.lansavex.yatrencore.controlador.base;

import android.app.Activity;
import android.os.Bundle;

import com.lansavex.yatrencore.lifecycle.ActivityCallbacksAdapter;

import java.util.Stack;

public final class ActivityStack<E extends Activity> extends ActivityCallbacksAdapter {
    public final Stack<E> stack = new Stack<>();
    private final Class<E> activityClass;

    public ActivityStack(Class<E> activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The isInstance check makes the unchecked cast below hold; subclasses of the class are
        // pushed too.
        if (activityClass.isInstance(activity)) {
            stack.push((E) activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Activities of other classes were never pushed, so removing them changes nothing.
        stack.remove(activity);
    }
}
