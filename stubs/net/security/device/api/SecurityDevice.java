/*
 * Stand-in for Aliyun device security (anti-fraud device id), answering as its server would: init
 * reports 10000 after it returns and makes a session token; getSession gives code 10000 with that
 * token, or a failure code and no session before init.
 */
package net.security.device.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class SecurityDevice {
    public static final int CODE_SUCCESS = 10000;
    public static final int CODE_NOT_INIT = 10002;

    private static final SecurityDevice instance = new SecurityDevice();
    private static volatile String session;

    public static SecurityDevice getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, SecurityInitListener listener) {
        session = UUID.randomUUID().toString().replace("-", "");
        // Always posts success and ignores context and appKey, unlike Aliyun's SDK, whose init can
        // report failure codes.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinish(CODE_SUCCESS));
    }

    public SecuritySession getSession() {
        String current = session;
        return current == null ? new SecuritySession(CODE_NOT_INIT, null) : new SecuritySession(CODE_SUCCESS, current);
    }
}
