/*
 * Wraps one SharedPreferences file, by default the one named after the package in private mode,
 * and keeps a single Editor per store, created on first use. Writes made through edit() or putLong
 * stay pending in that editor until commit, which writes them synchronously and returns whether it
 * succeeded. Each getInstance call builds a new store with its own editor, so a commit on one
 * store does not write edits pending in another.
 */
package com.zenvidor.hongyan.android.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: read as SharedPreferences, written through edit() or directly
 * (putLong then commit).
 */
public class PreferenceStore {

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PreferenceStore getInstance(Context context) {
        return getInstance(context, context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context, String name, int mode) {
        return new PreferenceStore(context.getApplicationContext().getSharedPreferences(name, mode));
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public PreferenceStore putLong(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    public boolean commit() {
        return edit().commit();
    }
}
