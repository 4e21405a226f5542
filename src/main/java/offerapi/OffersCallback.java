package offerapi;

import java.util.List;

import via.driver.model.offer.Offer;
import via.driver.network.BaseError;

/**
 * Receives the outcome of one offers fetch.
 */
public interface OffersCallback {

    void onSuccess(List<Offer> data);

    void onError(BaseError error);
}
