package com.quicksdk.notifier;

/** Stand-in for the channel SDK's PayNotifier: the callbacks that the app overrides. */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String trace);

    void onCancel(String cpOrderID);
}
