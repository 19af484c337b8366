/*
 * Typed read and write wrappers over the default SharedPreferences, used for settings such as the
 * API base URL and the chosen language.
 */
package com.valdero.vtcdrivertransport.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept in the default SharedPreferences.
 */
public class Prefs {

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reading a key stored under another type throws ClassCastException, so each key must keep one
     * type.
     */
    public static String getValue(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static boolean getValue(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    public static int getValue(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    public static void setValue(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void setValue(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static void setValue(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
