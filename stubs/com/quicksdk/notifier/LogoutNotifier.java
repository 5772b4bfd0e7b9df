package com.quicksdk.notifier;

/** Stand-in for the channel SDK's LogoutNotifier: the callbacks that the app overrides. */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
