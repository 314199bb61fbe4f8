/*
 * Helpers for the update check: the installed version code, the package name reported to the
 * server, the check URL, the saved update info and the decision to show the update screen.
 * UpdateCheckTask uses them in order: it loads the saved info, builds URLs from version and
 * package, then calls showUpdateIfNeeded.
 */
package com.lansavex.yatrencore.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.YatrenApp;
import com.lansavex.yatrencore.controlador.UpdateFragment;
import com.lansavex.yatrencore.controlador.base.ActivityStack;
import com.lansavex.yatrencore.controlador.base.LayoutActivity;
import com.lansavex.yatrencore.model.UpdateInfo;

public final class UpdateModule {
    public static int getVersionCode() {
        try {
            final Context context = YatrenApp.getContext();
            // The version code is the app's own; the package a dev build reports may not be
            // installed.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

        } catch (final PackageManager.NameNotFoundException ex) {
            // Rethrown unchecked, so UpdateCheckTask catches it as a Throwable.
            throw new RuntimeException("Unable to get version code");
        }
    }

    static String getAppPackage() {
        final Context context = YatrenApp.getContext();
        final String pkg = context.getPackageName();

        // The development build reports the release package
        if ("com.example.timetable.dev".equals(pkg)) {
            return "com.example.timetable";
        }
        return pkg;
    }

    /**
     * Shows UpdateFragment only when data names a higher version: upToNumber 50 against version 42
     * shows it, while 42 against 42 does nothing. Nothing happens with null data, an empty
     * activity stack, or when the top activity already shows that fragment.
     */
    public static void showUpdateIfNeeded(int version, UpdateInfo data) {
        if (data == null)
            return;

        if (data.getUpToNumber() > version) {
            final ActivityStack registry = YatrenApp.getInstance().activityRegistry;

            // The top of the stack is cast to LayoutActivity; any other type throws
            // ClassCastException, which UpdateCheckTask catches.
            final LayoutActivity activity = (LayoutActivity) (registry.stack.isEmpty() ?
                    null : registry.stack.peek());

            if (activity != null &&
                    activity.getCurrentFragment().getClass() != UpdateFragment.class) {

                activity.showFragment(new UpdateFragment());
            }
        }
    }

    /**
     * Values are appended as they are, without encoding. For version 42 and package a.b the URL is
     * base?v=42&p=a.b. &e=test follows when the test boolean resource is set, and &d with the
     * saved info's date in milliseconds follows when data is present.
     */
    static String buildCheckUrl(final String base, final int version, final String pkg,
                                final UpdateInfo data) {
        String url = base + "?v=" + version + "&p=" + pkg;

        if (YatrenApp.getContext().getResources().getBoolean(R.bool.test)) {
            url += "&e=test";
        }

        if (data != null) {
            url += "&d=" + data.getDate().getTime();
        }

        return url;
    }

    /**
     * Any failure reading or parsing the stored JSON is logged and treated as no saved info.
     */
    public static UpdateInfo loadSavedUpdateInfo() {
        try {
            final String data = Prefs.getString("updates.info_data", null);
            return data == null ? null : UpdateInfo.parseJson(data);

        } catch (final Throwable ex) {
            Log.e("UpdateModule", "checkUpdates falla cargando las preferencias:", ex);
        }

        return null;
    }
}
