/*
 * Static entry points that the JS side of the game engine calls into, plus notify methods that
 * native code uses to answer it. Most methods post their work to a Handler on the main looper, so
 * calls into MainActivity and replies to JS run on the UI thread in the order they were posted.
 * Replies go back through ExportJavaFunction.CallBackToJS, keyed by the request's method name, or
 * as scripts passed to ConchJNI.RunJS. MainActivity.onCreate sets the shared static fields (the
 * activity, uuid, channelId, gameId). Game id decoding is a round trip: requestDecodeGameId stores
 * a callback and asks JS to decode, and JS answers through syncGameIdToNative, which stores the id
 * and runs that callback once.
 */
package demo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import eldetia.game.browser.ConchJNI;
import eldetia.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 供JS解析器调用的接口
 */
public class JSBridge {
    private static final String TAG = "X7SDKFS";
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread, whichever
     * thread the engine calls from.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * MainActivity.onCreate assigns this. login, logout, exit, pay, submitExtraData, getMallState
     * and openBeian dereference it and assume that assignment has already happened.
     */
    public static MainActivity mMainActivity = null;

    /**
     * Read only by getNotchHeight. It stays 0 unless some other code assigns it.
     */
    public static int notchHeight = 0;

    // Escapes a value for use inside a single-quoted JS string literal.
    private static String escapeJs(String s) {
        // String.valueOf turns null into the text "null" instead of throwing. Backslashes are
        // escaped first, so the backslashes added for quotes and line breaks are not doubled
        // again. Example: a'b becomes a\'b, and a\b becomes a\\b.
        return String.valueOf(s).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // TODO: implement the code to hide native loading (if needed).
            }
        });
    }

    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // TODO: implement the code to change the font color of native loading view (if needed).
            }
        });
    }

    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Copies the JSON array into a plain String array. A JSONException from
                    // getString is caught below and only printed, so a bad element does not crash
                    // the main thread.
                    final String[] _tips = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        _tips[i] = tips.getString(i);
                    }
                    // TODO: implement the code to display loading tips.
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void loading(final double progress) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // TODO: implement the code to display loading progress.
            }
        });
    }

    public static void showTextInfo(final boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // TODO: implement the code to show/hide the text info.
            }
        });
    }

    public static void showUserCenter() {
        // TODO: implement the code to show user center.
    }

    public static void getNotchHeight() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The reply name is the method's own name, which lets JS match the answer to its
                // request. The other CallBackToJS calls follow the same rule.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getNotchHeight", notchHeight);
            }
        });
    }

    public static void bgColor(String value) {
        // TODO: implement the code to change the background color (if needed).
    }

    /**
     * Set in MainActivity.onCreate from SDKInstallations.id, and null until then.
     */
    public static String uuid = null;

    public static void getUUID() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getUUID", uuid);
            }
        });
    }

    /**
     * First set in MainActivity.onCreate from the SDK, then overwritten by each
     * syncGameIdToNative.
     */
    public static String gameId = null;

    public static void getGameId() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getGameId", gameId);
            }
        });
    }

    /**
     * Holds at most one pending callback. A second requestDecodeGameId made before JS replies
     * replaces the first, so the first callback never runs.
     */
    private static Runnable sGameIdCallback = null;

    public static void requestDecodeGameId(final String key, final Runnable onDone) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Stored on the main thread before the script is issued. The reply, handled on the
                // same thread in syncGameIdToNative, therefore finds it.
                sGameIdCallback = onDone;

                // The key is escaped so that quotes or line breaks in it cannot end the JS string
                // literal. Example: key it's yields decodeGameId('it\'s').
                String script = "ydwxJSBridge.decodeGameId('" + escapeJs(key) + "');";
                Log.d(TAG, "GameId req:" + script);
                ConchJNI.RunJS(script);
            }
        });
    }

    public static String channelId = null;

    public static void getChannelId() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getChannelId", channelId);
            }
        });
    }

    public static void syncGameIdToNative(final String gId) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The assignment is posted, so a getGameId call queued before this Runnable still
                // replies with the old value.
                gameId = gId;
                Log.d(TAG, "GameId synced:" + gId);

                // The callback is read and cleared before it runs, so it fires once per request. A
                // new requestDecodeGameId made inside the callback keeps its own callback.
                Runnable callback = sGameIdCallback;
                sGameIdCallback = null;
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    public static void notifyChannelCode(final String channelCode) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Escaped in the same way as the decode key, so any channel code stays inside one
                // quoted JS argument.
                String script = "ydwxJSBridge.syncChannelCode('" + escapeJs(channelCode) + "');";
                Log.d(TAG, "ChannelCode sync:" + script);
                ConchJNI.RunJS(script);
            }
        });
    }

    public static void login() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.doLogin();
            }
        });
    }

    public static void notifyLoginResult(final String data) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The user info string from the SDK is passed to JS unchanged, as the result of
                // the "login" request.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "login", data);
            }
        });
    }

    public static void onGetGameId() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Answers the getGameId request with an empty string rather than the stored
                // gameId.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getGameId", "");
            }
        });
    }

    public static void notifyLoginFail() {
        // Runs on the calling thread, not through m_Handler, unlike most methods here.
        ConchJNI.RunJS("ydwxJSBridge.loginFail();");
    }

    public static String guid = null;

    public static void logout() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.doLogout(null);
            }
        });
    }

    public static void notifyLogout() {
        // The reload script is issued at once on the caller's thread. The "logout" callback is
        // posted afterwards, so it always follows the script.
        ConchJNI.RunJS("ydwxJSBridge.reload();");

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "logout", "");
            }
        });
    }

    public static void exit() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.doExit(null);
            }
        });
    }

    public static void notifyExit() {
        ConchJNI.RunJS("Laya.Browser.window.conch.exit();");
    }

    public static void notifyConfirmExit() {
        ConchJNI.RunJS("ydwxJSBridge.confirmExit();");
    }

    public static void pay(final String data) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.doPay(data);
            }
        });
    }

    public static void submitExtraData(final String data) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // doSubmit can throw JSONException from the SDK's submit. Here it is only
                    // printed.
                    mMainActivity.doSubmit(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void syncGuid(final String _guid) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Set on the main thread. A read of guid made right after syncGuid returns may
                // still see the previous value.
                guid = _guid;
            }
        });
    }

    public static void openFaq() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // TODO: implement the code to open FAQ (if needed).
            }
        });
    }

    public static void copyGUID() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // TODO: implement the code to copy GUID (if needed).
            }
        });
    }

    public static void getPackageId() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // TODO: implement the code to get the package ID (if needed).
            }
        });
    }

    public static void getMallState() {
        // Called without posting, so it runs on the JS calling thread. The state comes back later
        // through notifyMallState.
        mMainActivity.getMallState();
    }

    public static void notifyMallState(final int state) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The integer state is returned to JS under the "getMallState" request name.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getMallState", state);
            }
        });
    }

    public static void openBeian() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.openBeian();
            }
        });
    }
}
