/*
 * Stand-in for Aliyun device security's init callback.
 */
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
