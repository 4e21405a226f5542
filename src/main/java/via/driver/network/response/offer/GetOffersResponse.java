/*
 * Response listing offers; getOffers returns null when the list is absent, so callers must check
 * before iterating.
 */
package via.driver.network.response.offer;

import androidx.annotation.Nullable;

import java.util.List;

import via.driver.model.offer.Offer;
import via.driver.network.ViaBaseResponse;

public class GetOffersResponse extends ViaBaseResponse {

    @Nullable
    private List<Offer> offers;

    @Nullable
    public List<Offer> getOffers() {
        return offers;
    }

}
