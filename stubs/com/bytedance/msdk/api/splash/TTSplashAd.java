/*
 * Stand-in for Pangle GroMore's splash ad, which is not rebuilt here: a load fills with the blank
 * test ad (or fails for an empty unit id); a show puts one plain view in the container, and after a
 * countdown the ad is dismissed, or skipped when the viewer taps it.
 */
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TestUnitAd;

public class TTSplashAd extends TestUnitAd {
    private TTSplashAdListener listener;
    private TTSplashAdLoadCallback loadCallback;

    public TTSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * The timeout is ignored in this stub, so onAdLoadTimeout is never called, unlike the real
     * SDK, which calls it when a load runs past the timeout.
     */
    public void loadAd(AdSlot adSlot, PangleNetworkRequestInfo fallback, TTSplashAdLoadCallback callback, int timeout) {
        this.loadCallback = callback;
        requestFill();
    }

    public void showAd(ViewGroup container) {
        if (!takeFill()) {
            return;
        }
        play(container, Color.rgb(0xf9, 0xa8, 0x25), 3000, completed -> {
            if (completed) {
                listener.onAdDismiss();
            } else {
                listener.onAdSkip();
            }
        });
        MAIN.post(listener::onAdShow);
    }

    @Override
    protected void onFill() {
        super.onFill();
        loadCallback.onSplashAdLoadSuccess();
    }

    @Override
    protected void onFail(String message) {
        loadCallback.onSplashAdLoadFail(new AdError(40006, message));
    }
}
