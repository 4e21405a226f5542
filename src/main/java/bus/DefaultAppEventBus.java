/*
 * Forwards each AppEventBus call unchanged to one EventBus held in a field, so posting, sticky
 * lookup and registration all share that bus's subscribers and sticky events.
 */
package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * AppEventBus on EventBus's default instance, so the events reach every @Subscribe method
 * registered anywhere in the process.
 */
public class DefaultAppEventBus implements AppEventBus {
    /**
     * EventBus.getDefault returns the process-wide instance, so separate DefaultAppEventBus
     * objects still share subscribers and sticky events.
     */
    private final EventBus eventBus = EventBus.getDefault();

    @Override
    public void post(Object event) {
        eventBus.post(event);
    }

    @Override
    public void postSticky(Object event) {
        eventBus.postSticky(event);
    }

    @Override
    public <T> T getStickyEvent(Class<T> eventType) {
        return eventBus.getStickyEvent(eventType);
    }

    @Override
    public boolean removeStickyEvent(Object event) {
        return eventBus.removeStickyEvent(event);
    }

    @Override
    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }

    @Override
    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }
}
