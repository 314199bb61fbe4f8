/*
 * Application entry point that keeps a static reference to itself, builds a
 * MainComponentImpl-based injector and fills object fields through reflection. onCreate must
 * create the injector before calling inject(this), because inject reads instance.injector. The
 * injected UsageTracker and AnalyticsTracker are used straight after, for init and for lifecycle
 * callbacks. Other classes reach the same registry through the static inject method.
 */
package com.lansavex.yatrencore;

import android.app.Application;
import android.content.Context;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.MaterialCommunityModule;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.lansavex.yatrencore.controlador.base.ActivityStack;
import com.lansavex.yatrencore.controlador.base.LayoutActivity;
import com.lansavex.yatrencore.injection.ActivityModule;
import com.lansavex.yatrencore.injection.AppModule;
import com.lansavex.yatrencore.injection.InjectorRegistry;
import com.lansavex.yatrencore.injection.MainComponent;
import com.lansavex.yatrencore.injection.MainComponentImpl;
import com.lansavex.yatrencore.util.analytics.AnalyticsTracker;
import com.lansavex.yatrencore.util.usage.UsageTracker;

import java.lang.reflect.Method;

import dagger.internal.Preconditions;

public class YatrenApp extends Application {

    public static Context getContext() {
        return instance;
    }

    public static YatrenApp getInstance() {return instance;}

    private static YatrenApp instance;

    public UsageTracker activityObserver;
    public AnalyticsTracker analyticsTracker;

    /**
     * Registered as activity lifecycle callbacks in onCreate.
     */
    public final ActivityStack<LayoutActivity> activityRegistry = new ActivityStack<>(
            LayoutActivity.class);

    public YatrenApp() {
        // Set in the constructor, so getInstance and getContext return this object even before
        // onCreate runs.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        injector = createInjector();
        YatrenApp.inject(this);
        analyticsTracker.init();
        Iconify.with(new MaterialModule()).with(new MaterialCommunityModule());
        registerActivityLifecycleCallbacks(activityRegistry);
        registerActivityLifecycleCallbacks(activityObserver.lifecycleCallbacks());
    }

    private InjectorRegistry<MainComponent> injector;

    public InjectorRegistry<MainComponent> createInjector() {
        MainComponentImpl.MainComponentBuilder builder = MainComponentImpl.builder();
        builder.activityModule = new ActivityModule();
        // The Marker passed here is null, so the data source built later receives null
        // preferences.
        builder.module = Preconditions.checkNotNull(new AppModule(this, null));
        return new InjectorRegistry<>(MainComponent.class, builder.build());
    }

    /**
     * Must be called after onCreate has set injector, and a null target does nothing. The lookup
     * tries the exact class first, then each superclass in turn; interfaces are never tried. For
     * example, a LayoutActivity subclass without its own entry gets inject(LayoutActivity), while
     * MainActivity has an exact entry.
     */
    public static void inject(Object target) {
        InjectorRegistry<?> registry = instance.injector;
        if (target != null) {
            // Walk up the class hierarchy until the component has an inject method for the type
            Class<?> type = target.getClass();
            Method method = registry.injectorsByType.get(type);
            // After Object the type becomes null, HashMap.get(null) returns null, and the loop
            // ends.
            while (method == null && type != null) {
                type = type.getSuperclass();
                method = registry.injectorsByType.get(type);
            }
            if (method == null) {
                throw new RuntimeException(String.format("No %s injecting method exists in %s component",
                        target.getClass(), registry.componentType));
            }
            try {
                // Exceptions thrown by the invoked method, and access failures, are rethrown
                // wrapped in an unchecked exception.
                method.invoke(registry.target, target);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
