/*
 * Static helpers read and write boolean settings in one private SharedPreferences file named by
 * PREF_NAME; apply updates memory at once and writes to disk in the background.
 */
package club.lannoria.pinball.winner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in SharedPreferences, so they last across launches.
 */
public class UserDataManager {
    private static final String PREF_NAME = "user_data";

    private UserDataManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
