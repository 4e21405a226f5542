/*
 * Callback-style contract for fetching rocket multipliers; RocketsService implements it over the
 * Retrofit interface.
 */
package via.driver.network.rockets;

import via.driver.network.ViaCallback;
import via.driver.network.response.rockets.RocketMultipliersResponse;

public interface IRocketsApi {

    void fetchMultipliers(final RocketMultipliersRequestBody body, final ViaCallback<RocketMultipliersResponse> callback);

}
