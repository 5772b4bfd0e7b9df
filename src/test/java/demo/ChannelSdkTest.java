/*
 * Each test starts MainActivity through Run and drives either JSBridge's static calls or the
 * notifiers that start-up registered with QuickSDK. It then drains the main looper and reads two
 * things back: the scripts logged under ConchJNI's tag and the log lines under the SDK's tag. A
 * login result reaches JS as a callback script wrapping a JSON array, and lastLogin unwraps it.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The channel SDK's flows, from JS's call of the bridge to what the SDK got or JS was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
    /**
     * This is the start of the script that carries a login result. After it comes a JSON array
     * literal and then the two closing characters ");".
     */
    private static final String LOGIN = "conch.platCallBack(\"demo.JSBridge\",\"login\",";

    @Before
    public void start() {
        // Start-up registers the SDK notifiers and fills JSBridge, and every test here depends on
        // both.
        Run.start();
    }

    private static JSONObject lastLogin() throws Exception {
        // If no login script was sent, this stays empty and the substring below throws
        // StringIndexOutOfBoundsException, so the test errors instead of failing an assertion.
        String script = "";
        // Keeps the last matching script, so after several logins the newest user is the one
        // returned.
        for (String js : Run.js()) {
            if (js.startsWith(LOGIN)) {
                script = js;
            }
        }
        // For login,["{\"uid\":\"a\",…}"]); the prefix and the trailing ); are cut off. That
        // leaves a one-element array whose string is parsed a second time into the user object.
        return new JSONObject(new JSONArray(script.substring(LOGIN.length(), script.length() - 2)).getString(0));
    }

    private static String sdkLog() {
        // Joined into one string so a test can use contains across every line logged under the
        // SDK's tag.
        return String.join("\n", Run.logs(QuickSDK.TAG));
    }

    @Test
    public void loginWaitsForTheGameIdThenSendsTheUser() throws Exception {
        // Login first asks JS for the channel code and for the decoded game id. While the game id
        // is unknown, no login result goes out.
        JSBridge.login();
        Run.idle();
        List<String> js = Run.js();
        assertTrue(js.contains("ydwxJSBridge.syncChannelCode('1');"));
        assertTrue(js.contains("ydwxJSBridge.decodeGameId('demo-product-key');"));
        // Searches the joined text, so a login script anywhere in the list fails the check, not
        // only an exact match.
        assertFalse(String.join("\n", js).contains(LOGIN));

        // JS answers with the game id, and only then does the pending login result reach JS.
        JSBridge.syncGameIdToNative("game-7");
        Run.idle();
        assertEquals("game-7", JSBridge.gameId);
        JSONObject user = lastLogin();
        assertFalse(user.getString("uid").isEmpty());
        assertFalse(user.getString("token").isEmpty());
        // This user's result carries an empty channelToken and isQGPay set to false.
        assertEquals("", user.getString("channelToken"));
        assertFalse(user.getBoolean("isQGPay"));
    }

    @Test
    public void cancelledFailedOrEmptyLoginTellsJs() {
        // The test acts as the SDK's login screen by calling the notifier that start-up
        // registered.
        LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
        notifier.onCancel();
        notifier.onFailed("-1", "denied");
        // A success without a user is treated as a failure too, so the three calls give three
        // loginFail scripts.
        notifier.onSuccess(null);
        Run.idle();
        // Collections.frequency counts exact matches, so each call must send exactly this script.
        assertEquals(3, Collections.frequency(Run.js(), "ydwxJSBridge.loginFail();"));
    }

    @Test
    public void logoutReloadsTheGame() {
        JSBridge.logout();
        Run.idle();
        // Comparing the whole list shows two things: JS is told to reload before the logout reply
        // with its empty string, and start-up sent nothing else to JS.
        assertEquals(List.of("ydwxJSBridge.reload();", "conch.platCallBack(\"demo.JSBridge\",\"logout\",[\"\"]);"), Run.js());
    }

    @Test
    public void accountSwitchLogsOutThenSendsTheNewUser() throws Exception {
        // A user that carries only a uid, as the SDK's switch-account screen would hand it over.
        UserInfo user = new UserInfo();
        user.setUID("u-2");
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user);
        Run.idle();
        // The reload comes first, and the new uid arrives in a later login script.
        assertEquals("ydwxJSBridge.reload();", Run.js().get(0));
        assertEquals("u-2", lastLogin().getString("uid"));
    }

    @Test
    public void payHandsTheOrderToTheSdkAndMalformedOnesStartNothing() {
        String role = "\"role\":{\"serverID\":\"s1\",\"gameRoleLevel\":\"12\"}";
        String pay = "\"cpOrderNo\":\"o-1\",\"subject\":\"gems\",\"count\":1,\"goodsId\":\"g-1\",\"desc\":\"60 gems\","
                + "\"extrasParams\":\"x\",\"callbackUrl\":\"https://pay.example/cb\"";
        // The amount "oops" is not a number, so this otherwise complete order never reaches
        // Payment.pay.
        JSBridge.pay("{" + role + ",\"pay\":{" + pay + ",\"amount\":\"oops\"}}");
        // This order has nothing but an amount, and it is dropped too.
        JSBridge.pay("{" + role + ",\"pay\":{\"amount\":\"6.00\"}}");
        Run.idle();
        // Payment.pay logs a line starting with "pay ", so no such line means neither malformed
        // order reached the SDK.
        assertFalse(sdkLog().contains("pay "));

        // For a well-formed order, the string "6.00" becomes amount and price 6.0. The role has no
        // serverName, so it shows as -1.
        JSBridge.pay("{" + role + ",\"pay\":{" + pay + ",\"amount\":\"6.00\"}}");
        Run.idle();
        assertTrue(sdkLog().contains("pay {cpOrderID=o-1, goodsName=gems, count=1, amount=6.0, goodsID=g-1, "
                + "goodsDesc=60 gems, price=6.0, extrasParams=x, callbackUrl=https://pay.example/cb} "
                + "role {serverID=s1, serverName=-1,"));
    }

    @Test
    public void roleReportNeedsIsCreate() {
        // Without isCreate the role report never reaches the SDK.
        JSBridge.submitExtraData("{\"serverID\":\"s1\",\"gameRoleLevel\":\"12\"}");
        Run.idle();
        assertFalse(sdkLog().contains("setGameRoleInfo"));

        // With isCreate true the report is passed on. gameRoleLevel 12 lands in gameUserLevel, and
        // serverName again falls back to -1.
        JSBridge.submitExtraData("{\"serverID\":\"s1\",\"gameRoleLevel\":\"12\",\"isCreate\":true}");
        Run.idle();
        String log = sdkLog();
        assertTrue(log.contains("setGameRoleInfo {serverID=s1, serverName=-1,"));
        assertTrue(log.contains("gameUserLevel=12,"));
        // endsWith confirms the flag comes last in User.setGameRoleInfo's log line, with the value
        // true.
        assertTrue(log.endsWith(" isCreate=true"));
    }
}
