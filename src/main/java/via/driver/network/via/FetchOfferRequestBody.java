package via.driver.network.via;

// Body for fetch offer request
public class FetchOfferRequestBody extends BaseOfferRequestBody {

    /**
     * The content is the same as AcceptOfferRequestBody; the two differ only by type.
     */
    public FetchOfferRequestBody(long offerId) {
        super(offerId);
    }
}
