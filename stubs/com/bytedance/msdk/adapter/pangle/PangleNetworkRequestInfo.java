/*
 * Stand-in for Pangle GroMore's fallback splash request to Pangle: the test ad fills without it,
 * so it keeps nothing.
 */
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {

    public PangleNetworkRequestInfo(String appId, String adnSlotId) {
    }
}
