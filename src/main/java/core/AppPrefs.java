/*
 * Wraps one private SharedPreferences file named after the package, turning each string resource
 * id into its key before a read or write. Writes use apply, so memory updates at once and the disk
 * write happens in the background. Reads return the given default when the key is absent.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

import com.lwsipl.hitechsquarelauncher.R;

/**
 * The launcher's preferences, each keyed by the string resource that names it. Colours are
 * stored as hex digits without '#'.
 */
public final class AppPrefs {
    private final Context context;
    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        this.context = context;
        // The same file name the default preference manager uses, so preferences screens built on
        // it share these values.
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private String key(int keyId) {
        return context.getString(keyId);
    }

    public void putInt(int keyId, int value) {
        // A new editor for each put, so a run of puts applies as separate writes.
        prefs.edit().putInt(key(keyId), value).apply();
    }

    public void putString(int keyId, String value) {
        prefs.edit().putString(key(keyId), value).apply();
    }

    public void putBoolean(int keyId, boolean value) {
        prefs.edit().putBoolean(key(keyId), value).apply();
    }

    public void putColor(int keyId, String colorHex) {
        putString(keyId, colorHex);
    }

    public int getInt(int keyId, int defaultValue) {
        // Throws ClassCastException if the key holds a value of another type.
        return prefs.getInt(key(keyId), defaultValue);
    }

    public String getString(int keyId, String defaultValue) {
        return prefs.getString(key(keyId), defaultValue);
    }

    public boolean getBoolean(int keyId, boolean defaultValue) {
        return prefs.getBoolean(key(keyId), defaultValue);
    }

    public String getCityName() {
        return getString(R.string.pref_key__city_name, "");
    }

    public String getTempUnit() {
        return getString(R.string.pref_key__temp_unit, "C");
    }
}
