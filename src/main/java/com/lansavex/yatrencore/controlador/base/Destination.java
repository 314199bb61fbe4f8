/*
 * Holds a LayoutFragment class together with a Bundle of arguments; both fields are final and set
 * once in the constructor.
 */
package com.lansavex.yatrencore.controlador.base;

import android.os.Bundle;

public final class Destination {
    public final Class<? extends LayoutFragment> fragmentClass;
    public final Bundle arguments;

    public Destination(Class<? extends LayoutFragment> fragmentClass, Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }
}
