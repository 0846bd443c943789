package com.elvalio.cleanbooster.utils;

import android.content.SharedPreferences;

public class SharedPreferencesCompat {

    /**
     * Writes the edits to memory at once and to disk in the background.
     */
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
