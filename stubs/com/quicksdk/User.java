package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's accounts: login signs in a local guest once the SDK is
 * initialised, logout answers, and role reports are logged.
 */
public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        if (!Sdk.getInstance().isInitialized()) {
            QuickSDK.getInstance().getLoginNotifier().onFailed("-1", "sdk not initialised");
            return;
        }
        UserInfo user = new UserInfo();
        String uid = UUID.randomUUID().toString().replace("-", "");
        user.setUID(uid);
        user.setUserName("guest_" + uid.substring(0, 8));
        user.setToken(UUID.randomUUID().toString());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.d(QuickSDK.TAG, "setGameRoleInfo " + roleInfo + " isCreate=" + isCreate);
    }
}
