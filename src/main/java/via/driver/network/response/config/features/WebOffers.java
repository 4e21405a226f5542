/*
 * Web offers toggle adding a webview URL, pre-shift and in-shift polling frequencies, and a
 * service base URL.
 */
package via.driver.network.response.config.features;

public class WebOffers extends BaseFeatureToggle {
    public String webviewUrl = "";
    public int pollingFrequencyPreShift;
    public int pollingFrequencyInShift;
    public boolean showWebOfferPushNotification;
    public String offerServiceBaseUrl = "";
}
