/*
 * Stand-in base of Pangle GroMore's reward, interstitial and splash ads (not rebuilt here): the
 * blank test ad, and the info getters that describe the ad that was filled.
 */
package com.bytedance.msdk.api;

import java.util.Collections;
import java.util.List;

import adtest.TestAd;

public abstract class TestUnitAd extends TestAd {
    public static final int TEST_PLATFORM_ID = 1;
    private boolean loaded;

    protected TestUnitAd(String adUnitId) {
        super(adUnitId);
    }

    @Override
    protected void onFill() {
        loaded = true;
    }

    public boolean isReady() {
        return isFilled();
    }

    public List<String> getAdLoadInfoList() {
        return loaded ? Collections.singletonList("test:" + unitId) : Collections.emptyList();
    }

    /**
     * Fixed at "100" once loaded in this stub; the real ad reports the filled ad's own eCPM.
     */
    public String getPreEcpm() {
        return loaded ? "100" : null;
    }

    public int getAdNetworkPlatformId() {
        return loaded ? TEST_PLATFORM_ID : -1;
    }

    public String getAdNetworkRitId() {
        return loaded ? unitId : null;
    }
}
