/*
 * Static helpers over one private SharedPreferences file, opened once when the class loads. Every
 * write goes through apply, so the new value is visible to reads at once while the disk write
 * happens in the background.
 */
package com.lansavex.yatrencore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lansavex.yatrencore.YatrenApp;

// Clase de utilidad para varios settings
public final class Prefs {

    /**
     * Runs during class initialisation, so YatrenApp must already have a context before Prefs is
     * first touched.
     */
    private static final SharedPreferences prefs = YatrenApp.getContext().getApplicationContext().getSharedPreferences("ad3", Context.MODE_PRIVATE);

    public static void setFlag(String key) {
        prefs.edit().putBoolean(key, true).apply();
    }

    /**
     * A key that was never set reads as false; nothing here clears a flag.
     */
    public static boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * A missing key starts from 0, so adding 5 to an unset key stores and returns 5.
     */
    public static long addLong(String key, long value) {
        long ret = prefs.getLong(key, 0) + value;
        prefs.edit().putLong(key, ret).apply();
        return ret;
    }

}
