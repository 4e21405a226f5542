/*
 * Polls a fetcher for web offers on the main-thread handler while polling is allowed. Each result,
 * error and stop is published as an OffersEvent through LiveData, and the same path drives a push
 * notification for the first interstitial offer. Every state setter funnels into applyState, which
 * starts or stops a self-reposting runnable. Shift status changes other than DELAYED force a stop.
 * attach subscribes to route-manager offer events and shift status, and release removes those
 * observers and drops the runnable and fetcher, so it must be the last call.
 */
package offers;

import offerapi.OffersCallback;
import offerapi.OffersFetcher;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Objects;

import app.cityconfig.FeatureFlags;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.offer.Offer;
import via.driver.model.offer.OfferDisplayMode;
import via.driver.model.offer.OfferType;
import via.driver.model.offer.OffersEvent;
import via.driver.model.offer.OffersEventType;
import via.driver.network.BaseError;
import via.driver.network.response.config.features.WebOffers;

public class OffersPoller {

    private Handler handler;
    private boolean inShift;
    private boolean online;
    private boolean inBackground;
    /**
     * Guards against posting the poll runnable twice; only startUpdates and stopUpdates change it.
     */
    private boolean updatesRunning = false;
    private boolean visible;
    /**
     * Set from config when polling starts, and reset to 0 on stop.
     */
    private long pollIntervalMs;

    private boolean offersEnabled;
    private boolean notificationsEnabled;

    private OffersFetcher offersFetcher;

    private MutableLiveData<OffersEvent> offersEvents = new MutableLiveData<>();

    /**
     * The notification changes only when the interstitial offer differs by equals from this one;
     * null means none is shown.
     */
    private Offer lastNotifiedOffer;

    public OffersPoller(){
        handler = new Handler(Looper.getMainLooper());
        // The observers are stored in fields so that release can remove the exact instances attach
        // registered.
        shiftStatusObserver = this::onShiftStatusChanged;
        offersObserver = this::onOffersUpdate;
        offersFetcher = new OffersFetcher(new OffersCallback() {
            @Override
            public void onSuccess(List<Offer> data) {
                Timber.d("onGetOffersSuccess: %s", data);
                OffersEvent event = new OffersEvent(OffersEventType.UPDATE, data);
                onOffersUpdate(event);
            }

            @Override
            public void onError(BaseError error) {
                Timber.e("onGetOffersError: %s", error);
                // An error event carries null offers, which notifyNewOffer treats as no
                // interstitial offer, clearing any shown notification.
                OffersEvent event = new OffersEvent(OffersEventType.ERROR, null);
                onOffersUpdate(event);
            }
        });
    }

    private void notifyNewOffer(List<Offer> data) {
        // When the config flag is off, notifications are never touched and lastNotifiedOffer is
        // not updated.
        if(ViaDriverApp.getConfigStore().getConfig().features.webOffers.showWebOfferPushNotification){
            Offer notifiableOffer = findInterstitialOffer(data);
            if(!Objects.equals(lastNotifiedOffer, notifiableOffer)){
                Timber.d("new notifiable offer = %s", notifiableOffer);

                // The previous notification is reset before a new one is shown or the old one is
                // cleared.
                ViaDriverApp.getDriverNotificationManager().resetOfferNotification();

                if(notifiableOffer != null){
                    ViaDriverApp.getDriverNotificationManager().showOfferNotification(notifiableOffer.getNotificationText());
                }else{
                    ViaDriverApp.getDriverNotificationManager().clearOfferNotification();
                }

                lastNotifiedOffer = notifiableOffer;
            }
        }
    }

    // Returns the first interstitial offer whose type is not NONE
    private Offer findInterstitialOffer(List<Offer> data){
        // A null list or no matching offer yields null.
        if(data != null){
            for(Offer offer: data){
                if(offer.getDisplayMode() == OfferDisplayMode.INTERSTITIAL && offer.getOfferType() != OfferType.NONE){
                    return offer;
                }
            }
        }

        return null;
    }

    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run fetches and then reschedules itself, so the loop continues until
            // stopUpdates removes the pending callback.
            offersFetcher.fetch();
            // And again ...
            handler.postDelayed(this, pollIntervalMs);
        }
    };

    private Observer<ShiftStatus> shiftStatusObserver;
    private final Observer<OffersEvent> offersObserver;

    private boolean canPoll(){
        // Only the web-offers flag, visibility and foreground state decide this; the other setters
        // only trigger a re-check.
        return FeatureFlags.isWebOffersEnabled() && visible && !inBackground;
    }

    private void onShiftStatusChanged(ShiftStatus shiftStatus){
        // Any status except DELAYED stops polling through forceStop; polling restarts on the next
        // setter that triggers a refresh.
        if (shiftStatus != ShiftStatus.DELAYED) {
            applyState(false, true);
        }
    }

    private void onOffersUpdate(OffersEvent event){
        Timber.d("onOffersUpdate: event = %s", event);
        notifyNewOffer(event.getOffers());
        // postValue lets this be called off the main thread, for example from fetch callbacks.
        offersEvents.postValue(event);
    }

    private void refreshUpdates(boolean forceRestart){
        applyState(forceRestart, false);
    }

    private void applyState(boolean forceRestart, boolean forceStop){
        // With forceRestart, stopping first clears updatesRunning so that startUpdates recomputes
        // the interval; otherwise a running poll keeps its old interval.
        if (!forceStop && canPoll()) {
            if (forceRestart) {
                Timber.d("refreshUpdates::forceRestart");
                stopUpdates();
            }
            startUpdates();
        } else {
            stopUpdates();
        }
    }

    private synchronized void startUpdates() {
        if (!updatesRunning) {
            Timber.d("Start updates");
            WebOffers webOffers = ViaDriverApp.getConfigStore().getConfig().features.webOffers;
            // Config frequencies are multiplied by 1000 to get milliseconds: a
            // pollingFrequencyInShift of 30 gives a 30000 ms interval.
            this.pollIntervalMs  = 1000L * (inShift
                    ? webOffers.pollingFrequencyInShift
                    : webOffers.pollingFrequencyPreShift);
            // The first fetch runs on the next handler turn rather than after a full interval.
            handler.post(pollRunnable);
            updatesRunning = true;
        }
    }

    private synchronized void stopUpdates() {
        if (updatesRunning) {
            Timber.d("Stop updates");
            // The STOP event carries null offers, so stopping also clears a shown offer
            // notification.
            onOffersUpdate(new OffersEvent(OffersEventType.STOP, null));
            pollIntervalMs = 0;
            // Cancelling with null removes every pending post on this handler, including the
            // scheduled poll.
            handler.removeCallbacksAndMessages(null);
            updatesRunning = false;
        }
    }

    public void release() {
        ViaDriverApp.getRouteManager().getOffersEvents().removeObserver(offersObserver);
        ViaDriverApp.getShiftManager().getShiftStatusLive().removeObserver(shiftStatusObserver);
        handler.removeCallbacksAndMessages(null);
        pollRunnable = null;
        offersFetcher = null;
    }

    public LiveData<OffersEvent> getOffersEvents() {
        return offersEvents;
    }

    public void attach() {
        if (FeatureFlags.isPushMessagingAvailable()) {
            ViaDriverApp.getRouteManager().getOffersEvents().observeForever(offersObserver);
            ViaDriverApp.getShiftManager().getShiftStatusLive().observeForever(shiftStatusObserver);
        }
    }

    public void setDriverState(boolean online, boolean inShift, boolean inBackground){
        // Online or background changes only re-evaluate polling; a shift change forces a restart
        // so the interval switches between the in-shift and pre-shift values.
        boolean needRefresh = this.online != online || this.inBackground != inBackground,
                needRestart = this.inShift != inShift;

        this.online = online;

        this.inShift = inShift;

        this.inBackground = inBackground;

        if (needRestart || needRefresh) {
            refreshUpdates(needRestart);
        }
    }

    public void setOffersEnabled(boolean enabled) {
        // Setting the same value again is ignored, and so are the same values in the setters
        // below.
        if (this.offersEnabled != enabled) {
            this.offersEnabled = enabled;
            refreshUpdates(false);
        }
    }

    public void setNotificationsEnabled(boolean enabled) {
        if (this.notificationsEnabled != enabled) {
            this.notificationsEnabled = enabled;
            refreshUpdates(false);
        }
    }

    public void setVisible(boolean isVisible){
        if(visible != isVisible){
            visible = isVisible;
            refreshUpdates(false);
        }
    }
}
