/*
 * Callback pair reporting whether a city config fetch succeeded or failed.
 */
package app.cityconfig;

import via.driver.network.BaseError;

public interface CityConfigCallback {
    void onError(BaseError error);
    void onSuccess();
}
