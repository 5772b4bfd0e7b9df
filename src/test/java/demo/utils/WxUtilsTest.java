/*
 * Checks WxUtils.fitNotch in two ways. On the default SDK level it takes the top inset of the
 * window's display cutout. With SDK_INT forced to 27 it falls back to vendor checks chosen by
 * manufacturer. SDK_INT is changed by reflection and restored after each test, so later tests see
 * the real level.
 */
package demo.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import demo.JSBridge;
import demo.MainActivity;
import demo.Run;

@RunWith(RobolectricTestRunner.class)
public class WxUtilsTest {
    /**
     * Captured when the test instance is created, before any test changes SDK_INT.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void windowDrawsIntoTheCutoutAndTakesItsTopInset() {
        MainActivity activity = Run.start().get();
        // Start-up already set the window to draw into the short-edge cutout.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);

        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = new WindowInsets.Builder()
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 96, 0, 0), null, null, null, null)).build();
        // The insets are placed where the view root keeps its last ones, so fitNotch finds a
        // cutout with a top inset of 96 px.
        ReflectionHelpers.setField(decor.getViewRootImpl(), "mLastWindowInsets", insets);
        WxUtils.fitNotch(activity);
        Run.idle();
        assertEquals(96, JSBridge.notchHeight);
    }

    @Test
    public void olderDevicesTakeTheirVendorBranch() {
        MainActivity activity = Run.start().get();
        // 27 is below API 28, where DisplayCutout first appears, so fitNotch takes the vendor
        // path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);

        ShadowBuild.setManufacturer("OPPO");
        // Reset so the next assertion shows this call wrote nothing.
        JSBridge.notchHeight = 0;
        WxUtils.fitNotch(activity);
        // An Oppo without the heteromorphism feature leaves the height at 0.
        assertEquals(0, JSBridge.notchHeight);
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        WxUtils.fitNotch(activity);
        // Once the feature is declared, the Oppo branch sets 80.
        assertEquals(80, JSBridge.notchHeight);

        ShadowBuild.setManufacturer("Xiaomi");
        // ro.miui.notch set to 1 makes XiaomiNotchUtils.hasNotch true, so the Xiaomi branch runs
        // and yields 90 instead of the earlier 80.
        ShadowSystemProperties.override("ro.miui.notch", "1");
        WxUtils.fitNotch(activity);
        assertEquals(90, JSBridge.notchHeight);
    }
}
