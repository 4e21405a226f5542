/*
 * Declares an asynchronous save-token call that hands its String result to a ViaCallback.
 */
package via.driver.network.savetoken;

import via.driver.network.ViaCallback;

public interface ISaveTokenApi {
    void saveTokenRequest(SaveTokenRequestBody body, ViaCallback<String> callback);
}
