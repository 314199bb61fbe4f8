package com.lansavex.yatrencore.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lansavex.yatren.R;

import rx.Observable;

public final class MarketLauncher {
    private static void openMarketPage(final Activity activity, final String pkg) {
        final Uri uri = Uri.parse("market://details?id=" + pkg);
        final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);

        // NO_HISTORY keeps the store page off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            activity.startActivity(intent);
        } catch (final ActivityNotFoundException ex) {
            // No store app installed, fall back to the web page
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    public static void openOwnMarketPage(final Activity activity) {
        openMarketPage(activity, activity.getPackageName());
    }

    public static void openProMarketPage(final Activity activity) {
        openMarketPage(activity, activity.getString(R.string.pro_version_package_name));
    }

    /**
     * Returns an operator that passes each source value and re-emits the latest one each time other
     * emits; other starts with null, so the first source value passes at once.
     */
    public static <E> Observable.Transformer<E, E> newConcatOperator(final Observable<Void> other) {
        return new ConcatOperator(other);
    }
}
