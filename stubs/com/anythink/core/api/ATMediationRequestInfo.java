/*
 * Stand-in for TopOn's (AnyThink's) base of a network's own splash request.
 */
package com.anythink.core.api;

public abstract class ATMediationRequestInfo {
    protected String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
