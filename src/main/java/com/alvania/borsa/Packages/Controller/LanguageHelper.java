package com.alvania.borsa.Packages.Controller;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the UI language ("ar" or "en") in SharedPreferences; screens read it to pick the layout
 * direction. Arabic is the default.
 */
public class LanguageHelper {
    /**
     * A separate preferences file, so logout and clearing the registration data both keep the
     * language.
     */
    private static final String PREF_NAME = "BorsaLanguage";
    private static final String KEY_LANGUAGE = "appLanguage";

    private Context context;
    private SharedPreferences sharedPreferences;

    public LanguageHelper(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setAppLanguage(String lang) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        sharedPreferences.edit().putString(KEY_LANGUAGE, lang).apply();
    }

    public String getAppLanguage() {
        return sharedPreferences.getString(KEY_LANGUAGE, "ar");
    }
}
