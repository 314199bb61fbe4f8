/*
 * Drawer item action that logs a Menu_Share event, opens the system chooser to share a plain-text
 * message, and then closes the left drawer.
 */
package com.lansavex.yatrencore.controlador.base;

import android.content.Intent;
import android.view.View;

import com.lansavex.yatren.R;

final class ShareListener implements View.OnClickListener {
    private final LayoutActivity activity;

    ShareListener(LayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.analytics.trackEvent("Menu_Share");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
        // The same title string goes into both the subject and title extras, so receivers reading
        // either one get it.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_title));
        shareIntent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.share_title));
        // createChooser always shows the picker, titled with share_using, instead of going
        // straight to a default app.
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_using)));
        activity.drawerLayout.closeDrawer(activity.leftDrawer);
    }
}
