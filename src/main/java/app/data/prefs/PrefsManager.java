/*
 * Lazily creates one shared instance and, on every getInstance call, rebinds its preferences to
 * the private preferences file named after the app's package; putString writes one key through
 * that binding.
 */
package app.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file, where SplashActivity stores the remote settings.
 */
public class PrefsManager {
    private static PrefsManager instance;

    /**
     * Null until the first getInstance call.
     */
    public SharedPreferences preferences;

    /** Returns the one instance, with the app's preferences loaded. */
    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager();
        }
        // Runs even when the instance already exists, so preferences always come from the context
        // passed to the latest call.
        instance.preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return instance;
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
