/*
 * Creates the SDK implementation by reflection from a class name. That class needs an accessible
 * no-argument constructor, and any failure becomes an IllegalStateException that names the class.
 */
package demo;

/**
 * SDK 实现类统一创建入口。
 */
public class SDKUtils {
    private static final String IMPL_X7 = "demo.impl.SDKX7";
    private static final String IMPL_QUICK = "demo.impl.SDKQuick";

    public static SDKBase createSDK() {
        String implClassName = IMPL_QUICK;
        try {
            Class<?> cls = Class.forName(implClassName);
            return (SDKBase) cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Create SDK instance failed: " + implClassName, e);
        }
    }
}
