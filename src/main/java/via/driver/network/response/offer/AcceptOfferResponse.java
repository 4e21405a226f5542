/*
 * Result of accepting an offer: an accepted flag that may be null, plus the inherited message.
 */
package via.driver.network.response.offer;

import androidx.annotation.Nullable;

public class AcceptOfferResponse extends BaseOfferResponse {


    @Nullable
    private Boolean accepted;

    public Boolean getAccepted() {
        return accepted;
    }

}
