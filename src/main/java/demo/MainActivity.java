/*
 * The single activity that hosts the game and links it to a store SDK. onCreate applies immersive
 * full screen, creates the SDK through SDKUtils, fills JSBridge's static fields and forwards
 * creation to the SDK. The engine view is built in initEngine only after the SDK reports init
 * success, or after the update check in checkApkUpdate passes. As SDKBase.Host, it routes SDK
 * results (login, logout, exit) into JSBridge, while JSBridge's requests come back through
 * doLogin, doPay and the other do methods to the SDK. Every lifecycle callback is forwarded to the
 * SDK when one exists.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;

import com.evlero.fs.x7sy.BuildConfig;

import demo.utils.SDKInstallations;
import demo.utils.WxUtils;

import java.io.InputStream;

import eldetia.autoupdateversion.AutoUpdateAPK;
import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;
import eldetia.game.Market.GameEngine;
import eldetia.game.config.config;

import org.json.JSONException;

public class MainActivity extends Activity implements SDKBase.Host {

    /**
     * Request code that settingNetwork passes to startActivityForResult. The result arrives in
     * onActivityResult, which only forwards it to the SDK.
     */
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Set to true once initEngine has installed the engine view.
     */
    boolean isLoad = false;
    boolean isExit = false;

    /**
     * mPlugin and mProxy are created together in initEngine. A non-null mProxy marks the engine as
     * already built.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;

    private SDKBase mSDK = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before any content is set. Here it runs well before
        // setContentView in initEngine.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WxUtils.fitNotch(this);
        //隐藏底部菜单
        hideBottomUIMenu();
        // System bars come back on user interaction. This listener reapplies the immersive flags
        // every time the visibility changes.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideBottomUIMenu();
            }
        });

        // Runs before JSBridge is filled so that mSDK.getGameId can be read. If SDKUtils cannot
        // create the SDK, it throws IllegalStateException and onCreate stops here.
        initSDK();

        //for js bridge
        JSBridge.mMainActivity = this;
        JSBridge.uuid = SDKInstallations.id(this);
        String cId = getMetaData("com.x7.channelid");
        // getMetaData already returns "" for a missing key, so the channel id is an empty string
        // rather than null in that case.
        JSBridge.channelId = cId == null ? "" : cId;
        JSBridge.gameId = mSDK != null ? mSDK.getGameId() : "";

        if (mSDK != null) {
            // Called last, after JSBridge already holds this activity and the ids.
            mSDK.onCreate();
        }
    }

    /**
     * Reads a manifest meta-data value for this package. A missing key, missing meta-data or any
     * lookup exception gives "". Non-string values go through String.valueOf, so an integer 1001
     * becomes "1001".
     */
    public String getMetaData(String key) {
        String value = "";
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                Object res = appInfo.metaData.get(key);
                return res == null ? "" : String.valueOf(res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * laya引擎初始化
     */
    public void initEngine() {

        // Makes repeat calls do nothing, so that a second init success or the update path calling
        // again does not build a second engine or replace the view.
        if (mProxy != null) {
            return;
        }

        Log.i("LayaBox", "laya引擎初始化成功");
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);

        // The proxy and the gameUrl option (BuildConfig.app_url) are set before game_plugin_init,
        // and the view is fetched only after init.
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("gameUrl", BuildConfig.app_url);
        mPlugin.game_plugin_init(3);
        View appView = mPlugin.game_plugin_get_view();

        // Replaces whatever content the activity had with the engine's view.
        setContentView(appView);

        isLoad = true;
    }

    private void initSDK() {
        mSDK = SDKUtils.createSDK();
        mSDK.initSDK(this, this);
    }

    private void hideBottomUIMenu() {
        // Lets the layout extend under the status and navigation bars and hides both. The sticky
        // immersive flag makes bars shown by a swipe hide again by themselves.
        int mode = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(mode);
    }

    public boolean isOpenNetwork(Context c) {
        config cfg = config.GetInstance();
        // When the config turns the network check off, the device always counts as online.
        if (cfg.m_bCheckNetwork == false) {
            return true;
        }

        ConnectivityManager conManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs an active network that is both available and connected. With no active network the
        // result is false.
        if (conManager.getActiveNetworkInfo() != null && conManager.getActiveNetworkInfo().isAvailable() && conManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }


    public void settingNetwork(final Context context, final int requCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // context must be an Activity. A failed cast, or a settings screen that cannot be
                // started, is caught and printed, and then nothing else happens.
                try {
                    Intent intent;
                    // Above GINGERBREAD_MR1 (API 10) the standard wireless settings action is
                    // used. Older versions name the settings component explicitly.
                    if (Integer.valueOf(android.os.Build.VERSION.SDK) > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, requCode);//设置完毕后，回退到当前程序
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining cancels the dialog and finishes the activity passed in as context.
                dialog.cancel();
                ((Activity) context).finish();
            }
        });

        AlertDialog dlg = builder.create();
        // A touch outside the dialog does not dismiss it, so the user has to pick one of the two
        // buttons.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    /**
     * Offline, this shows the network dialog and never invokes callback. Online with
     * IsHandleUpdateAPK equal to "0" (also the default when the key is absent), it reports 1 at
     * once. Any other value hands the decision to AutoUpdateAPK and forwards its result.
     */
    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context) == true) {
            String value = config.GetInstance().getProperty("IsHandleUpdateAPK", "0");
            if (!"0".equals(value)) {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            } else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        } else {
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    public void checkApkUpdate(final Context context) {
        // 初始化配置
        InputStream fis = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(fis);

        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                // Only a result of 1 starts the engine. Any other result finishes the activity.
                if (value == 1) {
                    initEngine();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back only asks through the exit confirmation; the platform's handling would finish the
        // activity before the dialog is answered.
        confirmExit();
    }

    /**
     * With no SDK the request is ignored silently. doLogout, doSubmit and doPay keep the same
     * rule.
     */
    public void doLogin() {
        if (mSDK == null) {
            return;
        }
        mSDK.login();
    }

    public void openBeian() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://beian.miit.gov.cn/"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * JSBridge calls this with a null view, and the view is not read.
     */
    public void doExit(View view) {
        confirmExit();
    }

    public void doLogout(View view) {
        if (mSDK == null) {
            return;
        }
        mSDK.logout();
    }

    public void doSubmit(String value) throws JSONException {
        if (mSDK == null) {
            return;
        }
        mSDK.submit(value);
    }

    public void doPay(String value) {
        if (mSDK == null) {
            return;
        }
        mSDK.pay(value);
    }

    /**
     * If the SDK shows its own exit dialog, exit is handed to it directly. Otherwise a native
     * dialog asks first and calls exit only on confirm, while cancel just closes it. With no SDK,
     * back and exit requests do nothing.
     */
    public void confirmExit() {
        if (mSDK == null) {
            return;
        }
        if (mSDK.showExitDialogue()) {
            mSDK.exit();
        } else {
            new AlertDialog.Builder(MainActivity.this).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Re-checked because the button is pressed some time after the dialog was
                    // built.
                    if (mSDK != null) {
                        mSDK.exit();
                    }
                }
            }).setNegativeButton("取消", null).show();
        }
    }

    public void getMallState() {
    }

    /**
     * Sends the mall state to JS through JSBridge, which posts it to the main thread.
     */
    public void onMallStateResult(int state) {
        JSBridge.notifyMallState(state);
    }

    @Override
    public void onSDKInitSuccess() {
        // Engine startup hangs on this callback, so no game view exists until the SDK reports init
        // success.
        initEngine();
    }

    @Override
    public void onSDKLoginSuccess(String userInfo) {
        JSBridge.notifyLoginResult(userInfo);
    }

    @Override
    public void onSDKLoginFail() {
        JSBridge.notifyLoginFail();
    }

    @Override
    public void onSDKLogout(boolean cpNotify) {
        // Logout is handled the same way whatever cpNotify says: JS is reloaded and the "logout"
        // callback is sent.
        JSBridge.notifyLogout();
    }

    @Override
    public void onSDKExit() {
        // The activity finishes only when an SDK instance exists.
        if (mSDK != null) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle forward below is guarded the same way, so an activity without an SDK
        // still runs the platform lifecycle.
        if (mSDK != null) {
            mSDK.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSDK != null) {
            mSDK.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mSDK != null) {
            mSDK.onRestart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSDK != null) {
            mSDK.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mSDK != null) {
            mSDK.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSDK != null) {
            mSDK.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        if (mSDK != null) {
            mSDK.onNewIntent(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including one for AR_CHECK_UPDATE, goes only to the SDK.
        if (mSDK != null) {
            mSDK.onActivityResult(requestCode, resultCode, data);
        }
    }
}
