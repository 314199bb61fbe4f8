/*
 * Base activity that runs injection before the platform's onCreate and restores fields saved with
 * Icepick after it. It saves those fields again on each state save. It also builds a lifecycle
 * provider from the Navi events, so subclasses can bind streams to activity events.
 */
package com.lansavex.yatrencore.controlador.base;

import android.os.Bundle;

import com.lansavex.yatrencore.YatrenApp;
import com.trello.navi.component.support.NaviAppCompatActivity;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.navi.NaviLifecycle;

import icepick.Icepick;

public class BaseActivity extends NaviAppCompatActivity {
    protected final LifecycleProvider<ActivityEvent> lifecycleProvider;

    public BaseActivity() {
        // Built in the constructor, so it exists before any lifecycle callback runs.
        lifecycleProvider = NaviLifecycle.createActivityLifecycleProvider(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YatrenApp.inject(this);
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }
}
