/*
 * Implements DatabaseStorage with one private SharedPreferences file, storing each value as a
 * string under its key.
 */
package br.com.sellara.funnyshare.asyncs.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesDb implements DatabaseStorage {

    private SharedPreferences mPrefs;
    private static final String PREFS_NAME = "PrefsFile";
    private Context mContext;

    public SharedPreferencesDb(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mContext = context;
    }

    //Restores value in disk
    @Override
    public String restore(String key) {
        // A missing key yields an empty string, never null.
        return mPrefs.getString(key, "");
    }

    //Saves value in disk
    @Override
    public void save(String key, String data) {
        // Fetches the same file again by name and mode; commit writes synchronously on the calling
        // thread and its boolean result is ignored.
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, data);
        // Commit the edits!
        editor.commit();
    }
}
