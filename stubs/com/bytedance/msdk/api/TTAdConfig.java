/*
 * Stand-in for Pangle GroMore's SDK settings, which are not rebuilt here: the builder keeps what it
 * is given.
 */
package com.bytedance.msdk.api;

public class TTAdConfig {
    public String appId;
    public String appName;
    public boolean openAdnTest;
    public boolean isPanglePaid;
    public String publisherDid;
    public boolean openDebugLog;
    public boolean usePangleTextureView;
    public int pangleTitleBarTheme;
    public boolean allowPangleShowNotify;
    public boolean allowPangleShowPageWhenScreenLock;
    public int[] pangleDirectDownloadNetworkType;
    public String[] pangleClearTaskReset;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder openAdnTest(boolean openAdnTest) {
            config.openAdnTest = openAdnTest;
            return this;
        }

        public Builder isPanglePaid(boolean paid) {
            config.isPanglePaid = paid;
            return this;
        }

        public Builder setPublisherDid(String did) {
            config.publisherDid = did;
            return this;
        }

        public Builder openDebugLog(boolean debug) {
            config.openDebugLog = debug;
            return this;
        }

        public Builder usePangleTextureView(boolean use) {
            config.usePangleTextureView = use;
            return this;
        }

        public Builder setPangleTitleBarTheme(int theme) {
            config.pangleTitleBarTheme = theme;
            return this;
        }

        public Builder allowPangleShowNotify(boolean allow) {
            config.allowPangleShowNotify = allow;
            return this;
        }

        public Builder allowPangleShowPageWhenScreenLock(boolean allow) {
            config.allowPangleShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder setPangleDirectDownloadNetworkType(int... types) {
            config.pangleDirectDownloadNetworkType = types;
            return this;
        }

        public Builder needPangleClearTaskReset(String... activities) {
            config.pangleClearTaskReset = activities;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
