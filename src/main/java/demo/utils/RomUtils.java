/*
 * Each check compares Build.MANUFACTURER with one lowercase vendor name, ignoring case, so values
 * such as "OPPO" or "Xiaomi" match.
 */
package demo.utils;

import android.os.Build;

/**
 * Tells the device's vendor from its manufacturer.
 */
public class RomUtils {
    public static boolean isHuawei() {
        return isManufacturer("huawei");
    }

    public static boolean isXiaomi() {
        return isManufacturer("xiaomi");
    }

    public static boolean isOppo() {
        return isManufacturer("oppo");
    }

    public static boolean isVivo() {
        return isManufacturer("vivo");
    }

    private static boolean isManufacturer(String name) {
        // Calling equalsIgnoreCase on the literal means a null MANUFACTURER gives false instead of
        // throwing.
        return name.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
