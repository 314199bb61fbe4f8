/*
 * Drawer item action that logs a Menu_BuyPro analytics event, opens the pro version's market page
 * and closes the left drawer.
 */
package com.lansavex.yatrencore.controlador.base;

import android.view.View;

import com.lansavex.yatrencore.util.MarketLauncher;

final class BuyProListener implements View.OnClickListener {
    private final LayoutActivity activity;

    BuyProListener(LayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.analytics.trackEvent("Menu_BuyPro");
        MarketLauncher.openProMarketPage(activity);
        // Reads the activity's bound drawer views, so it must run while they are bound.
        activity.drawerLayout.closeDrawer(activity.leftDrawer);
    }
}
