/*
 * Promo-code response holding an optional text, returned as stored and possibly null.
 */
package via.driver.network.response.promo;

import androidx.annotation.Nullable;

import via.driver.network.ViaBaseResponse;

public class PromoCodeResponse extends ViaBaseResponse {

    @Nullable
    private String responseText;

    public String getResponseText() {
        return responseText;
    }
}
