/*
 * Stores the chosen language code in Prefs and builds a context whose configuration uses it.
 * setLocale saves the code and then applies it, while onAttach reapplies the saved one.
 */
package com.valdero.vtcdrivertransport.utility;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the language the user chose (default "en") and applies it to a context.
 */
public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static Context onAttach(Context context) {
        return updateResources(context, getLanguage(context));
    }

    public static String getLanguage(Context context) {
        return Prefs.getValue(context, SELECTED_LANGUAGE, "en");
    }

    public static Context setLocale(Context context, String language) {
        Prefs.setValue(context, SELECTED_LANGUAGE, language);
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // Also changes the JVM default locale, which Helper's isRTL and display formats read.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Layout direction follows the language, so a right-to-left language flips layouts.
        configuration.setLayoutDirection(locale);
        // The passed context is unchanged, and only the returned one carries the language.
        return context.createConfigurationContext(configuration);
    }
}
