/*
 * Each call stands alone and keeps no state. The notch check and the window flags go through
 * reflection, so on a platform without those hidden methods they log under the tag "test" and give
 * false or do nothing. The height comes from a dimension resource looked up by name.
 */
package demo.utils;

import android.content.Context;
import android.util.Log;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * Reads and changes MIUI's notch state through its system property, window flags and dimension.
 * Vendor calls go through reflection and fall back to defaults where they are missing.
 */
public class XiaomiNotchUtils {
    // MIUI 刘海区域在竖屏、横屏下均可使用
    public static final int FLAG_NOTCH_PORTRAIT = 0x00000100;
    /**
     * The two flags are ORed together below, so they must keep separate bits: 0x100 | 0x200 =
     * 0x300.
     */
    public static final int FLAG_NOTCH_LANDSCAPE = 0x00000200;

    /**
     * 判断是否刘海屏：ro.miui.notch 为 1
     */
    public static boolean hasNotch(Context context) {
        try {
            Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            // SystemProperties.getInt is static, hence the null receiver. An unset property
            // returns the default 0, so only a value of exactly 1 counts as a notch.
            return (Integer) getInt.invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            Log.e("test", "ro.miui.notch Exception");
            return false;
        }
    }

    /**
     * 通过 MIUI 的 Window.addExtraFlags 让窗口使用刘海区域
     */
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        try {
            // When the platform's Window has no public addExtraFlags(int), getMethod throws and
            // the catch turns the whole call into a no-op.
            Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
            addExtraFlags.invoke(window, FLAG_NOTCH_PORTRAIT | FLAG_NOTCH_LANDSCAPE);
        } catch (Exception e) {
            Log.e("test", "addExtraFlags not found.");
        }
    }

    /**
     * 获取刘海高度，系统没有 notch_height 时为 0
     */
    public static int getNotchHeight(Context context) {
        // getDimensionPixelSize rounds the dimension to whole pixels for the current density.
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
