/*
 * Stand-in for Rangers AppLog's log sink: it receives AppLog's own log lines.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
