/*
 * Reports a notch only when the package manager lists the Oppo screen feature among the device's
 * system features.
 */
package demo.utils;

import android.content.Context;

public class OppoNotchUtils {
    /**
     * 判断是否刘海屏：系统声明了 Oppo 的异形屏特性
     */
    public static boolean hasNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
