package bus;

/**
 * The app-wide event bus that AppContext hands out: plain and sticky events, and the subscribers
 * that receive them through their @Subscribe methods.
 */
public interface AppEventBus {
    void post(Object event);

    /**
     * The event is also kept as the last one of its type, for getStickyEvent and for subscribers
     * that register later.
     */
    void postSticky(Object event);

    <T> T getStickyEvent(Class<T> eventType);

    /**
     * True when the given event was the one kept for its type.
     */
    boolean removeStickyEvent(Object event);

    void register(Object subscriber);

    void unregister(Object subscriber);
}
