package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the channel SDK's init, exit and lifecycle calls. Init checks that a product code
 * and key were given; the lifecycle calls are logged.
 */
public class Sdk {
    private static final Sdk instance = new Sdk();
    private boolean initialized;

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        initialized = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        if (initialized) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        } else {
            QuickSDK.getInstance().getInitNotifier().onFailed("-1", "product code or key missing");
        }
    }

    boolean isInitialized() {
        return initialized;
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) { log("onCreate", activity); }
    public void onStart(Activity activity) { log("onStart", activity); }
    public void onResume(Activity activity) { log("onResume", activity); }
    public void onRestart(Activity activity) { log("onRestart", activity); }
    public void onPause(Activity activity) { log("onPause", activity); }
    public void onStop(Activity activity) { log("onStop", activity); }
    public void onDestroy(Activity activity) { log("onDestroy", activity); }
    public void onNewIntent(Intent intent) { log("onNewIntent", intent); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode + " " + resultCode + " " + data);
    }

    private static void log(String event, Object what) {
        Log.d(QuickSDK.TAG, event + " " + what);
    }
}
