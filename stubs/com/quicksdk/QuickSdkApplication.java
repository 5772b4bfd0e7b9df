package com.quicksdk;

import android.app.Application;

/**
 * Stand-in for the channel SDK's application class; the SDK keeps nothing at the application level
 * here.
 */
public class QuickSdkApplication extends Application {
}
