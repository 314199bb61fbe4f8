/*
 * Fragment counterpart of BaseActivity. Injection runs before super.onCreate, Icepick restores
 * saved fields after it and saves them on each state save, and a Navi lifecycle provider is built
 * at construction.
 */
package com.lansavex.yatrencore.controlador.base;

import android.os.Bundle;

import com.lansavex.yatrencore.YatrenApp;
import com.trello.navi.component.support.NaviFragment;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.navi.NaviLifecycle;

import icepick.Icepick;

public abstract class BaseFragment extends NaviFragment {

    private final LifecycleProvider<FragmentEvent> lifecycleProvider;

    public BaseFragment() {
        // Built in the constructor, before any lifecycle callback fires.
        lifecycleProvider = NaviLifecycle.createFragmentLifecycleProvider(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
