/*
 * Loads Vivo's FtFeature class by name through reflection and asks its isFeatureSupport method
 * about the VIVO_NOTCH flag, passing the boxed boolean result straight back.
 */
package demo.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class VivoNotchUtils {
    public static final int VIVO_NOTCH = 0x00000020;

    /**
     * 判断是否刘海屏：Vivo 的 FtFeature 支持刘海特性，没有该类时为 false
     */
    public static boolean hasNotch(Context context) {
        try {
            Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) isFeatureSupport.invoke(ftFeature, VIVO_NOTCH);
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
            return false;
        }
    }
}
