/*
 * Drawer item action that logs a Menu_More event, starts MoreActivity and closes the left drawer.
 */
package com.lansavex.yatrencore.controlador.base;

import android.content.Intent;
import android.view.View;

import com.lansavex.yatrencore.YatrenApp;
import com.lansavex.yatrencore.controlador.more.MoreActivity;

final class MoreListener implements View.OnClickListener {
    private final LayoutActivity activity;

    MoreListener(LayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.analytics.trackEvent("Menu_More");
        // The intent is built with the application context, while the start call goes through the
        // activity.
        activity.startActivity(new Intent(YatrenApp.getContext(), MoreActivity.class));
        activity.drawerLayout.closeDrawer(activity.leftDrawer);
    }
}
