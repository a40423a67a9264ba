package com.selnotra.telugudailypanchagam_toronto.ProjectUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values, in one preferences file reached through the application context.
 */
public class AppPreferences {
    /**
     * Every key shares this one file.
     */
    private static final String PREFERENCES_NAME = "AppPreferences";

    private static SharedPreferences getPreferences() {
        return MyApplication.getGlobalContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void updateSharedPreference(String key, boolean value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void updateSharedPreference(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key is unset.
     */
    public static String getSharedPreferenceValue(String key) {
        return getPreferences().getString(key, "");
    }

    /**
     * Returns false when the key is unset.
     */
    public static boolean getSharedPreferenceValueBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }
}
