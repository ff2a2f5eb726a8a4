/*
 * Stand-in for the DU device-id service (shuzilm), answering as a device and its server would:
 * getQueryID gives an id made from the key and ANDROID_ID ("" before init), getOpenAnmsID the
 * device's OAID. Answers come after the call returns.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import device.DeviceOaid;

public class Main {
    private static String key;

    public static void init(Context context, String duKey) {
        key = duKey;
    }

    public static void getQueryID(Context context, String channel, String message, int flag, Listener listener) {
        final String id = key == null ? ""
                : "DU" + DeviceOaid.id(context, key).replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.handler(id));
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        final String oaid = DeviceOaid.oaid(context);
        new Handler(Looper.getMainLooper()).post(() -> listener.handler(oaid));
    }
}
