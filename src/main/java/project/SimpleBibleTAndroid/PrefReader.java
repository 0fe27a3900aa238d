/*
 * Reads a preference, giving the default when it is missing or stored with another type.
 */
package project.SimpleBibleTAndroid;

import android.content.SharedPreferences;

/**
 * Each getter returns def both when the key is absent, which the SharedPreferences getter already
 * handles, and when the key holds another type, where that getter throws ClassCastException; so a
 * value stored as a string never breaks an int read.
 */
public final class PrefReader {
    private PrefReader() {
    }

    public static int getInt(SharedPreferences sp, String key, int def) {
        try {
            return sp.getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static boolean getBoolean(SharedPreferences sp, String key, boolean def) {
        try {
            return sp.getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static String getString(SharedPreferences sp, String key, String def) {
        try {
            return sp.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }
}
