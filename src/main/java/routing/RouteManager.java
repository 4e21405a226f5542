package routing;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import via.driver.model.offer.OffersEvent;

/**
 * Holds the offer events delivered to the app outside polling. OffersPoller observes them while
 * push messaging is available and treats each one like a polled result. ViaDriverApp builds one
 * per session and drops it, after clear, when the session is reset.
 */
public class RouteManager {

    private final MutableLiveData<OffersEvent> offersEvents = new MutableLiveData<>();

    public LiveData<OffersEvent> getOffersEvents() {
        return offersEvents;
    }

    /**
     * Called before the manager is dropped. It holds no resource of its own: observers unregister
     * themselves (OffersPoller.release), and the last event goes with the instance.
     */
    public void clear() {
    }
}
