/*
 * Adapts the QuickSDK channel SDK to the game's SDKBase interface. initSDK stores the activity and
 * host, registers one notifier per SDK event, and then starts the SDK with a product code and key
 * read from string resources. SDK callbacks flow back to the host, or to the activity for logout
 * and exit. Calls from the game (login, logout, exit, role submit and pay) are forwarded to the
 * SDK singletons, with JSON from the H5 side turned into GameRoleInfo and OrderInfo. productKey
 * and channelCode are static and are read by the login callback, so initSDK has to run before
 * login and before every other method that passes the stored activity.
 */
package demo.impl;

import android.content.Intent;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.evlero.fs.x7sy.R;

import demo.JSBridge;
import demo.MainActivity;
import demo.SDKBase;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKQuick implements SDKBase {
    private static final String TAG = "SDKQuick";

    /**
     * Both are filled from resources in initSDK. productKey is handed to
     * JSBridge.requestDecodeGameId on each login success, so it is null until initSDK has run.
     */
    private static String productCode, productKey;
    /**
     * 最近一次登录回调携带的渠道编号，登录成功时通过
     * {@link JSBridge#notifyChannelCode(String)} 推送给 JS。
     */
    private static int channelCode = 0;

    /**
     * Set only in initSDK. Every lifecycle forwarder and SDK call passes this reference, so any
     * call made before initSDK passes null.
     */
    private MainActivity activity;
    /**
     * Receives init, login and switch-account results. Those notifiers null-check it before each
     * call.
     */
    private demo.SDKBase.Host host;

    @Override
    public String getGameId() {
        return "";
    }

    @Override
    public void initSDK(MainActivity activity, demo.SDKBase.Host host) {
        this.activity = activity;
        this.host  =host;

        // Notifiers are registered before Sdk.init, so the InitNotifier is already installed when
        // init reports its result.
        registerSDKNotifier();

        productCode = activity.getString(R.string.quick_product_code);
        productKey = activity.getString(R.string.quick_product_key);
        Log.d(TAG, "productCode: " + productCode);
        Sdk.getInstance().init(activity, productCode, productKey);
    }

    /**
     * Installs the SDK's callback objects. The init and login notifiers are chained on one
     * builder-style call, and the others are set one by one. Each callback reaches the host, the
     * activity or only the log.
     */
    private void registerSDKNotifier() {
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "QuickSDK init success");

                        if (host != null){
                            host.onSDKInitSuccess();
                        }
                    }

                    // A failed init is only logged with its code. The host hears about init
                    // success and nothing else.
                    @Override
                    public void onFailed(final String code, final String msg) {
                        Log.e(TAG, "QuickSDK init failed: " + code);
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A success that carries no user info is reported to the host as a login
                        // failure, so the H5 side never receives an empty login payload.
                        if(userInfo == null) {
                            Log.e(TAG, "QuickSDK login success 但 userInfo 为空");
                            if (host != null) {
                                host.onSDKLoginFail();
                            }
                            return;
                        }
                        Log.d(TAG, "QuickSDK login success uid=" + userInfo.getUID());
                        // 在最近一次登录回调中拿到渠道号
                        channelCode = Extend.getInstance().getChannelType();
                        // Built before the asynchronous decode and captured as final, so the
                        // Runnable later sends exactly this snapshot of the user.
                        final JSONObject info = toJson(userInfo);

                        // 先把 channelCode 推送到 JS，再解码 gameId，
                        // 解码完成后把登录成功回调给 H5。
                        JSBridge.notifyChannelCode(String.valueOf(channelCode));
                        // Login success reaches the host only from inside this Runnable, after
                        // JSBridge has decoded gameId with productKey. Until then the H5 side has
                        // the channel code but no login result.
                        JSBridge.requestDecodeGameId(productKey, new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "gameId 就位（channelCode 已推送），抛出登录成功"
                                        + " gameId=" + JSBridge.gameId
                                        + " channelCode=" + channelCode);
                                if (host != null) {
                                    host.onSDKLoginSuccess(info.toString());
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "QuickSDK login canceled");
                        if (host != null){
                            host.onSDKLoginFail();
                        }
                    }

                    @Override
                    public void onFailed(final String code, final String msg) {
                        Log.e(TAG, "QuickSDK login failed: " + code);
                        if (host != null){
                            host.onSDKLoginFail();
                        }
                    }
                });

        QuickSDK.getInstance()
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        // Logout goes straight to the activity with false rather than through
                        // host. The switch-account path calls host.onSDKLogout(true) instead.
                        activity.onSDKLogout(false);
                    }

                    @Override
                    public void onFailed(String code, String msg) {

                    }
                });

        QuickSDK.getInstance()
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    // A switch is reported as a logout followed by a login with the new user's
                    // JSON. Unlike the login notifier, this path neither refreshes channelCode nor
                    // waits for the gameId decode.
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (host != null) {
                            host.onSDKLogout(true);
                        }
                        JSONObject loginParam = toJson(userInfo);
                        if (host != null) {
                            host.onSDKLoginSuccess(loginParam.toString());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFailed(String code, String msg) {

                    }
                });

        QuickSDK.getInstance()
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String s, String s1, String s2) {

                    }

                    @Override
                    public void onFailed(String s, String s1, String s2) {

                    }

                    @Override
                    public void onCancel(String s) {

                    }
                });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Finishing the activity is the only response to a confirmed exit. A failure
                // leaves the app running and only logs.
                if (activity != null){
                    activity.finish();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.e(TAG, "exit fail");
            }
        });
    }

    /**
     * Flattens UserInfo into the JSON sent to the host on login. String getters go through nvl, so
     * a null value becomes an empty string and every key is present. A JSONException is printed,
     * and the partly filled object is still returned.
     */
    private static JSONObject toJson(UserInfo userInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", nvl(userInfo.getUID()));
            json.put("userName", nvl(userInfo.getUserName()));
            json.put("token", nvl(userInfo.getToken()));
            json.put("channelToken", nvl(userInfo.getChannelToken()));
            json.put("auth_token", safeGetAuthToken(userInfo));
            json.put("age", nvl(userInfo.getAge()));
            json.put("realName", nvl(userInfo.getRealName()));
            json.put("extra", nvl(userInfo.getExtra()));
            json.put("platformUid", nvl(userInfo.getPlatformUid()));
            json.put("platformUsername", nvl(userInfo.getPlatformUsername()));
            json.put("platformStatus", nvl(userInfo.getPlatformStatus()));
            json.put("stopCreateTime", nvl(userInfo.getStopCreateTime()));
            json.put("stopCreateRole", userInfo.isStopCreateRole());
            // getIsQGPay returns a nullable Boolean. The null check avoids unboxing null, so null
            // gives false and TRUE gives true.
            json.put("isQGPay", userInfo.getIsQGPay() != null && userInfo.getIsQGPay());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static String nvl(String value) {
        return value == null ? "" : value;
    }

    /**
     * 通过反射读取 UserInfo#getAuth_token，方法不存在、调用失败或返回 null 时返回空串。
     */
    private static String safeGetAuthToken(UserInfo userInfo) {
        try {
            // Looked up by name at run time, so the code still compiles and runs against a
            // UserInfo that lacks this getter. The catch of Throwable also turns an exception
            // thrown by the getter into an empty string.
            Object v = UserInfo.class.getMethod("getAuth_token").invoke(userInfo);
            return v == null ? "" : String.valueOf(v);
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * 从 H5 透传的 JSON 解析 GameRoleInfo，缺省字段统一以字符串 "-1" 兜底。
     */
    private static GameRoleInfo buildRoleInfo(JSONObject r) {
        GameRoleInfo info = new GameRoleInfo();
        // optString converts non-string values, so a JSON number such as serverID 3 arrives as the
        // string "3". Only a missing key gets the "-1" fallback.
        info.setServerID(r.optString("serverID", "-1"));
        info.setServerName(r.optString("serverName", "-1"));
        info.setGameRoleName(r.optString("gameRoleName", "-1"));
        info.setGameRoleID(r.optString("gameRoleID", "-1"));
        info.setGameBalance(r.optString("gameBalance", "-1"));
        info.setVipLevel(r.optString("vipLevel", "-1"));
        // The JSON key is gameRoleLevel while the setter is setGameUserLevel. Keep this key when
        // renaming fields on either side.
        info.setGameUserLevel(r.optString("gameRoleLevel", "-1"));
        info.setPartyName(r.optString("partyName", "-1"));
        info.setRoleCreateTime(r.optString("roleCreateTime", "-1"));
        info.setPartyId(r.optString("partyId", "-1"));
        info.setGameRoleGender(r.optString("gameRoleGender", "-1"));
        info.setGameRolePower(r.optString("gameRolePower", "-1"));
        info.setPartyRoleId(r.optString("partyRoleId", "-1"));
        info.setPartyRoleName(r.optString("partyRoleName", "-1"));
        info.setProfessionId(r.optString("professionId", "-1"));
        info.setProfession(r.optString("profession", "-1"));
        info.setFriendlist(r.optString("friendlist", "-1"));
        return info;
    }

    /**
     * Each lifecycle hook below forwards the matching event to Sdk, together with the activity
     * stored by initSDK.
     */
    @Override
    public void onCreate() {
        Sdk.getInstance().onCreate(activity);
    }

    @Override
    public void onStart() {
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onResume() {
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onRestart() {
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onPause() {
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onStop() {
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy() {
        Sdk.getInstance().onDestroy(activity);
    }

    /**
     * Unlike the other forwarders, only the intent is passed and no activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Only starts the SDK login flow. The outcome arrives later through the LoginNotifier
     * installed in registerSDKNotifier.
     */
    @Override
    public void login(){
        User.getInstance().login(activity);
    }

    /**
     * The result comes back through the LogoutNotifier, which calls activity.onSDKLogout(false) on
     * success.
     */
    @Override
    public void logout() {
        User.getInstance().logout(activity);
    }

    /**
     * The result comes back through the ExitNotifier, which finishes the activity on success.
     */
    @Override
    public void exit() {
        Sdk.getInstance().exit(activity);
    }

    /**
     * Passes QuickSDK's isShowExitDialog flag through unchanged for the caller to act on.
     */
    @Override
    public boolean showExitDialogue() {
        return QuickSDK.getInstance().isShowExitDialog();
    }

    /**
     * Parses role data from H5 and reports it with User.setGameRoleInfo. isCreate is required:
     * getBoolean throws if it is missing or not a boolean. The catch turns that, or malformed
     * JSON, into a log line, so the declared JSONException never leaves this method.
     */
    @Override
    public void submit(String json) throws JSONException {
        try {
            JSONObject r = new JSONObject(json);
            final GameRoleInfo roleInfo = buildRoleInfo(r);
            final boolean isCreate = r.getBoolean("isCreate");
            // roleInfo and isCreate are final so the Runnable can capture them. If submit is
            // already running on the UI thread, runOnUiThread runs the call at once.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    User.getInstance().setGameRoleInfo(activity, roleInfo, isCreate);
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "submit 参数错误，角色信息未上报: " + e.getMessage());
        }
    }

    /**
     * Expects an object shaped like {"role": {...}, "pay": {...}}. The role fields go through
     * buildRoleInfo with "-1" fallbacks, but every pay field is read with a get method. A missing
     * pay field therefore throws JSONException, and no payment starts.
     */
    @Override
    public void pay(String json) {
        try {
            Log.d(TAG, json);
            JSONObject root = new JSONObject(json);
            JSONObject r = root.getJSONObject("role");
            JSONObject p = root.getJSONObject("pay");

            GameRoleInfo roleInfo = buildRoleInfo(r);

            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(p.getString("cpOrderNo"));
            orderInfo.setGoodsName(p.getString("subject"));
            orderInfo.setCount(p.getInt("count"));
            // amount arrives as a string and is parsed, so "6.00" becomes 6.0, which is passed
            // both as the amount and as the price. A non-numeric string raises
            // NumberFormatException, which is caught below.
            double amount = Double.parseDouble(p.getString("amount"));
            orderInfo.setAmount(amount);
            orderInfo.setGoodsID(p.getString("goodsId"));
            orderInfo.setGoodsDesc(p.getString("desc"));
            orderInfo.setPrice(amount);
            orderInfo.setExtrasParams(p.getString("extrasParams"));
            orderInfo.setCallbackUrl(p.getString("callbackUrl"));

            Payment.getInstance().pay(activity, orderInfo, roleInfo);
        } catch (JSONException e) {
            Log.e(TAG, "pay 参数错误，支付未发起: " + e.getMessage());
        } catch (NumberFormatException e) {
            Log.e(TAG, "pay 参数错误（金额/数量非数字），支付未发起: " + e.getMessage());
        }
    }
}
