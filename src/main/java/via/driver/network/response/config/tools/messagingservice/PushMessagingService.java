/*
 * Adds push messaging options on top of BaseFeatureToggle: a channel URL string that starts empty,
 * and the Pusher connection settings.
 */
package via.driver.network.response.config.tools.messagingservice;

import via.driver.network.response.config.features.BaseFeatureToggle;

public class PushMessagingService extends BaseFeatureToggle {
    public String getChannelUrl = "";
    public Pusher pusher = new Pusher();
}
