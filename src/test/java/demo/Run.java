/*
 * start builds MainActivity, runs it through create, start and resume and makes it visible with
 * setup, then drains the main looper so work posted during start-up is finished before a test
 * looks. js and logs read the Log output that Robolectric captured, by tag. The scripts sent to JS
 * are the ones logged under ConchJNI's tag.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import eldetia.game.browser.ConchJNI;

/**
 * What the tests share: MainActivity as Robolectric starts it, the main looper, and what the app
 * sent to JS or the SDK.
 */
public final class Run {
    public static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        // Runs every task already queued on the main looper, including tasks those tasks queue,
        // until the queue is empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts sent to JS, oldest first. */
    public static List<String> js() {
        return logs(ConchJNI.TAG);
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message text is kept, and each item's level and throwable are dropped.
            messages.add(item.msg);
        }
        return messages;
    }
}
