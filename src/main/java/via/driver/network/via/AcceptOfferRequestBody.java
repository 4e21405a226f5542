package via.driver.network.via;

// Body for Accept offer request
public class AcceptOfferRequestBody extends BaseOfferRequestBody
{
    /**
     * Only the offer id is set here; the extra fields come from the base class.
     */
    public AcceptOfferRequestBody(long offerId)
    {
        super(offerId);
    }
}
