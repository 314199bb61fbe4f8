package com.lansavex.yatrencore.controlador.base;

import android.os.Bundle;

import com.lansavex.yatrencore.YatrenApp;

import icepick.Icepick;

public abstract class BaseFragment extends com.b.a.a.a.b_2 {

    private final com.b.b.d_2 delegate;

    public BaseFragment() {
        com.b.b.a.a_2.a(this, "fragment == null");
        delegate = new com.b.b.b.b_2(this);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        // Injected before super runs, same as BaseActivity.
        YatrenApp.inject(this);
        super.a(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void d(Bundle outState) {
        // Saved after super so those fields are kept.
        super.d(outState);
        Icepick.saveInstanceState(this, outState);
    }
}
