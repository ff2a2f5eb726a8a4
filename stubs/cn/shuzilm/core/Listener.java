/*
 * Stand-in for DU's (shuzilm's) answer callback.
 */
package cn.shuzilm.core;

public interface Listener {
    void handler(String retStr);
}
