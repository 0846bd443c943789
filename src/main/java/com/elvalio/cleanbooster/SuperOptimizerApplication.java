/*
 * Application class that stores itself in a static singleton during onCreate, sets up analytics
 * and plugin startup, and routes toasts and runnables through a Handler made on the main thread.
 * Callers on any thread can therefore show a toast or run code there.
 */
package com.elvalio.cleanbooster;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.plugin.boot.Bootstrap;
import com.plugin.bridge.PluginBridge;
import com.plugin.bridge.StartupApplication;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class SuperOptimizerApplication extends StartupApplication {

    private static final int MSG_TOAST = 2;

    private static SuperOptimizerApplication sInstance = null;

    /**
     * arg1 holds the Toast duration and arg2 a string resource id. An id of 0 or less means obj
     * holds the text instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOAST:
                    int type = msg.arg1;
                    int rid = msg.arg2;

                    if (rid > 0) {
                        Toast.makeText(SuperOptimizerApplication.sInstance, rid, type).show();
                    } else {
                        Toast.makeText(SuperOptimizerApplication.sInstance, (CharSequence) msg.obj, type).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsConfig.enableEncrypt(true);
        MobclickAgent.updateOnlineConfig(this);
        // The static toast methods and the activity's SETTING_CONTAINER_MARGIN_LEFT depend on this
        // being set.
        sInstance = this;

        Bootstrap.init(this, 0);

        PluginBridge.setRes(this, "10703");
    }

    public static SuperOptimizerApplication getInstance() {
        return sInstance;
    }

    public void runIt(Runnable runnable) {
        mHandler.post(runnable);
    }

    public static void toast(int id, int type) {
        // sInstance is null until onCreate runs, so this must not be called before then.
        sInstance.mHandler.sendMessage(sInstance.mHandler.obtainMessage(MSG_TOAST, type, id));
    }

    public static void toast(CharSequence text, int type) {
        // An id of 0 sends the handler to its text branch.
        sInstance.mHandler.sendMessage(sInstance.mHandler.obtainMessage(MSG_TOAST, type, 0, text));
    }
}
