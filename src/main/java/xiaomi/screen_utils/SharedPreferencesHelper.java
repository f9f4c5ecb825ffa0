/*
 * Stores values in one private SharedPreferences file. Booleans are stored as booleans; anything
 * else is stored as its String.valueOf text, so put("n", 5) comes back as the String "5", and a
 * null value comes back as "null".
 */
package xiaomi.screen_utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private final SharedPreferences mSharedPreferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but the in-memory map already holds the new
        // value, so getSharedPreference sees it at once.
        editor.apply();
    }

    /**
     * The stored value, or defaultValue when the key has none.
     */
    public Object getSharedPreference(String key, Object defaultValue) {
        // getAll returns every stored entry, so a key stored under any type comes back as that
        // type; only a missing key yields defaultValue.
        Object value = mSharedPreferences.getAll().get(key);
        return value == null ? defaultValue : value;
    }
}
