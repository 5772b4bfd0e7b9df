package eldetia.game;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game engine. No JS runs and nothing is rendered: its view is a plain
 * placeholder that shows the game URL it was given.
 */
public class Market {
    public static class GameEngine implements IMarket.IPlugin {
        private final Context context;
        private final Map<String, String> options = new HashMap<>();
        private IMarket.IPluginRuntimeProxy proxy;
        private View view;

        public GameEngine(Context context) {
            this.context = context;
        }

        @Override
        public void game_plugin_set_runtime_proxy(IMarket.IPluginRuntimeProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void game_plugin_set_option(String key, String value) {
            options.put(key, value);
        }

        @Override
        public void game_plugin_init(int threadMode) {
            File cache = new File(proxy.getCacheDir());
            cache.mkdirs();
            Log.i("GameEngine", "init gameUrl=" + options.get("gameUrl") + " cache=" + cache);
            TextView text = new TextView(context);
            text.setText(options.get("gameUrl"));
            view = text;
        }

        @Override
        public View game_plugin_get_view() {
            return view;
        }
    }
}
