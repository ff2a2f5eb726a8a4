/*
 * Stand-in for Rangers AppLog's settings: it keeps the app id, channel and logger that AppLog uses;
 * the other settings only matter to the real service.
 */
package com.bytedance.applog;

public class InitConfig {
    public final String aid;
    public final String channel;
    public ILogger logger;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setAutoStart(boolean autoStart) {
    }
}
