/*
 * Carries a batch of offers together with whether it reports an update, an error or a stop. The
 * list is stored as passed, not copied, so later changes by the sender show through getOffers.
 */
package via.driver.model.offer;

import java.util.List;

import via.driver.model.BaseModel;

public class OffersEvent extends BaseModel {
    private final OffersEventType mOffersEventType;
    private final List<Offer> mOffers;

    public OffersEvent(OffersEventType offerEventType, List<Offer> offers) {
        mOffersEventType = offerEventType;
        mOffers = offers;
    }

    public List<Offer> getOffers() {
        return mOffers;
    }

    public OffersEventType getOffersEventType() {
        return mOffersEventType;
    }

    @Override
    public String toString() {
        return "OffersEvent{" +
                "mOffersEventType=" + mOffersEventType +
                ", mOffers=" + mOffers +
                '}';
    }
}
