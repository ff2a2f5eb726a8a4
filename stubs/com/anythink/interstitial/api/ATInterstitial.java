/*
 * Stand-in for TopOn's (AnyThink's) interstitial ad, which is not rebuilt here: a load fills with
 * the blank test ad (or fails for an empty placement id); a show plays it through (show, video
 * start, video end, close).
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import adtest.TestAd;

public class ATInterstitial extends TestAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        requestFill();
    }

    public boolean isAdReady() {
        return isFilled();
    }

    /**
     * No tap is ever reported in this stub, while the real ad calls onInterstitialAdClicked when
     * the viewer taps it.
     */
    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(unitId);
        if (!takeFill()) {
            MAIN.post(() -> listener.onInterstitialAdVideoError(new AdError("4005", "no ad is ready")));
            return;
        }
        MAIN.post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            play(activity, Color.rgb(0x15, 0x65, 0xc0), 5000, completed -> {
                if (completed) {
                    listener.onInterstitialAdVideoEnd(info);
                }
                listener.onInterstitialAdClose(info);
            });
        });
    }

    @Override
    protected void onFill() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onFail(String message) {
        listener.onInterstitialAdLoadFail(new AdError("4001", message));
    }
}
