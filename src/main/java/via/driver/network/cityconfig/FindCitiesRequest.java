/*
 * Binds a find-cities Retrofit call to its callback for the shared request base, with getError
 * turning a failure throwable into a CityConfigError.
 */
package via.driver.network.cityconfig;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.FindCitiesResponse;

public class FindCitiesRequest extends ViaBaseRequest<FindCitiesResponse, CityConfigError> {
    public FindCitiesRequest(retrofit2.Call<FindCitiesResponse> call, ViaCallback<FindCitiesResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public CityConfigError getError(Throwable throwable) {
        return new CityConfigError(throwable);
    }
}
