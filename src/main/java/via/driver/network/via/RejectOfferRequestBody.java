/*
 * Offer rejection payload; BaseOfferRequestBody stores the offer id entirely.
 */
package via.driver.network.via;

public class RejectOfferRequestBody extends BaseOfferRequestBody {

    public RejectOfferRequestBody(long offerId) {
        super(offerId);
    }
}
