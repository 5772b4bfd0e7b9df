/*
 * Queries and changes a device's display-notch behaviour through a vendor API reached only by
 * reflection, so the app compiles and runs where that API is absent. Every reflective method
 * catches its failures and logs them under the tag "test". On failure, hasNotch gives false,
 * getNotchSize gives {0, 0}, getNotchHeight gives 0, and the two window methods simply return.
 * getNotchHeight builds on getNotchSize, and the window pair adds or clears FLAG_NOTCH_SUPPORT on
 * the window's layout attributes. getIsNotchSwitchOpen reads a system setting instead of using
 * reflection.
 */
package demo.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HwNotchUtils {

    /**
     * Settings.Secure key read by getIsNotchSwitchOpen.
     */
    public static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    /**
     * The same bit is used by both window methods, so clearing removes exactly what adding set.
     */
    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;

        /**
         * 判断是否刘海屏
         */
        public static boolean hasNotch(Context ctx) {
            // Stays false unless the reflective call succeeds. The finally block returns it even
            // after an exception, so any failure reads as no notch.
            boolean ret = false;

            try {
                ClassLoader classLoader = ctx.getClassLoader();
                Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // hasNotchInScreen is called as a static method, so the Class object passed as the
                // receiver is ignored. A null result fails the unboxing cast and lands in the
                // generic catch.
                ret = (boolean) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                Log.e("test", "hasNotchInScreen ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.e("test", "hasNotchInScreen NoSuchMethodException");
            } catch (Exception e) {
                Log.e("test", "hasNotchInScreen Exception");
            } finally {
                return ret;
            }
        }

        /**
         * 获取刘海尺寸：width、height
         * int[0]值为刘海宽度 int[1]值为刘海高度
         */
        public static int[] getNotchSize(Context context) {
            // Default returned when the class or method is missing or the call fails. A successful
            // call that yields {100, 80} means a width of 100 and a height of 80.
            int[] ret = new int[]{0, 0};
            try {
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                // The returned array replaces the default as is, so its length and contents are
                // whatever the vendor method gives.
                ret = (int[]) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                Log.e("test", "getNotchSize ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.e("test", "getNotchSize NoSuchMethodException");
            } catch (Exception e) {
                Log.e("test", "getNotchSize Exception");
            } finally {
                return ret;
            }
        }


        /**
         * 获取刘海高度
         */
        public static int getNotchHeight(Context ctx) {
            int notchHeight = 0;
            try {
                // Index 1 is the height, so a result of {100, 80} yields 80. The catch covers a
                // null or too-short result, leaving 0.
                int[] notchSize = getNotchSize(ctx);
                notchHeight = notchSize[1];
            } catch (Exception e) {

            } finally {
                return notchHeight;
            }
        }

    /**
     * 通过华为 LayoutParamsEx 为窗口添加 FLAG_NOTCH_SUPPORT 标志
     */
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }

        // The wrapper is built around this attributes object, and addHwFlags is called on the
        // wrapper with FLAG_NOTCH_SUPPORT.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (IllegalAccessException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (InstantiationException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (InvocationTargetException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }


    /**
     * 通过华为 LayoutParamsEx 清除窗口的 FLAG_NOTCH_SUPPORT 标志
     */
    public static void setNotFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }

        // Mirror of the add method: the same wrapper and the same bit, but clearHwFlags instead of
        // addHwFlags.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("clearHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);

        } catch (ClassNotFoundException e) {
            Log.e("test", "hw clear notch screen flag api error");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hw clear notch screen flag api error");
        } catch (IllegalAccessException e) {
            Log.e("test", "hw clear notch screen flag api error");
        } catch (InstantiationException e) {
            Log.e("test", "hw clear notch screen flag api error");
        } catch (InvocationTargetException e) {
            Log.e("test", "hw clear notch screen flag api error");
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }


    /**
     * 获取刘海是否开启开关，未设置时为 0
     * @return 1 ： 开启， 0 ： 关闭
     */
    public static int getIsNotchSwitchOpen(Context activity) {
        // Any Context works, since only its content resolver is used. The three-argument getInt
        // returns the default instead of throwing SettingNotFoundException.
        return Settings.Secure.getInt(activity.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
    }

}
