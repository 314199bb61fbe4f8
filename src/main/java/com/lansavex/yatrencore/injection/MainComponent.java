/*
 * Extends AppComponent with an exact inject method for MainActivity, so its registry includes that
 * type.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatren.controlador.MainActivity;

import dagger.Component;

@Component
public interface MainComponent extends AppComponent {
    void inject(MainActivity mainActivity);
}
