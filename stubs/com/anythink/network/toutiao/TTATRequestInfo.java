/*
 * Stand-in for TopOn's (AnyThink's) Pangle splash request: the Pangle app id and slot it asks.
 */
package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

public class TTATRequestInfo extends ATMediationRequestInfo {
    public final String appId;
    public final String slotId;

    public TTATRequestInfo(String appId, String slotId, boolean personalized) {
        this.appId = appId;
        this.slotId = slotId;
    }
}
