/*
 * Finds the platform's status_bar_height dimension by name and converts it to whole pixels for the
 * current display.
 */
package demo.utils;

import android.content.Context;

public class NotchUtils {
    /**
     * 获取状态栏高度，系统没有该尺寸时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
