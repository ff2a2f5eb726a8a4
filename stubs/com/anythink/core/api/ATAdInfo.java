/*
 * Stand-in for TopOn's (AnyThink's) description of a shown ad: it names its placement.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "{\"placement_id\":\"" + placementId + "\",\"network\":\"test\"}";
    }
}
