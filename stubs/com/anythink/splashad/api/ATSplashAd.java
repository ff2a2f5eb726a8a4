/*
 * Stand-in for TopOn's (AnyThink's) splash ad, which is not rebuilt here: a load fills with the
 * blank test ad (or reports no ad for an empty placement id); a show puts one plain view in the
 * container and dismisses it after a countdown of a few seconds.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;

import adtest.TestAd;

public class ATSplashAd extends TestAd {
    private final ATSplashAdListener listener;

    /**
     * The timeout and request info are ignored here, so a load never times out and no tap reaches
     * onAdClick, unlike the real SDK.
     */
    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo,
                      ATSplashAdListener listener, int fetchAdTimeout) {
        super(placementId);
        this.listener = listener;
    }

    public void loadAd() {
        requestFill();
    }

    public void show(Activity activity, ViewGroup container) {
        if (!takeFill()) {
            return;
        }
        ATAdInfo info = new ATAdInfo(unitId);
        play(container, Color.rgb(0xf9, 0xa8, 0x25), 3000, completed -> listener.onAdDismiss(info));
        MAIN.post(() -> listener.onAdShow(info));
    }

    @Override
    protected void onFill() {
        listener.onAdLoaded();
    }

    @Override
    protected void onFail(String message) {
        listener.onNoAdError(new AdError("4001", message));
    }
}
