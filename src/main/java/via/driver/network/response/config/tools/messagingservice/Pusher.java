/*
 * Holds the Pusher connection settings: a cluster name and a key, both empty by default.
 */
package via.driver.network.response.config.tools.messagingservice;

import via.driver.model.BaseModel;

public class Pusher extends BaseModel {
    public String cluster = "";
    public String key = "";
}
