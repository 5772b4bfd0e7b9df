package eldetia.game.browser;

import android.util.Log;

/**
 * Stand-in for the engine's JS runtime: no JS runs, each script is logged under the tag
 * {@link #TAG} so that runs and tests can read what the app sent.
 */
public class ConchJNI {
    public static final String TAG = "ConchJNI";

    public static void RunJS(String script) {
        Log.i(TAG, script);
    }
}
