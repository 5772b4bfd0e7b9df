/*
 * Lets an activity's window draw into the display cutout area and stores the cutout's top height
 * in the static JSBridge.notchHeight. On Android 9 and later it sets the platform short-edges mode
 * and reads the safe top inset after layout. On older versions it picks a vendor helper by ROM
 * check, and falls back to other values when a height of zero comes back. The Vivo branch only
 * calls the vendor check and sets no height. Any exception is caught and printed.
 */
package demo.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import demo.JSBridge;

public class WxUtils {
    public static void fitNotch(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // Android 9+直接用官方接口
                final WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                // P版本及以上使用
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(layoutParams);
                View decorView = activity.getWindow().getDecorView();
                if(decorView != null) {
                    // Root insets are only known once the decor view is attached and laid out, so
                    // the read is posted to run later; until then notchHeight keeps its previous
                    // value.
                    decorView.post(new Runnable() {
                        @Override
                        public void run() {
                            WindowInsets windowInsets = decorView.getRootWindowInsets();
                            if(windowInsets != null) {
                                DisplayCutout cutout = windowInsets.getDisplayCutout();
                                if(cutout != null) {
                                    JSBridge.notchHeight = cutout.getSafeInsetTop();
                                }
                            }
                        }
                    });
                }
            }else if (RomUtils.isHuawei() && HwNotchUtils.hasNotch(activity)){
                // On Huawei, the vendor helper enables layout into the cutout, and its reported
                // height is used, with zero replaced by the status bar height.
                HwNotchUtils.setFullScreenWindowLayoutInDisplayCutout(activity.getWindow());
                JSBridge.notchHeight = HwNotchUtils.getNotchHeight(activity);
                if(JSBridge.notchHeight==0)
                    JSBridge.notchHeight = NotchUtils.getStatusBarHeight(activity);
            } else if (RomUtils.isXiaomi() && XiaomiNotchUtils.hasNotch(activity)){
                XiaomiNotchUtils.setFullScreenWindowLayoutInDisplayCutout(activity.getWindow());
                JSBridge.notchHeight = XiaomiNotchUtils.getNotchHeight(activity);
                // On Xiaomi, a reported height of zero falls back to the fixed value 90.
                if(JSBridge.notchHeight==0)
                    JSBridge.notchHeight = 90;
            } else if (RomUtils.isOppo() && OppoNotchUtils.hasNotch(activity)){
                // On Oppo, a fixed 80 is stored and the window layout is not changed.
                JSBridge.notchHeight = 80;
            } else if (RomUtils.isVivo()){
                VivoNotchUtils.hasNotch(activity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
