/*
 * Stand-in for Pangle GroMore's callback for the loaded mediation config.
 */
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
