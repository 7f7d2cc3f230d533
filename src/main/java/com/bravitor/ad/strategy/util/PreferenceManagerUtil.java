/*
 * Wraps private SharedPreferences; getInstance builds a new wrapper each call, yet Android returns
 * one shared preferences object per name, so all wrappers see the same data.
 */
package com.bravitor.ad.strategy.util;

import static com.bravitor.ad.strategy.constants.AdConstant.MANAGER_NAME;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences named MANAGER_NAME.
 */
public class PreferenceManagerUtil {

    private final SharedPreferences preferences;

    private PreferenceManagerUtil(Context context) {
        preferences = context.getSharedPreferences(MANAGER_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceManagerUtil getInstance(Context context) {
        return new PreferenceManagerUtil(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after sees the
        // new value.
        preferences.edit().putString(key, value).apply();
    }
}
