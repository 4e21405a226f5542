/*
 * Works like the find-cities request but for the config call, whose successful result is a raw
 * JsonObject; failures become CityConfigError.
 */
package via.driver.network.cityconfig;

import com.google.gson.JsonObject;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;

public class GetCityConfigRequest extends ViaBaseRequest<JsonObject, CityConfigError> {
    public GetCityConfigRequest(retrofit2.Call<JsonObject> call, ViaCallback<JsonObject> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public CityConfigError getError(Throwable throwable) {
        return new CityConfigError(throwable);
    }
}
