/*
 * Application subclass whose onCreate only runs QuickSdkApplication's own setup.
 */
package demo.impl;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {


    @Override
    public void onCreate() {
        super.onCreate();
    }
}
