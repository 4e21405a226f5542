/*
 * Base for offer responses, adding an optional message shared by the accept and fetch results.
 */
package via.driver.network.response.offer;

import androidx.annotation.Nullable;

import via.driver.network.ViaBaseResponse;

public class BaseOfferResponse extends ViaBaseResponse {

    @Nullable
    private String message;

    public String getMessage() {
        return message;
    }

}
