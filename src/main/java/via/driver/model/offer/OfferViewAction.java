/*
 * Immutable request to load or close an offer's view, carrying the offer and a display mode that
 * is stored separately and need not match the offer's own.
 */
package via.driver.model.offer;

public class OfferViewAction {
    public enum Type {
        LOAD,
        CLOSE
    }

    private final Offer mOffer;
    private final Type mType;
    private final OfferDisplayMode mDisplayMode;

    public OfferViewAction(Offer offer, Type type, OfferDisplayMode displayMode) {
        mOffer = offer;
        mType = type;
        mDisplayMode = displayMode;
    }

    public OfferDisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    public Offer getOffer() {
        return mOffer;
    }

    public Type getType() {
        return mType;
    }
}
