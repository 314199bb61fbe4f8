/*
 * Click listener that opens the navigation drawer by passing its DrawerLayout to
 * SearchFragment.openNavigationDrawer, and ignores the clicked view.
 */
package com.lansavex.yatrencore.controlador.search;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerClickListener implements View.OnClickListener {
    private final DrawerLayout drawerLayout;

    DrawerClickListener(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public final void onClick(View v) {
        SearchFragment.openNavigationDrawer(drawerLayout);
    }
}
