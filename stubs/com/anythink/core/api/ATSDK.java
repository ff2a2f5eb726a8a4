/*
 * Stand-in for the TopOn (AnyThink) SDK entry point, which is not rebuilt here: the init calls are
 * logged, and init keeps the app id.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "anythink";

    public static String appId;

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration checking");
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "network log debug " + debug);
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        Log.i(TAG, "init " + appId);
    }
}
