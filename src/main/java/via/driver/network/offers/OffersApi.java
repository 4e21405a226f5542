/*
 * Retrofit interface with one POST to the offers path that sends the offers body and returns a
 * call typed to the offers response.
 */
package via.driver.network.offers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import via.driver.network.response.offer.GetOffersResponse;

/**
 * Network related calls toward Offers Service.
 */
public interface OffersApi {
    String GET_OFFERS = "offers";
    @POST(GET_OFFERS)
    Call<GetOffersResponse> getOffersRequest (@Body GetOffersRequestBody body);
}
