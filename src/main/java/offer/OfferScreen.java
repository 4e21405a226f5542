package offer;

/**
 * The screen that shows one ride offer, as the offer flow drives it.
 */
public interface OfferScreen {
    void onCancelEvent();

    void onRejectEvent();

    void onOfferResumed();

    void onHoldSuspended();

    boolean isOfferBusy();

    void closeOffer();
}
