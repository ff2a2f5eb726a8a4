/*
 * Stand-in for Rangers AppLog's OAID observer.
 */
package com.bytedance.applog;

public interface IOaidObserver {
    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }

    void onOaidLoaded(Oaid oaid);
}
