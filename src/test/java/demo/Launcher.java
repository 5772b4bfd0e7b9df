/*
 * Nothing is asserted here. After start, it prints the engine view's class and text and JSBridge's
 * static fields, so it passes whenever the launch does not throw.
 */
package demo;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric, the Android host here, launches MainActivity, and this prints what the
 * screen holds and what JS can ask the bridge for. Run it alone (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() {
        MainActivity activity = Run.start().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The cast expects the first child of the content frame to be a TextView. Any other view
        // ends the run with a ClassCastException.
        TextView engineView = (TextView) content.getChildAt(0);
        System.out.println("MainActivity content: " + engineView.getClass().getName()
                + " showing \"" + engineView.getText() + "\"");
        System.out.println("JSBridge.uuid=" + JSBridge.uuid + " channelId=" + JSBridge.channelId
                + " gameId=\"" + JSBridge.gameId + "\" notchHeight=" + JSBridge.notchHeight);
    }
}
