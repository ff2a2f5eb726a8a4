/*
 * Stand-in for Pangle GroMore's interstitial ad, which is not rebuilt here: a load fills with the
 * blank test ad or fails for an empty unit id; a show plays it through (show, closed).
 */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.graphics.Color;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TestUnitAd;

public class TTInterstitialAd extends TestUnitAd {
    private TTInterstitialAdLoadCallback loadCallback;
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(AdSlot adSlot, TTInterstitialAdLoadCallback callback) {
        this.loadCallback = callback;
        requestFill();
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * No tap is ever reported here, while the real ad calls onInterstitialAdClick when the viewer
     * taps it.
     */
    public void showAd(Activity activity) {
        if (!takeFill()) {
            return;
        }
        MAIN.post(() -> {
            listener.onInterstitialShow();
            play(activity, Color.rgb(0x15, 0x65, 0xc0), 5000, completed -> listener.onInterstitialClosed());
        });
    }

    @Override
    protected void onFill() {
        super.onFill();
        loadCallback.onInterstitialLoad();
    }

    @Override
    protected void onFail(String message) {
        loadCallback.onInterstitialLoadFail(new AdError(40006, message));
    }
}
