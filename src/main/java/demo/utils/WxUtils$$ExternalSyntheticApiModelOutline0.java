/*
 * Sets a window's layout parameters cutout mode field to the given value, and does nothing else.
 */
package demo.utils;

import android.view.WindowManager;

public final /* synthetic */ class WxUtils$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
