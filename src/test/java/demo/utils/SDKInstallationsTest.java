/*
 * Checks the installation id through the app. A second start gives JS the same uuid, while
 * clearing the SDKInstallations preferences file, as a fresh install would, makes the next start
 * produce a new one.
 */
package demo.utils;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.JSBridge;
import demo.MainActivity;
import demo.Run;

@RunWith(RobolectricTestRunner.class)
public class SDKInstallationsTest {
    @Test
    public void idStaysAcrossRestartsAndChangesOnAFreshInstall() {
        MainActivity first = Run.start().get();
        String id = JSBridge.uuid;
        // A second start in the same test plays an app restart, and the preferences file survives
        // it.
        Run.start();
        JSBridge.getUUID();
        Run.idle();
        assertTrue(Run.js().contains("conch.platCallBack(\"demo.JSBridge\",\"getUUID\",[\"" + id + "\"]);"));

        // Clears the same private file that SDKInstallations reads, which is what a new install
        // leaves behind.
        first.getSharedPreferences("SDKInstallations", Context.MODE_PRIVATE).edit().clear().commit();
        Run.start();
        // A new random UUID, which could equal the old one only by chance.
        assertNotEquals(id, JSBridge.uuid);
    }
}
