package eldetia.game;

import android.view.View;

/**
 * Stand-in for the game engine's plug-in interfaces: only the members that the app calls.
 */
public interface IMarket {
    interface IPlugin {
        void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy);

        void game_plugin_set_option(String key, String value);

        void game_plugin_init(int threadMode);

        View game_plugin_get_view();
    }

    /**
     * What the engine asks of the app that hosts it.
     */
    interface IPluginRuntimeProxy {
        /** The folder where the engine keeps the game's files. */
        String getCacheDir();
    }
}
