package eldetia.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

/**
 * Stand-in for the engine's check against the game's update server, which is not here: it
 * answers 1 (no update, go on).
 */
public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        callback.onReceiveValue(1);
    }
}
