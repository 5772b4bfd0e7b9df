/*
 * Hands the engine's plugin runtime the host's cache directory as an absolute path, read on each
 * call from the activity given at construction.
 */
package demo;

import android.app.Activity;

import eldetia.game.IMarket.IPluginRuntimeProxy;

/**
 * Answers the engine's questions about its host from the activity.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getCacheDir() {
        return mActivity.getCacheDir().getAbsolutePath();
    }
}
