/*
 * Stand-in for Pangle GroMore's reward video ad, which is not rebuilt here: a load fills with the
 * blank test ad (loaded, then cached) or fails for an empty unit id; a show plays it through (show,
 * complete, verified reward, closed), and a viewer who skips it gets no reward.
 */
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.graphics.Color;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TestUnitAd;

public class TTRewardAd extends TestUnitAd {
    private TTRewardedAdLoadCallback loadCallback;
    private boolean cached;

    public TTRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadRewardAd(AdSlot adSlot, TTRewardedAdLoadCallback callback) {
        this.loadCallback = callback;
        requestFill();
    }

    @Override
    public boolean isReady() {
        return cached && super.isReady();
    }

    /**
     * onRewardClick is never called here, and the reward is always verified once the video
     * completes; the real ad reports taps and its own verify result.
     */
    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        if (!takeFill()) {
            MAIN.post(listener::onVideoError);
            return;
        }
        MAIN.post(() -> {
            listener.onRewardedAdShow();
            play(activity, Color.rgb(0x2e, 0x7d, 0x32), 15000, completed -> {
                if (completed) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(new RewardItem(true));
                } else {
                    listener.onSkippedVideo();
                }
                listener.onRewardedAdClosed();
            });
        });
    }

    @Override
    protected void onFill() {
        super.onFill();
        loadCallback.onRewardVideoAdLoad();
        MAIN.post(() -> {
            cached = true;
            loadCallback.onRewardVideoCached();
        });
    }

    @Override
    protected void onFail(String message) {
        loadCallback.onRewardVideoLoadFail(new AdError(40006, message));
    }
}
