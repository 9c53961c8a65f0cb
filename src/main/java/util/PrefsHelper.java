/*
 * Each read and write goes through one private preferences file named after the package. Writes
 * use apply, so they are saved asynchronously. Ads are controlled by a compile-time constant, not
 * a stored value.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, and the build's setting for ads.
 */
public class PrefsHelper {
    /**
     * Builds with ads disabled set this to false.
     */
    public static final boolean ADS_ENABLED = true;

    public static SharedPreferences prefs(Context context) {
        // This is the default shared preferences file name, so values written through
        // PreferenceManager's default preferences are read here too.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory at once and disk later, so a read right after already sees the new
        // value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static boolean isAdEnabled() {
        return ADS_ENABLED;
    }

    /**
     * Follows the same constant, so it changes together with isAdEnabled.
     */
    public static boolean isFeatureEnabled() {
        return isAdEnabled();
    }
}
