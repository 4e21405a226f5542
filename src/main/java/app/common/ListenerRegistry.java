package app.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Thread safe way to store listeners.
 */
public final class ListenerRegistry<ListenerType> {
    private final String logTag;
    private static final String logPrefix = "O";
    private final Object lock = new Object();
    private final List<ListenerType> listeners = new ArrayList<>();

    public ListenerRegistry(String logTag) {
        this.logTag = logTag;
    }

    private void clearListenersLocked() {
        listeners.clear();
    }

    private void dispatch(List<ListenerType> listeners, ListenerAction<ListenerType> action) {
        for(ListenerType listener : listeners) {
            action.apply(listener);
        }
    }

    public boolean addListener(ListenerType listener) {
        boolean added;
        synchronized (lock) {
            if (!listeners.contains(listener)) {
                Log.d(logTag, logPrefix + " addListener: adding listener - " + listener);

                added = listeners.add(listener);
            } else {
                added = false;
            }
        }
        return added;
    }

    public void clearListeners() {
        synchronized (lock) {
            clearListenersLocked();
        }
    }

    public boolean hasListeners() {
        synchronized (lock) {
            return !listeners.isEmpty();
        }
    }

    public void notifyListeners(ListenerAction<ListenerType> action) {
        List<ListenerType> listeners;
        synchronized (lock) {
            // Make a copy so dispatching happens outside the lock.
            listeners = new ArrayList<>(this.listeners);
        }
        dispatch(listeners, action);
    }

    public void notifyAndClear(ListenerAction<ListenerType> action) {
        List<ListenerType> listeners;
        // Only the listeners which were present when notifyAndClear was called are notified,
        // NOT the listeners which were added in an earlier listener's update callback.
        synchronized (lock) {
            // Make a copy so dispatching happens outside the lock.
            listeners = new ArrayList<>(this.listeners);
            clearListenersLocked();
        }
        dispatch(listeners, action);
    }

    public interface ListenerAction<Parameter> {
        void apply(Parameter listener);
    }
}
