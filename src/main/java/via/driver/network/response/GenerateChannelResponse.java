/*
 * Carries one public channelId string, with no defaults or accessors.
 */
package via.driver.network.response;

public class GenerateChannelResponse {

    public String channelId;
}
