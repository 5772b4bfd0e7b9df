/*
 * Contract between MainActivity and a store SDK implementation. The activity calls initSDK once,
 * forwards lifecycle events (whose defaults do nothing) and user actions, and the implementation
 * reports back through Host. Since showExitDialogue defaults to false, the activity asks for exit
 * confirmation itself.
 */
package demo;

import android.content.Intent;

import org.json.JSONException;

public interface SDKBase {
    void initSDK(MainActivity parent, Host host);

    String getGameId();

    default void onCreate() {}

    default void onStart() {}

    default void onResume() {}

    default void onRestart() {}

    default void onStop() {}

    default void onPause() {}

    default void onDestroy() {}

    default void onNewIntent(Intent intent) {}

    default void onActivityResult(int requestCode, int resultCode, Intent data) {}

    void login();

    void logout();

    void submit(String value) throws JSONException;

    void pay(String value);

    default boolean showExitDialogue() {
        return false;
    }

    void exit();

    default void onConfirmExit() {}

    /**
     * Implemented by MainActivity, which passes each result on to JSBridge or uses it to start the
     * engine.
     */
    interface Host {
        void onSDKInitSuccess();

        void onSDKLoginSuccess(String userInfo);

        void onSDKLoginFail();

        void onSDKLogout(boolean cpNotify);

        void onSDKExit();
    }
}
