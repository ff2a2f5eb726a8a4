/*
 * Stand-in for TopOn's (AnyThink's) reward video ad, which is not rebuilt here: a load fills with
 * the blank test ad (or fails for an empty placement id); a show plays it through (start, reward,
 * end, closed), and a viewer who closes it early gets no reward.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import adtest.TestAd;

public class ATRewardVideoAd extends TestAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    /** The extras only matter to the real networks; the test ad fills the same without them. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        requestFill();
    }

    public boolean isAdReady() {
        return isFilled();
    }

    /**
     * No tap is ever reported in this stub, while the real ad calls onRewardedVideoAdPlayClicked
     * when the viewer taps it.
     */
    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(unitId);
        if (!takeFill()) {
            MAIN.post(() -> listener.onRewardedVideoAdPlayFailed(new AdError("4005", "no ad is ready"), info));
            return;
        }
        MAIN.post(() -> {
            listener.onRewardedVideoAdPlayStart(info);
            play(activity, Color.rgb(0x2e, 0x7d, 0x32), 15000, completed -> {
                if (completed) {
                    listener.onReward(info);
                    listener.onRewardedVideoAdPlayEnd(info);
                }
                listener.onRewardedVideoAdClosed(info);
            });
        });
    }

    @Override
    protected void onFill() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onFail(String message) {
        listener.onRewardedVideoAdFailed(new AdError("4001", message));
    }
}
