/*
 * Stand-in for TopOn's (AnyThink's) Pangle splash request: the test ad fills without it, so it
 * keeps nothing.
 */
package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

public class TTATRequestInfo extends ATMediationRequestInfo {

    public TTATRequestInfo(String appId, String slotId, boolean personalized) {
    }
}
