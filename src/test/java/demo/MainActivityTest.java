/*
 * Checks MainActivity under Robolectric. Each test starts it through Run and drives it directly or
 * through JSBridge's static calls. It then drains the main looper and inspects the content view,
 * dialogs, started intents and log lines. Replies to JS are the conch.platCallBack scripts logged
 * under ConchJNI's tag. SDK lifecycle calls are the lines logged under the QuickSDK tag.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlero.fs.x7sy.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The first child of the content frame, which is the view MainActivity installed.
     */
    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launchShowsTheEngineOnceAndFillsTheBridge() {
        MainActivity activity = Run.start().get();

        View engineView = content(activity);
        // In this build the engine view is a TextView showing BuildConfig.app_url.
        assertEquals(BuildConfig.app_url, ((TextView) engineView).getText().toString());
        // A second initEngine must keep the same view and add no second GameEngine log line, so
        // repeat calls do nothing.
        activity.initEngine();
        assertSame(engineView, content(activity));
        assertEquals(1, Run.logs("GameEngine").size());

        // After start, JSBridge holds this activity, a uuid and channel id 10001. The game id
        // stays empty until JS syncs one.
        assertSame(activity, JSBridge.mMainActivity);
        assertNotNull(JSBridge.uuid);
        assertEquals("10001", JSBridge.channelId);
        assertEquals("", JSBridge.gameId);
    }

    @Test
    public void bridgeAnswersJs() {
        Run.start();
        // Set directly so the reply can be checked against a known number.
        JSBridge.notchHeight = 44;
        JSBridge.getUUID();
        JSBridge.getGameId();
        JSBridge.getChannelId();
        JSBridge.getNotchHeight();
        JSBridge.syncGuid("guid-1");
        // One drain serves all five calls. Only the presence of each reply is checked, not their
        // order.
        Run.idle();

        List<String> js = Run.js();
        assertTrue(js.contains("conch.platCallBack(\"demo.JSBridge\",\"getUUID\",[\"" + JSBridge.uuid + "\"]);"));
        assertTrue(js.contains("conch.platCallBack(\"demo.JSBridge\",\"getGameId\",[\"\"]);"));
        assertTrue(js.contains("conch.platCallBack(\"demo.JSBridge\",\"getChannelId\",[\"10001\"]);"));
        // A number goes out unquoted, as [44], while string replies are quoted.
        assertTrue(js.contains("conch.platCallBack(\"demo.JSBridge\",\"getNotchHeight\",[44]);"));
        // syncGuid only stores the value, and no reply script is checked for it.
        assertEquals("guid-1", JSBridge.guid);
    }

    @Test
    public void exitAsksFirstAndCancelKeepsTheGame() {
        MainActivity activity = Run.start().get();

        // The SDK says it has no exit screen of its own, so exit shows the app's dialog, titled
        // 退出.
        JSBridge.exit();
        Run.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        // The negative button cancels, and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Run.idle();
        assertFalse(activity.isFinishing());

        // Pressing back takes the same path: it shows the dialog again instead of finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button confirms, and the activity finishes once the looper has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Run.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void beianOpensInANewTask() {
        MainActivity activity = Run.start().get();
        JSBridge.openBeian();
        Run.idle();

        // getNextStartedActivity returns the intent the activity launched.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://beian.miit.gov.cn/", intent.getDataString());
        // The flag is tested by masking, since the intent may carry other flags as well.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void updateCheckOnlineGoesOnToTheEngine() {
        MainActivity activity = Run.start().get();
        View engineView = content(activity);

        // With Robolectric's default network, which counts as connected, the check shows no dialog
        // and leaves the engine view and the activity as they were.
        activity.checkApkUpdate(activity);
        Run.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
        assertSame(engineView, content(activity));
    }

    @Test
    public void updateCheckOfflineAsksForTheNetworkSettings() {
        MainActivity activity = Run.start().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the check treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        activity.checkApkUpdate(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle().toString());
        // The positive button opens the wireless settings with a result request instead of
        // finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Run.idle();
        // The ForResult getter also returns the request code, which must equal AR_CHECK_UPDATE.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);
        assertFalse(activity.isFinishing());

        // In the second round the offline dialog shows again, and its negative button gives up and
        // finishes the activity.
        activity.checkApkUpdate(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Run.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        ActivityController<MainActivity> controller = Run.start();
        // A full pause-to-resume cycle, so onRestart is reached as well as the other callbacks.
        controller.pause().stop().restart().start().resume();
        controller.newIntent(new Intent("demo.NEW"));
        MainActivity activity = controller.get();
        Intent request = new Intent("demo.PICK");
        // This records request 7 so that receiveResult can answer it.
        activity.startActivityForResult(request, 7);
        // RESULT_OK is -1, so the SDK log shows "onActivityResult 7 -1".
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();

        // The checks below test containment only, not the order of the events.
        String log = String.join("\n", Run.logs("QuickSDK"));
        for (String event : new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop",
                "onRestart", "onNewIntent Intent { act=demo.NEW", "onActivityResult 7 -1", "onDestroy"}) {
            // The event is passed as the assert message, so a failure names the call that never
            // reached the SDK.
            assertTrue(event, log.contains(event));
        }
    }
}
