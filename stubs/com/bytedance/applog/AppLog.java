/*
 * Stand-in for Rangers AppLog, the analytics service, which is not rebuilt here: init remembers
 * its settings, events and session starts and ends are logged under the tag "AppLog" with the app
 * id and channel, and the OAID observer hears the device's OAID once init has run.
 */
package com.bytedance.applog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import device.DeviceOaid;

public class AppLog {
    private static final String TAG = "AppLog";
    private static InitConfig config;
    private static Context appContext;
    private static IOaidObserver oaidObserver;

    public static void init(Context context, InitConfig initConfig) {
        appContext = context.getApplicationContext();
        config = initConfig;
        log("init aid=" + initConfig.aid + " channel=" + initConfig.channel);
        notifyOaid();
    }

    public static void onEventV3(String event) {
        log("onEventV3 " + event + " aid=" + aid() + " channel=" + (config == null ? null : config.channel));
    }

    public static void onResume(Context context) {
        log("session start " + context.getClass().getSimpleName() + " aid=" + aid());
    }

    public static void onPause(Context context) {
        log("session end " + context.getClass().getSimpleName() + " aid=" + aid());
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
        notifyOaid();
    }

    private static String aid() {
        return config == null ? null : config.aid;
    }

    private static void notifyOaid() {
        final IOaidObserver observer = oaidObserver;
        if (observer == null || appContext == null) {
            return;
        }
        final String oaid = DeviceOaid.oaid(appContext);
        new Handler(Looper.getMainLooper()).post(() -> observer.onOaidLoaded(new IOaidObserver.Oaid(oaid)));
    }

    private static void log(String msg) {
        Log.i(TAG, msg);
        if (config != null && config.logger != null) {
            config.logger.log(msg, null);
        }
    }
}
