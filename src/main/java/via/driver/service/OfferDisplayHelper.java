/*
 * Keeps track of the one current ride offer for HeartbeatService and drives its popup, sound and
 * expiry timers. setOffer compares an incoming offer id with the current one: a new id is fetched
 * through service.requests, and a cleared id runs clearOffer. Fetched data reaches showOffer,
 * which builds the popup text and calls startOfferTimer. The timers share one Handler created on
 * the constructing thread, which therefore needs a Looper. cancelTimers removes both pending
 * runnables before any new timer starts or the offer is cleared.
 */
package via.driver.service;

import android.os.Handler;

import app.res.ResourceIds2;

import audio.SoundAction;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.general.AppContext;
import via.driver.network.response.offer.FetchOfferResponse;

import app.common.StringHelper;

import app.maps.TurnInstructions;
import offers.OfferEvent;
import offers.RejectOfferEvent;
import offers.RevokeOfferEvent;

class OfferDisplayHelper {
    private Handler handler;
    private Runnable pendingTimeout;
    private Runnable expireRunnable;
    private Long currentOfferId;

    private HeartbeatService service;

    /**
     * Ids already fetched once. A repeated id is logged and reported as an exception but is still
     * fetched.
     */
    private List<Long> processedOfferIds;

    OfferDisplayHelper(HeartbeatService service) {
        handler = new Handler();
        processedOfferIds = new ArrayList<>();
        this.service = service;
    }

    /******************************************************************************
     * CHECKS TO PERFORM ON TIMEOUT
     *******************************************************************************/
    private void onOfferExpired() {
        clearOffer(null);
        pendingTimeout = null;
    }

    /**
     * Plays the GO sound and, while the timeout is still pending, reposts itself every 3000 ms.
     * For a 10 s offer the sound plays at 0, 3, 6 and 9 s; then the timeout clears the offer,
     * which cancels the loop.
     */
    private void onCountdownFinished() {
        ViaDriverApp.getSoundManager().playSound(SoundAction.SoundActionType.GO);
        if (pendingTimeout != null) {
            handler.postDelayed(expireRunnable, 3000);
        } else {
            expireRunnable = null;
        }
    }

    /******************************************************************************
     * HANDLE OFFER RESULT
     *******************************************************************************/
    private void handleOfferResult(boolean isAccepted) {
        // true fetches the full offer for currentOfferId and false clears it. In both cases the
        // previous offer's timers are cancelled first.
        cancelTimers();
        if (isAccepted) {
            if (processedOfferIds.contains(currentOfferId)) {
                Timber.e("This offer has been processed already. Queue-timer error?");
                AppContext.getApp().logException(new Exception("This offer has been processed already. Queue-timer error?"));
            } else {
                processedOfferIds.add(currentOfferId);
            }
            service.requests.fetchOffer(currentOfferId);
        } else {
            clearOffer(null);
        }
    }

    private void startOfferTimer(long offerTimer) {
        cancelTimers();

        // The countdown runnable is posted at once and the timeout after offerTimer ms.
        pendingTimeout = () -> onOfferExpired();
        expireRunnable = () -> onCountdownFinished();

        handler.postDelayed(pendingTimeout, offerTimer);
        handler.post(expireRunnable);
    }

    /******************************************************************************
     * SET/CLEAR OFFER
     *******************************************************************************/
    void clearOffer(Long offerId) {
        // Hides the popup, asks for a reject with the given id (null from the timeout and clear
        // paths), refreshes stops and stops timers.
        ViaDriverApp.getDriverNotificationManager().cancelPopup();
        service.requests.rejectOffer(offerId);
        service.updateStops();
        cancelTimers();

        // The sticky OfferEvent is removed so later subscribers no longer see the cleared offer,
        // then RevokeOfferEvent informs current subscribers.
        OfferEvent offerEvent = AppContext.getAppAdapter().getStickyEvent(OfferEvent.class);
        if (offerEvent != null) {
            AppContext.getAppAdapter().removeStickyEvent(offerEvent);
        }

        AppContext.getAppAdapter().post(new RevokeOfferEvent());
    }

    void setOffer(Long offerId) {
        // Example with current id 5: incoming 7 is new and gets fetched, incoming 5 changes
        // nothing, and incoming null clears the offer. With no current offer, null changes
        // nothing.
        boolean hasNewIncomingOffer = offerId != null && (currentOfferId == null || !currentOfferId.equals(offerId));
        boolean hasActiveOfferCleared = offerId == null && currentOfferId != null;

        if (hasNewIncomingOffer || hasActiveOfferCleared) {
            currentOfferId = offerId;
            handleOfferResult(hasNewIncomingOffer);
        }
    }

    /******************************************************************************
     * OFFER UI/DATA DISPLAY
     *******************************************************************************/
    void showOffer(FetchOfferResponse newOfferData) {
        Timber.d("!!! OfferHelper: showNewOffer !!!");

        String routeFormat = "";

        // Stale reject and revoke sticky events from an earlier offer are removed before the new
        // one is shown.
        RejectOfferEvent rejectOfferEvent = AppContext.getAppAdapter().getStickyEvent(RejectOfferEvent.class);
        RevokeOfferEvent revokeOfferEvent = AppContext.getAppAdapter().getStickyEvent(RevokeOfferEvent.class);

        if (rejectOfferEvent != null) {
            Timber.e("Remove rejectOfferEvent");
            AppContext.getAppAdapter().removeStickyEvent(rejectOfferEvent);
        }

        if (revokeOfferEvent != null) {
            Timber.e("Remove revokeOfferEvent");
            AppContext.getAppAdapter().removeStickyEvent(revokeOfferEvent);
        }

        // Seconds until expiry by the server's clock, multiplied by 1000 below for the millisecond
        // timer. An expiration 15 s after the server time gives a 15000 ms timeout.
        double offerTimer = newOfferData.getExpirationTimestamp() - newOfferData.getCurrentServerTs();
        Timber.d("Fetched new offer (%1$s)", newOfferData.getRideOfferId());

        if (newOfferData.isFlexOffer()) {
            String format = " ";

            // A boost prefix is only added for a multiplier above 1; a null multiplier or 1 leaves
            // routeFormat empty before formatting.
            boolean isBoosted = newOfferData.getZoneMultiplier() != null && newOfferData.getZoneMultiplier() > 1;

            if (isBoosted) {
                routeFormat = service.getString(ResourceIds2.txt_roi, StringHelper.formatDecimal(newOfferData.getZoneMultiplier()), new String(Character.toChars(0x1F680))) + " ";
            }

            ViaDriverApp.getDriverNotificationManager().setInstruction(TurnInstructions.createDefault());

            Integer rideClassId;
            switch (newOfferData.getRideClass()) {
                case EXPRESS:
                    rideClassId = ResourceIds2.txt_express_ride;
                    break;
                case PRIVATE:
                    rideClassId = ResourceIds2.txt_driver_queue_private_title;
                    break;
                default:
                    rideClassId = ResourceIds2.txt_flex_ride;
                    break;
            }

            String translation = AppContext.getConfigAdapter().getResString(rideClassId);
            // Turns "$@" placeholders into "$s" so String.format accepts them. For example, "%1$@
            // ride %2$@" becomes "%1$s ride %2$s", which then receives the boost prefix and the
            // short brand name.
            translation = translation.replaceAll("\\$@", "\\$s");

            format += String.format(translation, routeFormat, ViaDriverApp.getConfigStore().getCityConfig().strings.templates.brandNameShort);
            // The final text is a symbol character, a space, then the formatted ride text.
            routeFormat = new String(Character.toChars(0x2728)) + format;
        } else if (newOfferData.isBlueOffer()) {
            // Blue offers use the server's summary as is; any other non-flex offer shows an empty
            // text.
            routeFormat = newOfferData.getOfferSummary();
        }

        ViaDriverApp.getDriverNotificationManager().showOfferPopup(routeFormat, newOfferData.getRideOfferId(), service.getString(newOfferData.getOfferTypeForAnalytics()));

        // Offer timer
        service.offerManager.startOfferTimer((long) (offerTimer * 1000));
    }

    /**
     * Removes both runnables from the handler, and does nothing for runnables that were never
     * created.
     */
    void cancelTimers() {
        if (pendingTimeout != null) {
            handler.removeCallbacks(pendingTimeout);
        }
        if (expireRunnable != null) {
            handler.removeCallbacks(expireRunnable);
        }
    }
}
