package com.lansavex.yatrencore.controlador.base;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.lansavex.yatrencore.YatrenApp;

import icepick.Icepick;

public class BaseActivity extends com.b.a.a.a.a_2 {
    protected final com.b.b.b_2 delegate;

    public BaseActivity() {
        com.b.b.a.a_2.a(this, "activity == null");
        delegate = new com.b.b.b.a_2(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so fields are ready for later setup.
        YatrenApp.inject(this);
        super.onCreate(savedInstanceState);
        // Saved state is restored only after super has run.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Icepick.saveInstanceState(this, outState);
    }
}
