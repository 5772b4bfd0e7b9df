/*
 * Keeps one random UUID string under a single key in a private SharedPreferences file, creating
 * and storing it on the first call and returning the stored value after that.
 */
package demo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id of this installation: made on first use and kept in the app's private storage, so it stays
 * the same across restarts and changes only with a new install.
 */
public class SDKInstallations {
    private static final String PREFS = "SDKInstallations";
    private static final String KEY_ID = "id";

    /**
     * Synchronized on the class, so two first calls at once cannot each make and store a different
     * id.
     */
    public static synchronized String id(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before it is returned.
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }
}
