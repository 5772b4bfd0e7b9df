package eldetia.game.browser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the engine's answer to a JS call of a bridge method: it turns class, method and
 * value into a JS call and hands it to {@link ConchJNI#RunJS(String)}.
 */
public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        ConchJNI.RunJS("conch.platCallBack(" + JSONObject.quote(cls.getName()) + ","
                + JSONObject.quote(method) + "," + new JSONArray().put(value) + ");");
    }
}
