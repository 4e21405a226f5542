package offers;

import via.driver.network.response.offer.FetchOfferResponse;

/**
 * Posted (sticky) when a new ride offer has been fetched; the map screen shows it while it has not
 * expired.
 */
public class OfferEvent {
    private final FetchOfferResponse offer;

    public OfferEvent(FetchOfferResponse offer) {
        this.offer = offer;
    }

    public FetchOfferResponse getOffer() {
        return offer;
    }

    /**
     * The server time of the fetch, in seconds, the clock that the offer's expiration is given in.
     */
    public double getCurrentTime() {
        Double serverTs = offer.getCurrentServerTs();
        return serverTs != null ? serverTs : System.currentTimeMillis() / 1000.0;
    }

    /**
     * How long the offer is shown, in seconds: from the server time of the fetch to the offer's
     * expiration.
     */
    public double getSource() {
        Double expiration = offer.getExpirationTimestamp();
        return expiration != null ? expiration - getCurrentTime() : 0;
    }
}
