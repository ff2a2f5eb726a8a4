/*
 * Stand-in for TopOn's (AnyThink's) base of a network's own splash request; the test ad fills
 * without it.
 */
package com.anythink.core.api;

public abstract class ATMediationRequestInfo {

    public void setAdSourceId(String adSourceId) {
    }
}
