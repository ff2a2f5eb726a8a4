/*
 * A single shared instance keeps a list of observers for each integer id. Add and remove change
 * those lists under the instance lock. A post takes a snapshot under the same lock, then calls
 * each observer outside it, in the order they registered.
 */
package club.lannoria.pinball.winner;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Delivers notifications by id to the observers registered for that id, on the poster's thread.
 */
public class NotificationCenter {

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }

    private static final NotificationCenter instance = new NotificationCenter();
    /**
     * Lists are created on the first add and never removed, so an id whose observers have all been
     * removed keeps an empty list, and a post to it calls nobody.
     */
    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();

    public static NotificationCenter getInstance() {
        return instance;
    }

    private NotificationCenter() {
    }

    public synchronized void addObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        // A second registration of an equal observer for the same id is ignored, so it is called
        // at most once per post for that id.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> list;
        synchronized (this) {
            // A copy, so an observer may add or remove observers while it is called.
            list = observers.get(id) == null ? null : new ArrayList<>(observers.get(id));
        }
        if (list == null) {
            return;
        }
        for (NotificationCenterDelegate observer : list) {
            observer.didReceivedNotification(id, args);
        }
    }
}
